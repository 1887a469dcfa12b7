/*
 * Offers two ways to set homework, each button opening its own screen through
 * innerStartDetailActivity: one opens AddHomeWorkActivity, the other OnlineWorkFragmentrActivity.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalrolix.timeep.R;

public class HomeWorkSelectActivity extends BaseActivity {

	private Button blackBtn;
	private Button onlineBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeworkselect);
		blackBtn=(Button) findViewById(R.id.blackBtn);
		onlineBtn=(Button) findViewById(R.id.onlineBtn);
		// Both buttons only open the next screen and pass no extras along.
		blackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(HomeWorkSelectActivity.this,AddHomeWorkActivity.class);
				innerStartDetailActivity(i);
			}
		});	
		onlineBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomeWorkSelectActivity.this,OnlineWorkFragmentrActivity.class);
				innerStartDetailActivity(i);
			}
		});
	}

	
}
