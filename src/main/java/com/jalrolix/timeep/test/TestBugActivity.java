/*
 * Shows an error report handed to this screen: onCreate reads the string extra stored under
 * STACKTRACE, logs it at verbose level and puts it into the layout's text view.
 */
package com.jalrolix.timeep.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.jalrolix.timeep.R;

/**
 * 显示错误信息的画面
 * 
 */
public class TestBugActivity extends Activity {

	/**
	 * Extra key the launching Intent must use for the trace text.
	 */
	public static final String STACKTRACE = "bugstact";
	private TextView bugTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testbug);
		bugTxt = (TextView) findViewById(R.id.bugTxt);

		Intent mIntent = getIntent();
		Log.v("TestBugActivity获取到了错误信息", mIntent.getStringExtra(STACKTRACE));
		bugTxt.setText(mIntent.getStringExtra(STACKTRACE));
	}

}
