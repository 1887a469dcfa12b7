/*
 * Shows one roster name from MyApplication's student list, first at the index passed as the "ran"
 * extra (0 if absent), then at a fresh random index on each click.
 */
package com.jalrolix.timeep.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.custom.MyApplication;

import java.util.List;
import java.util.Random;

/**
 * 随机点名：显示花名册里第 "ran" 个同学的名字，“再点一次”随机换一个。
 */
public class SjdmItemActivity extends BaseActivity {

	private List<StudentInfo> list;
	private TextView nameTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sjdm_item);
		list = ((MyApplication) getApplication()).getStudentInfoList();
		nameTxt = (TextView) findViewById(R.id.sjdmdia);
		Button again = (Button) findViewById(R.id.sjdm_again);
		show(getIntent().getIntExtra("ran", 0));
		again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// nextInt(size) yields 0 to size-1, so any pupil can come up again, including the
				// one shown; an empty list makes nextInt throw.
				show(new Random().nextInt(list.size()));
			}
		});
	}

	private void show(int index) {
		nameTxt.setText(list.get(index).getTrueName());
	}
}
