/*
 * Shows the add-icon screen by setting its layout; it has no further behaviour.
 */
package com.jalrolix.timeep.activities;

import android.os.Bundle;

import com.jalrolix.timeep.R;

public class AddIconsActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addicon);
	}
	
}
