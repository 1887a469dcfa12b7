/*
 * Hosts the three class-news tabs by handing their titles, activity classes, layout and the
 * application's root Node to TabActivityUtils, which builds the view and restores its state.
 */
package com.jalrolix.timeep.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.Node;
import com.jalrolix.timeep.custom.TabActivityUtils;

/**仅用于班级动态，包括班级公告、今日作业、课程预习等*/
public class BjdtActivity extends Activity{
	
	/**
	 * Titles pair by index with the classes in clazz, so both arrays must keep the same order and
	 * length.
	 */
	public static String[] tabTitle={"班级公告","课前预习","作业通知"};
	private LayoutInflater mInflater;
	private TabActivityUtils utils;
	private Node rootNode;
	private boolean isFirstDestory;
	
	Class[] clazz = {
			BjggActivity.class, //班级公告
			WlbkActivity.class, //课前预习
			TodayHomeworkActivity.class }; //作业通知
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mInflater = mInflater=(LayoutInflater)getSystemService("layout_inflater");
		
		WindowManager wm=getWindowManager();
		DisplayMetrics dm=new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Screen width divided by 3.2; for example, 1080 pixels gives 337 per indicator.
		int indicatorWidth=(int) (dm.widthPixels/3.2);		
		
		rootNode=((MyApplication)getApplication()).getRootNode();
		isFirstDestory=((MyApplication)getApplication()).isFirstDestoryBjdt();
		
		utils=new TabActivityUtils(this, tabTitle, clazz, wm, mInflater, indicatorWidth, R.layout.bjdt, rootNode);
		setContentView(utils.getView());
		utils.initView(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		Log.v("rr", "isFirstDestory"+isFirstDestory);
		// The first destroy only clears the application-wide flag; every later destroy marks child
		// 0 of node mk0101 as selected.
		if(isFirstDestory){
			isFirstDestory=false;
			((MyApplication)getApplication()).setFirstDestoryBjdt(false);
		}else{
			Node node=rootNode.getNodeById("mk0101");
			node.setChildSelected(0);
		}
		super.onDestroy();
	}

}
