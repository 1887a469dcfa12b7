/*
 * Builds a one-tab screen through TabActivityUtils, with the tab indicator one third of the screen
 * width. The view comes from the helper and must be set as content before initView runs.
 */
package com.jalrolix.timeep.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.TabActivityUtils;

public class MyBkbActivity extends BaseActivity {
	public static String[] tabTitle = new String[] { "11级九年级1班"};
	public static Class[] clazz = new Class[] { PreparationActivity.class};
	public LayoutInflater mInflater;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = mInflater = (LayoutInflater) getSystemService("layout_inflater");

		WindowManager wm = getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		// On a screen 1080 pixels wide the indicator is 360 pixels wide.
		int indicatorWidth = dm.widthPixels / 3;
		TabActivityUtils util = new TabActivityUtils(this, tabTitle, clazz, wm, mInflater, indicatorWidth, R.layout.bjdt, null);
		setContentView(util.getView());
		util.initView(savedInstanceState);
	}
}
