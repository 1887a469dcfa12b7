/*
 * Shows one screen whose layout is the activity_bkb_detail resource, adding no behavior of its
 * own.
 */
package com.veldero.pdfkit.demo;

import android.app.Activity;
import android.os.Bundle;

import com.jalrolix.timeep.R;

public class DemoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bkb_detail);
	}

}
