/*
 * Builds a one-tab screen whose tab is titled with the current class name from the application
 * object and hosts HmcActivity. The title array, activity array, tab2 layout and a margin of a
 * tenth of the screen width go to TabActivityUtils2, whose view becomes the content; only after
 * that can the search controls and tab strip be found by id. The search bar is then shown and the
 * scrolling tab strip hidden.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.TabActivityUtils2;
import com.jalrolix.timeep.utils.SyncHorizontalScrollView;

public class HmcTabActivity extends BaseActivity {
	private Class clazz = HmcActivity.class;
	/**
	 * Parallel to tabTitle, with one activity class per tab title; both arrays hold one entry
	 * here.
	 */
	private Class[] clazzs = { clazz };
	private String[] tabTitle;
	private LayoutInflater mInflater;
	private TabActivityUtils2 utils; 
	private MyApplication myapp;
	private int classId;
	private String className;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		mInflater = mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		myapp=(MyApplication) getApplication();
		RealClassInfo classInfo=myapp.getClassInfo();
		classId=classInfo.getRealClassId();
		className=classInfo.getClassName().trim();

		tabTitle=new String[]{className};
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Integer division, so a 1080-pixel-wide screen gives a margin of 108.
		int magin = dm.widthPixels / 10;
		utils = new TabActivityUtils2(HmcTabActivity.this, tabTitle, clazzs, R.layout.tab2, mInflater, magin); 
		setContentView(utils.getView());
		utils.setMginRight(130);
		Button sjdm=(Button) findViewById(R.id.sjdm);
		EditText search_ed=(EditText) findViewById(R.id.search_tv);
		ImageView search_iv=(ImageView) findViewById(R.id.search_iv);
		utils.setBtn(new View[]{sjdm,search_ed,search_iv});//顶部按钮
		utils.initView(savedInstanceState);
		RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.search); 
		relativeLayout.setVisibility(View.VISIBLE);
		SyncHorizontalScrollView mHsv = (SyncHorizontalScrollView)findViewById(R.id.mHsv);
		ImageView left=(ImageView) findViewById(R.id.iv_nav_left);
		ImageView right=(ImageView) findViewById(R.id.iv_nav_right);
		// With a single tab there is nothing to scroll, so the strip and both of its arrows are
		// hidden.
		mHsv.setVisibility(View.GONE);
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
	}

}
