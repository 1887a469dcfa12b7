/*
 * Activity whose onCreate only shows the add_micro_class layout, with no listeners, data loading
 * or submission.
 */
package com.jalrolix.timeep.activities;

import android.os.Bundle;

import com.jalrolix.timeep.R;

/**
 * 修改微课堂界面
 */
public class UpdateMicroClassActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_micro_class);
	}

	
}
