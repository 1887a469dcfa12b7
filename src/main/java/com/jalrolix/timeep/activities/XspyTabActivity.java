/*
 * Builds a one-page tab screen for the current class and shows StuCommentActivity as its only
 * page. It first records a refresh time for module "mk0305", then reads the class id and name from
 * the application object. It sizes the tab indicator from the screen width and hands everything to
 * TabActivityUtils, which supplies the content view. The tab strip is then hidden.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.TabActivityUtils;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.service.RepositoryService;

public class XspyTabActivity extends BaseActivity {
	public LayoutInflater mInflater;
	

	private Class clazz = StuCommentActivity.class;// 第一个页面
	/**
	 * clazzs and tabTitle are parallel arrays with one entry each, so the single page is titled
	 * with the class name.
	 */
	private Class[] clazzs = new Class[] { clazz };
	private String[] tabTitle;

	private int classId;

	private String className;

	private MyApplication myapp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        myapp = (MyApplication) this.getApplication();
        
        ModuleDao moduleDao = RepositoryService.getModuleDao();
		moduleDao.updateRefreshTimeById(myapp.getConfigDB(), "mk0305");
        RealClassInfo classInfo = myapp.getClassInfo();
        classId = classInfo.getRealClassId();//正式班级编号
        // The name is trimmed of surrounding spaces; a null name would throw a
        // NullPointerException here.
        className = classInfo.getClassName().trim();//正式班级名称
        tabTitle = new String[] { className };
        
        WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// The indicator is 40% of the screen width, e.g. 1080 px / 2.5 = 432 px.
		int indicatorWidth = (int)(dm.widthPixels/2.5);
		
		TabActivityUtils tabActivityUtils = new TabActivityUtils(this, tabTitle, clazzs, wm, mInflater, indicatorWidth, R.layout.bjdt,null);
		View view = tabActivityUtils.getView();
		setContentView(view);
		tabActivityUtils.initView(savedInstanceState);
		// This lookup must follow setContentView, since rl_tab exists only in the view that
		// TabActivityUtils built.
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.rl_tab);
		rl.setVisibility(View.GONE);
	}
	
}
