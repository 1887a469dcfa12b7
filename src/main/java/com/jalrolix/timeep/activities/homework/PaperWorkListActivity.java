/*
 * Only sets the activity_paperwork_list layout on top of BaseActivity's setup; no data is loaded
 * or bound here.
 */
package com.jalrolix.timeep.activities.homework;

import android.os.Bundle;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;

public class PaperWorkListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_paperwork_list);
	}

}
