/*
 * Shows the timetable as one tab hosting KcbInfoActivity, built by TabActivityUtils2 from the
 * kcbtab layout with an indicator sized to the screen width.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.TabActivityUtils2;

/**
 * 课程表父tabactivity
 */
public class KcbTabActivity extends BaseActivity{
	/**
	 * tabTitle and clazzs are parallel arrays: the title at index 0 names the tab that hosts the
	 * class at index 0.
	 */
	private static String[] tabTitle = {"11级九年级1班"};
	private static Class[] clazzs = {KcbInfoActivity.class};
	private LayoutInflater mInflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = mInflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = this.getWindowManager();
		  /**
		  * 设置图标的长度
		  */
		 DisplayMetrics dm = new DisplayMetrics();
		 wm.getDefaultDisplay().getMetrics(dm);
		 // The indicator takes a tenth of the screen width, so a 1080-pixel-wide screen gives 108
		 // pixels.
		 int indicatorWidth = dm.widthPixels/10;
		
		TabActivityUtils2 utils = new TabActivityUtils2(this, tabTitle, clazzs,
					R.layout.kcbtab, mInflater,indicatorWidth);
		setContentView(utils.getView());
		utils.setMginRight(20);
		utils.initView(savedInstanceState);
		// These views exist only after setContentView with the built view, so they are looked up
		// and hidden afterwards.
		Button sjdm=(Button) findViewById(R.id.sjdm);
		RelativeLayout rl_tab=(RelativeLayout) findViewById(R.id.rl_tab);
		sjdm.setVisibility(View.GONE);
		rl_tab.setVisibility(View.GONE);
		
	}

}
