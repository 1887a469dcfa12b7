/*
 * Android activity that does nothing but show the mainhost layout when it is created.
 */
package com.jalrolix.timeep;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.mainhost);
	}
}
