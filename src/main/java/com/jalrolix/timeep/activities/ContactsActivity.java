/*
 * Builds a screen with a single tab through TabActivityUtils, using TxlActivity as the tab's
 * content. It passes the name field and the search button to the helper through setBtn, then hides
 * the tab strip so only the content and the search controls show.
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
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.TabActivityUtils;

public class ContactsActivity extends BaseActivity {
	public static String[] tabTitle = new String[] { "学校" };
	private LayoutInflater mInflater;
	private TabActivityUtils utils;
	Class[] clazz = new Class[] { TxlActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Example: on a screen 1080 pixels wide, the indicator is 360 pixels wide.
		int indicatorWidth = dm.widthPixels / 3;
		utils = new TabActivityUtils(this, tabTitle, clazz, wm,
				mInflater, indicatorWidth, R.layout.jwzx_contacts, null);
		utils.setsEnabled(false);
		setContentView(utils.getView());
		EditText edTxt = (EditText) findViewById(R.id.contacts_edtxt);// 查询名字编辑框
		Button searchBtn = (Button) findViewById(R.id.contacts_searchbtn);// 查询按钮
		View[] btn = new View[] { edTxt, searchBtn };
		utils.setBtn(btn);
		// setBtn runs before initView, so the search views are already handed over when the tab
		// content is set up.
		utils.initView(savedInstanceState);
		RelativeLayout rl_tab = (RelativeLayout) findViewById(R.id.rl_tab);
		// Hidden after initView so the single tab's header is not shown.
		rl_tab.setVisibility(View.GONE);
	}
}
