/*
 * When the button is tapped, stores the "version" extra from the launching intent as "nowVersion"
 * in the "PushService" preferences, then opens LoginActivity and closes this screen.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalrolix.timeep.R;

public class UpdateLogActivity extends BaseActivity {

	private Button ljtyBtn;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatelog);
		intent=getIntent();
		ljtyBtn=(Button) findViewById(R.id.ljtyBtn);
		ljtyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences = getSharedPreferences("PushService", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// The version defaults to 1 when the extra is absent. commit writes synchronously,
				// so the value is saved before LoginActivity starts.
				editor.putFloat("nowVersion", intent.getFloatExtra("version",1));
				editor.commit();
				Intent intent = new Intent(UpdateLogActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
}
