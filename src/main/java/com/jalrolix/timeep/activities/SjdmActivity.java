/*
 * Shows roster names one at a time from the shared student list in MyApplication, starting at
 * index 0. Each click of the next button moves on by one, and at the last name a toast shows
 * instead.
 */
package com.jalrolix.timeep.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.custom.MyApplication;

import java.util.List;

/**
 * 依次点名：按花名册的顺序一个个显示同学的名字，“下一个”到最后一个时提示点名结束。
 */
public class SjdmActivity extends BaseActivity {

	private List<StudentInfo> list;
	private TextView nameTxt;
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sjdm);
		list = ((MyApplication) getApplication()).getStudentInfoList();
		nameTxt = (TextView) findViewById(R.id.sjdmdia);
		Button next = (Button) findViewById(R.id.sjdm_next);
		// The roster must not be empty here, because get(0) throws on an empty list.
		nameTxt.setText(list.get(index).getTrueName());
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With 3 names, index goes 0, 1, 2; then index+1 equals 3, so the toast shows and
				// index stays 2.
				if (index + 1 < list.size()) {
					index++;
					nameTxt.setText(list.get(index).getTrueName());
				} else {
					Toast.makeText(SjdmActivity.this, "点名结束", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
