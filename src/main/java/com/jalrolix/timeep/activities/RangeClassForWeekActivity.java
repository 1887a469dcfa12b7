/*
 * Shows the logged-in user's class schedule for one week, one pager page per day with a
 * radio-button tab bar above it. onCreate caches the user id, the inflater and the screen width,
 * shows a wait dialog and starts weekClassTask through MyAsyncTask. Its getTable fetches and
 * parses the week in the background, and handleTable calls display when a non-empty list arrives.
 * display builds the pages through RangeClassViewList, adds one tab per day, opens today's page
 * and keeps tabs and pager in step in both directions.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.RangeClassForWeekAdapter;
import com.jalrolix.timeep.bean.WeekClass;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.RangeClassViewList;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RangeClassForWeekActivity extends BaseActivity {
	
	private LayoutInflater mInflater;
	private RadioGroup weekGroup;
	private ViewPager weekPager;
	private int screenWidth;
	private List<WeekClass> list = new ArrayList<WeekClass>();//一周的课程安排
	private RangeClassForWeekAdapter adapter;
	private MyApplication myApp;
	private String userId;
	/**
	 * Set only when the fetch throws, so handleTable can tell a failure from an empty week, which
	 * shows nothing.
	 */
	private boolean loadFailed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rangeclassforweek);
		myApp = (MyApplication) getApplication();
		userId = myApp.getUser_2().getUserId();
		mInflater = mInflater = (LayoutInflater) this
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
		// Screen width in pixels, shared out among the day tabs in display.
		screenWidth = wm.getDefaultDisplay().getWidth();
		findViews();
		setWaitMsg("正在获取数据,请稍候...");
        this.showDialog(DIALOG2_KEY);
		new MyAsyncTask(weekClassTask, "getTable", "handleTable").execute();
	}
	
	private void findViews(){
		weekGroup = (RadioGroup) findViewById(R.id.weekGroup);
		weekPager = (ViewPager) findViewById(R.id.weekPager);
	}
	
	private void display(){
		//将获取的一周的排班信息，转化成RangeClassViewList里按天存放的每个页面所用的集合信息
		RangeClassViewList rcvl = new RangeClassViewList(this, list);
		//按天组织好的RangeClassViewList里的页面传给adapter
		adapter = new RangeClassForWeekAdapter(rcvl.getPagerList());
		weekPager.setAdapter(adapter);
		// Each button's id is set to its index i, so the checked id passed to onCheckedChanged is
		// also the child index and page number.
		for (int i = 0; i < list.size(); i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
	        rb.setId(i);
	        rb.setText(list.get(i).getWeek());
	        // The first and last days get their own end-of-bar backgrounds; a one-day list gets
	        // only the first.
	        if (i == 0) {
	        	rb.setBackgroundResource(R.drawable.tab_selector);
	        }else if(i == list.size()-1){
	        	rb.setBackgroundResource(R.drawable.tab_selector3);
	        }else {
	        	rb.setBackgroundResource(R.drawable.tab_selector2);
	        }
	        //显示今天对应的日期
	        if (i == rcvl.getTodayPosition()) {
	        	rb.setChecked(true);
			}else {
				rb.setChecked(false);
			}
	        // Each tab gets an equal share of the width less 40 px: 1080 px and 7 days give 1040 /
	        // 7 = 148 px by integer division.
	        ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(
	        		(screenWidth-40)/list.size(),
					ViewGroup.LayoutParams.FILL_PARENT); 
	        rb.setLayoutParams(lp);
	        weekGroup.addView(rb);
		}
		weekPager.setCurrentItem(rcvl.getTodayPosition());//定位到今天对应的页面
		//点击日期时切换到对应页面
		weekGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// Skips ids with no matching child, so only a real tab index moves the pager.
				if (arg0.getChildAt(arg1) != null) {
					weekPager.setCurrentItem(arg1);
				}
			}
		});
		weekPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				Log.v("aa", "weekPager.getCurrentItem() ="+weekPager.getCurrentItem());
				Log.v("aa", "arg0 = "+arg0);				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			 /**
		     * 滚动状态改变时执行：0为静止，1为正在拖动，2为自动滑动中；同步选中顶部对应日期
		     */
			@Override
			public void onPageScrollStateChanged(int arg0) {
				Log.v("aa", "weekPager.getCurrentItem() ="+weekPager.getCurrentItem());
				Log.v("aa", "arg0 = "+arg0);
				// Clicking the tab of the current page checks it, which fires onCheckedChanged and
				// sets that same page again, keeping the tabs in step with swipes.
				if (weekGroup!= null) {
					if(weekGroup.getChildCount()>weekPager.getCurrentItem()){
						RadioButton rb = (RadioButton) weekGroup.getChildAt(weekPager.getCurrentItem());
						rb.performClick();
					}
				}
			}
		});
	}
	
	private Object weekClassTask = new Object(){
		/**
		 * 一周排课
		 * */
		public List<WeekClass> getTable(String s) {
			System.out.println("RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR1");
			try {
				// An empty response leaves list as it was, which is the empty list it was created
				// with on the first run.
				String res = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getWeekClassInfoList(userId));
				Log.v("aa", "一周排课获取数据 = "+ res);
				if(!TextUtils.isEmpty(res)){
					list = (List<WeekClass>) Json2BeanUtils.Json2List(res, "com.jalrolix.timeep.bean.WeekClass");
				}
			} catch (Exception e) {
				e.printStackTrace();
				loadFailed = true;
			}
			return list;
		}
		public void handleTable(String s) {
			List<WeekClass> LIST = (List<WeekClass>) p_result;
			// display runs only for a non-empty week; an empty result without an exception shows
			// no message.
			if (LIST != null && LIST.size() > 0) {
				display();
			} else if (loadFailed) {
				Toast.makeText(RangeClassForWeekActivity.this, "获取数据失败,请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
