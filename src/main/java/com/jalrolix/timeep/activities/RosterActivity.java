/*
 * Shows the current class as a single-tab screen that embeds HmcActivity through TabActivityUtils,
 * with the tab strip hidden. The class name from MyApplication is the only tab title. Two buttons,
 * a random pick and one opening SjdmActivity, are hidden but still get listeners; both check that
 * MyApplication holds a non-empty student list. onDestroy tears down the hosted activities and
 * clears that list.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.TabActivityUtils;

import java.util.List;
import java.util.Random;

public class RosterActivity extends BaseActivity {
	
	private LayoutInflater mInflater;
	private Class clazz = HmcActivity.class;
	private Class[] clazzs = new Class[]{clazz};
	private String[] tabTitle ;
	private TabActivityUtils utils;
	private MyApplication myapp;
	private int classId;
	private String className;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myapp = (MyApplication) getApplication();
		RealClassInfo classInfo = myapp.getClassInfo();
		classId = classInfo.getRealClassId();
		className = classInfo.getClassName().trim();
		
		tabTitle = new String[] { className };
		WindowManager wm = getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Tab indicator is 40% of the screen width, e.g. 1080 px gives 432.
		int indicatorWidth = (int) (dm.widthPixels / 2.5);
		
		utils = new TabActivityUtils(this, tabTitle, clazzs, wm, mInflater, indicatorWidth,
				R.layout.jwzx_roster, null);
		setContentView(utils.getView());
		Button refresh = (Button) findViewById(R.id.roster_delall);
		Button yy_dm = (Button) findViewById(R.id.yy_dm);
		RelativeLayout search_re = (RelativeLayout) findViewById(R.id.roster_rl);
		EditText search_edtxt = (EditText) findViewById(R.id.roster_edtxt);
		Button search_btn = (Button) findViewById(R.id.roster_searchbtn);
		View[] views = new View[]{search_re,search_edtxt,search_btn};
		// Hands the search row, field and button to TabActivityUtils; initView must come after
		// this call.
		utils.setBtn(views);
		utils.initView(savedInstanceState);
		
		((RelativeLayout)findViewById(R.id.rl_tab)).setVisibility(View.GONE);
		
		// The returned user type is not used; both buttons below are hidden for every user.
		myapp.getUser_2().getUserType();
			refresh.setVisibility(View.GONE);
			yy_dm.setVisibility(View.GONE);
			
			refresh.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<StudentInfo> list = myapp.getStudentInfoList();
					if(list != null && list.size()>0){
					Random random = new Random();   		
		    		// ran lies in 0..size-1, so it is a valid index into the student list the next
		    		// screen receives.
		    		int ran = random.nextInt(list.size());  
					Intent intent = new Intent(RosterActivity.this, SjdmItemActivity.class);
					// 通过Intent向下一个activity传递信息
					intent.putExtra("flag", "1");
					intent.putExtra("ran", ran);
					// 清除目标activity之上的activity
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					}else{
						Toast.makeText(RosterActivity.this, "暂未取到班级同学", Toast.LENGTH_SHORT).show();
					}
				}

			});
			yy_dm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<StudentInfo> list = myapp.getStudentInfoList();
					if(list != null && list.size()>0){
					Intent intent = new Intent(RosterActivity.this, SjdmActivity.class);
					startActivity(intent);
					}else{
						Toast.makeText(RosterActivity.this, "暂未取到班级同学", Toast.LENGTH_SHORT).show();
					}
				}

			});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("aa", "RosterActivity onDestroy");
		utils.destroyAllCurrentActivity();	
		// Drops the student list shared through MyApplication when this screen is destroyed.
		myapp.setStudentInfoList(null);
	}
	
	
}
