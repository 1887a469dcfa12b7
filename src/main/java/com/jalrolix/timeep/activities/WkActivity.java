/*
 * An Activity that only runs the base class's onCreate and sets no layout of its own.
 */
package com.jalrolix.timeep.activities;

import android.os.Bundle;

/**
 * 微课操作Activity
 */
public class WkActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

}
