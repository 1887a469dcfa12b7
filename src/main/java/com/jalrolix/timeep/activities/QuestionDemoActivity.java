/*
 * Demonstrates the single-choice question view by stacking three history questions in questionLyt.
 * Each question is built from a BaseQuestion that holds a numbered stem and its options. The
 * options of one question are passed as a single string with "###" between them. button1 calls
 * hideDetail.
 */
package com.jalrolix.timeep.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.question.bean.BaseQuestion;
import com.jalrolix.timeep.custom.question.view.SingleChoiceView;

public class QuestionDemoActivity extends BaseActivity {
	private Button button1;
	private LinearLayout questionLyt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questiondemo);
		questionLyt = (LinearLayout) findViewById(R.id.questionLyt);

		SingleChoiceView first = new SingleChoiceView(this);
		// A new BaseQuestion is created for each view, so no two views receive the same instance
		// even though the variable is reused.
		BaseQuestion baseQuestion = new BaseQuestion();
		baseQuestion.setQuestionStems("1."
				+ "中国在古代未能成为“海上强国”和“商业革命”未能对中国社会产生爆炸性影响的共同原因，包括"
				+ "①封建制度阻碍商品经济和海外贸易的发展 "
				+ "②封建政府采取闭关自守和压制贸易发展的政策，限制了商品经济和对外贸易的发展 "
				+ "③资本主义萌芽发展缓慢，未成为新的社会经济基础 " + "④封建剥削沉重，影响对外贸易和商品经济的发展");
		baseQuestion.setQuestionSelector("A. "
				+ "①②③④ ###B．"
				+ "①③###C．"
				+ "②④###D．" + "①②③");
		first.setBaseQuestion(baseQuestion);
		// Views are added in the order they are built, so questions 1, 2 and 3 follow one another
		// in questionLyt.
		questionLyt.addView(first);

		SingleChoiceView second = new SingleChoiceView(this);
		baseQuestion = new BaseQuestion();
		baseQuestion.setQuestionStems("2.战国时期中国思想界出现了“百家争鸣”的景象，其根本原因是");
		baseQuestion.setQuestionSelector("A．战国时期的思想家思想比较活跃，善于思考###"
				+ "B．战国时期社会出现大变革，为“百家争鸣”现象的产生提供了条件###"
				+ "C．王室衰微，思想控制不力###" + "D．封建政府的大力提倡");
		second.setBaseQuestion(baseQuestion);
		questionLyt.addView(second);

		SingleChoiceView third = new SingleChoiceView(this);
		baseQuestion = new BaseQuestion();
		baseQuestion.setQuestionStems("3.明清时期，资本主义开始出现萌芽。但一直到鸦片战争前夕，萌芽虽有壮大，却无突破，资本主义始终未能成为时代的主要潮流。其最根本的原因是");
		baseQuestion.setQuestionSelector(" A．西方资本主义国家的不断侵入###"
				+ "B．腐朽封建制度严重阻碍资本主义萌芽成长###"
				+ "C．中国始终没有出现独立的手工工场###" + "D．统治者实行闭关锁国的政策");
		third.setBaseQuestion(baseQuestion);
		questionLyt.addView(third);

		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				hideDetail();
			}
		});

	}
}
