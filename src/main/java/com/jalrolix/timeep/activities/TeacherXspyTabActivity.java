/*
 * Builds a one-tab screen for the comment module. It first records a refresh time for module
 * "mk0303" through ModuleDao. It then reads the current class from MyApplication and uses the
 * class name as the only tab title. TabActivityUtils receives the titles, the matching
 * TeacherXspyActivity class and the search row's edit text and button, and its view becomes the
 * content. The tab bar is then hidden.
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
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.TabActivityUtils;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.service.RepositoryService;

/**
 * 学生评语Tab页
 */
public class TeacherXspyTabActivity extends BaseActivity {

	// 定义maintabactivity工具类
	private TabActivityUtils utils;
	private LayoutInflater mInflater;
	private MyApplication myapp;
	// 某张表或某个功能模块主页的Tab页的数量以及其对应跳转的Activity，两者的数量一定要相等
	private Class clazz = TeacherXspyActivity.class;
	/**
	 * Must be the same length as tabTitle, which holds one entry: the class name.
	 */
	private Class[] clazzs = { clazz, };// 声明本表或者模块主页的其他Tab页跳转的Activity
	private String[] tabTitle;
	
	private int classId; // 班级id
	private String className; // 班级名称
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myapp = (MyApplication) getApplication();

		ModuleDao moduleDao = RepositoryService.getModuleDao();
		moduleDao.updateRefreshTimeById(myapp.getConfigDB(), "mk0303");

		RealClassInfo classInfo = myapp.getClassInfo();
		classId = classInfo.getRealClassId();
		className = classInfo.getClassName().trim();
		
		tabTitle = new String[] { className };

		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// The tab indicator takes a fixed share of the screen width; for example, 1080 px wide
		// gives 1080 / 2.5 = 432 px.
		int indicatorWidth = (int) (dm.widthPixels / 2.5);

		utils = new TabActivityUtils(this, tabTitle, clazzs, wm, mInflater,
				indicatorWidth, R.layout.jwzx_stuachievement, null);
		setContentView(utils.getView());
		// These views exist only after setContentView installs the utils view, so they are looked
		// up afterwards.
		EditText et = (EditText) findViewById(R.id.stuachievement_edtxt);
		Button searchBtn = (Button) findViewById(R.id.stuachievement_searchbtn);
		View[] views = new View[] { et, searchBtn };
		utils.setBtn(views);

		utils.initView(savedInstanceState);

		RelativeLayout rl_tab = (RelativeLayout) findViewById(R.id.rl_tab);
		// With a single tab the tab strip serves no purpose, so it is hidden after initView.
		rl_tab.setVisibility(View.GONE);

	}

	
}
