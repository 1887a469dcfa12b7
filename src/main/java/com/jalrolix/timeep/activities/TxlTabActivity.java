/*
 * Shows the contacts screen as a tab host with one tab, TxlActivity, built by TabActivityUtils2
 * from the tab2 layout. It keeps the search bar but hides the horizontal tab strip, its arrows and
 * the sjdm button. The search field and icon are handed to the helper before initView runs with
 * the saved state.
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
import com.jalrolix.timeep.custom.TabActivityUtils2;
import com.jalrolix.timeep.utils.SyncHorizontalScrollView;

/**
 *
 * @Description: 通讯录管理界面的tab
 * @ClassName: TxlTabActivity.java
 *
 */
public class TxlTabActivity extends BaseActivity{

	/**
	 * Parallel arrays: the title at index i labels the activity class at the same index, so both
	 * must keep the same length.
	 */
	private static String[] tabTitle = { "11级九年级1班" };
	private static Class[] clazzs = { TxlActivity.class};
	private TabActivityUtils2 utils;
	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = mInflater= (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = getWindowManager();
		DisplayMetrics dm=new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		final int width = dm.widthPixels;
		// The tab indicator is a tenth of the screen width, e.g. 1080 px gives 108 px.
		int indicatorWidth = width/10; 
		utils = new TabActivityUtils2(this, tabTitle, clazzs, R.layout.tab2, mInflater, indicatorWidth);
		// The helper's view becomes the content, so the findViewById calls below resolve inside
		// the tab2 layout.
		setContentView(utils.getView());
		utils.setMginRight(20);
		
		RelativeLayout search_layout = (RelativeLayout) findViewById(R.id.search);
		search_layout.setVisibility(View.VISIBLE);
		SyncHorizontalScrollView mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		ImageView left = (ImageView) findViewById(R.id.iv_nav_left);
		ImageView right = (ImageView) findViewById(R.id.iv_nav_right);
		Button sjdm = (Button) findViewById(R.id.sjdm);
		mHsv.setVisibility(View.GONE);
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		sjdm.setVisibility(View.GONE);
		EditText search_ed = (EditText) findViewById(R.id.search_tv);
		ImageView search_iv = (ImageView) findViewById(R.id.search_iv);
		utils.setBtn(new View[]{search_ed, search_iv});
		// Called last, once the hidden views and the search controls have been configured.
		utils.initView(savedInstanceState);
	}
}
