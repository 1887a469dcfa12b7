/*
 * Shows the current class's timetable by hosting KcbInfoActivity as the only tab of a
 * TabActivityUtils layout. The tab is titled with the class name, and the tab bar is then hidden,
 * so the screen looks like a single page.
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

public class CurriculumActivity extends  BaseActivity{
	public LayoutInflater mInflater;
	public String[] tabTitle;
	public Class clazz= KcbInfoActivity.class;
	/**
	 * Tab titles and activity classes are parallel arrays, here holding one title and one
	 * activity.
	 */
	public Class[] clazzs ={clazz};
	private MyApplication myapp;
	private String className;
	private int classId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater =(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//默认显示本班级的课程表
		myapp=(MyApplication)getApplication();
		RealClassInfo classInfo=myapp.getClassInfo();
		classId=classInfo.getRealClassId();
		className=classInfo.getClassName().trim();
		tabTitle=new String[]{className};//显示班级名称
		
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Each tab is 40% of the screen width; a screen 1080 px wide gives 432.
		int div= (int) (dm.widthPixels/2.5);// 标签宽度

		TabActivityUtils tabActivityUtils = new TabActivityUtils(this, tabTitle,
				clazzs, wm, mInflater,div, R.layout.bjdt,null);
		setContentView(tabActivityUtils.getView());
		// findViewById below can find rl_tab only after setContentView has installed the tab
		// layout.
		tabActivityUtils.initView(savedInstanceState);
		((RelativeLayout)findViewById(R.id.rl_tab)).setVisibility(View.GONE);//隐藏标签栏
	}
}
