/*
 * Shows a searchable, paged list of network classrooms for the current user and grade, and opens a
 * detail screen when an item is tapped. Each request goes to the learning-center DAO with the user
 * id, search text, grade, page number and page size. The reply text is split on "###" into a total
 * page count, a page number and a JSON list. The first load and searches run through MyAsyncTask
 * with an anonymous object's getTable and handleTable, while pull-down refresh and pull-up paging
 * run GetDataTask. All paths share allList, pageNum, pageCount, searchStr and isSec, and onCreate
 * must call findView, initApp and BindListener in that order because listView is only set in
 * initApp.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.OnlineClassAdapter;
import com.jalrolix.timeep.bean.NetworkClassroom;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 网络课堂模块
 */
@SuppressLint("SimpleDateFormat")
public class OnlineClassActivity extends BaseActivity {
	
	private PullToRefreshListView lvLst;									// 下啦刷新控件
	private Intent intent;													//意图
	private ListView listView;												//列表控件
	private EditText editText;												//搜索编辑框
	private ImageView search_btn;											//搜索按钮
	private OnlineClassAdapter adapter;										//适配器
	private MyApplication myapp;											//全局变量
	private String userId;													//用户ID
	private String grade;													//年级
	/**
	 * Holds the rows of the latest page-1 load; pull-up paging appends later pages to this same
	 * list object, and GetDataTask returns it as its result.
	 */
	private List<NetworkClassroom> allList;									//列表
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");	// 时间控件格式
	private boolean mIsStart = true;										// 判断是否是刷新状态
	/**
	 * Set from the first "###" field of each reply; strToInt turns an empty field into 0, and
	 * pull-up paging only sends a request while pageNum is below it.
	 */
	private int pageCount = 0;												// 总页数
	private int pageSize = 9;												// 每页显示数量
	/**
	 * Last page loaded, reset to 1 by refreshes and searches whose reply is non-empty; with
	 * pageCount 3, two pull-ups move it to 2 and then 3, and a third sends no request.
	 */
	private int pageNum = 1;												// 页码
	/**
	 * Written in GetDataTask.doInBackground and read in onPostExecute to tell a parsed reply from
	 * an empty reply or an exception.
	 */
	private boolean isSec = false;											//上拉加载判断数据读取是否成功
	private String searchStr;												//搜索文字
	private LinearLayout no_data;											//数据为空时布局
	private ImageView nodata_iv;											//数据为空时图标
	private TextView nodata_tv;												//数据为空时文字
	/**
	 * Computed once in initApp from the application's time difference and handed to every adapter
	 * through setNowDay.
	 */
	private Date date;

	
	/**
	 * 线程  搜索网络课堂
	 */
	private Object obj_search = new Object() {
		
		// Always asks for page 1 with the current searchStr, and a non-empty reply resets pageNum
		// so later pull-ups continue from the search results. If the reply or its data part is
		// empty, allList keeps its earlier contents and is returned as it is.
		public List<NetworkClassroom> getTable(String result) {
			String json = RepositoryService.getLearningCenterDao()
					.getNetWorkClassRoom(userId,searchStr,"",grade ,"", 1, pageSize);
			String sreturn = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "搜索网络课堂json="+sreturn);
			if (!TextUtils.isEmpty(sreturn)) {
				pageNum = 1;
				String[] s = sreturn.split("###");
				String sPageCount = s[0];
				String sPageNum = s[1];
				String data = s[2];
				pageCount = strToInt(sPageCount);
				Log.i("aa", "搜索班级公告总页数 pageCount="+pageCount);
				if (!TextUtils.isEmpty(data)) {
					allList = (List<NetworkClassroom>) Json2BeanUtils.Json2List(data, "com.jalrolix.timeep.bean.NetworkClassroom");
				}
			}
			return allList;
		}

		// Reads the getTable result from p_result; both methods are reached only through the names
		// passed to MyAsyncTask, so renaming them breaks the search.
		public void handleTable(String result) {
			List<NetworkClassroom> data = (List<NetworkClassroom>) p_result;
			if (data != null && data.size() > 0) {
				no_data.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter = new OnlineClassAdapter(OnlineClassActivity.this, data);
				adapter.setNowDay(date);
				listView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				// A null result leaves the old adapter in place; an empty list swaps in an empty
				// adapter on a fresh allList, so earlier rows do not stay behind the no-data
				// layout.
				if(data != null){
					allList = new ArrayList<NetworkClassroom>();
						adapter = new OnlineClassAdapter(OnlineClassActivity.this,allList);
						adapter.setNowDay(date);
						listView.setAdapter(adapter);
						setLastUpdateTime();
				}
				no_data.setVisibility(View.VISIBLE);
				lvLst.setVisibility(View.GONE);
				// Both gestures are turned off while nothing is shown, so refresh or paging cannot
				// start on an empty list.
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
				
			}
		}
	};
	
	/**
	 * 线程  获取网络课堂
	 */
	private Object obj = new Object() {
		// Unlike the search version this uses the current pageNum, which is 1 on the first load,
		// and it catches any exception so that handleTable receives null.
		public List<NetworkClassroom> getTable(String result) {
			try {
				String json = RepositoryService.getLearningCenterDao()
						.getNetWorkClassRoom(userId,searchStr,"",grade ,"", pageNum, pageSize);
				String sreturn = StringUtil.removeAnyTypeStr(json);
				System.out.println("用户ID>>>>>>>>>>"+userId);
				System.out.println("班级>>>>>>>>>>"+grade);
				System.out.println("网络课堂数据>>>>>>>>>>"+sreturn);
				if (!TextUtils.isEmpty(sreturn)) {
					String[] s = sreturn.split("###");
					String sPageCount = s[0];
					String sPageNum = s[1];
					String data = s[2];
					pageCount = strToInt(sPageCount);
					if (!TextUtils.isEmpty(data)) {
						allList = (List<NetworkClassroom>) Json2BeanUtils.Json2List(data,
								"com.jalrolix.timeep.bean.NetworkClassroom");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return allList;
		}

		public void handleTable(String result) {
			List<NetworkClassroom> data = (List<NetworkClassroom>) p_result;
			if (data != null && data.size() > 0) {
				no_data.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter = new OnlineClassAdapter(OnlineClassActivity.this, data);
				adapter.setNowDay(date);
				listView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				// Only a null result, as from a caught exception, shows the failure toast; an
				// empty list just shows the no-data layout.
				if (data == null) {
					Toast.makeText(OnlineClassActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				no_data.setVisibility(View.VISIBLE);
				lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_class);
		intent = new Intent();
		findView();
		initApp();
		BindListener();
	}
	
	/**
	 * 绑定控件
	 */
	private void findView() {
		editText = (EditText) findViewById(R.id.online_class_edtxt);
		lvLst = (PullToRefreshListView) findViewById(R.id.online_class_listview);
		search_btn = (ImageView) findViewById(R.id.search_btn);
		no_data =  (LinearLayout) findViewById(R.id.no_data);
		nodata_iv = (ImageView)findViewById(R.id.nodata_iv);
		nodata_tv = (TextView)findViewById(R.id.nodata_tv);
		
	}
	
	/**
	 * 程序全局变量;方法
	 */
	private void initApp() {
		nodata_iv.setVisibility(View.GONE);
		nodata_tv.setText("暂无数据");
		myapp = (MyApplication) getApplication();
		date = DateUtil.getRevisionTime(myapp.getDifferenceTime());
		PhoneUserInfo user = myapp.getUser_2();
		userId = user.getUserId();
		RealClassInfo classInfo = myapp.getClassInfo();
		grade = classInfo.getGrade();
		allList = new ArrayList<NetworkClassroom>();
		// Gestures stay off until the first load's handleTable finds rows and turns them on.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		// listView must be set here, because BindListener attaches the item click listener to it
		// next.
		listView = lvLst.getRefreshableView();
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);	
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}
	
	/**
	 * 绑定监听事件
	 */
	private void BindListener() {

		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// mIsStart tells GetDataTask which branch to run; each gesture disables the other
				// until onPostExecute turns it back on, so a refresh and a page load are not
				// started together.
				mIsStart = true;
				lvLst.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				lvLst.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				NetworkClassroom online = (NetworkClassroom) listView.getItemAtPosition(arg2);
				// The id is passed on as a string, alongside the classroom name, creator and
				// establish date.
				String claaroomId = intToStr(online.getClassroomId());
				intent = new Intent(OnlineClassActivity.this,OnlineClassInfoActivity.class);
				intent.putExtra("bt", online.getClassroomName());
				intent.putExtra("cjr", online.getCreater());
				intent.putExtra("sj", online.getClassroomEstablishDate());
				intent.putExtra("classroomId", claaroomId);
				startActivity(intent);
			}
		});
		
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text stays in searchStr, so later refreshes and pull-ups keep
				// filtering by it until another search replaces it.
				searchStr = editText.getText().toString().trim();
				setWaitMsg("正在获取数据,请稍候...");
				showDialog(DIALOG1_KEY);	
				new MyAsyncTask(obj_search, "getTable", "handleTable").execute();
			}
		});
	}
	
	/**
	 * 刷新时间显示
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	/**
	 * 返回刷新时间字符串
	 */
	private String formatDateTime(long time) {
		// A zero time gives an empty label instead of formatting the epoch; any other time is
		// shown as month-day hour:minute.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * 自定义刷新线程
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<NetworkClassroom>> {
		/**
		 * Per-task state: hasMoreData drives the list footer, and moreList gathers the rows of one
		 * extra page before they are appended on the UI thread.
		 */
		boolean hasMoreData = false;
		List<NetworkClassroom> moreList = new ArrayList<NetworkClassroom>();

		@Override
		protected List<NetworkClassroom> doInBackground(Void... params) {
			// Saved so that an exception during paging puts pageNum back to the page loaded before
			// this task.
			int startPage = pageNum;
			try {
			// hasMoreData is taken from the page count of the previous load, and a refresh judges
			// it again once this request updates the count.
			if (mIsStart) {
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String json = RepositoryService.getLearningCenterDao()
						.getNetWorkClassRoom(userId,searchStr,"",grade ,"", 1, pageSize);
				String str = StringUtil.removeAnyTypeStr(json);
				System.out.println("网络课堂的上拉加载>>>>>>>>>>"+str);
				//分页
				if (!TextUtils.isEmpty(str)) {
					pageNum = 1;
					isSec = true;
					String[] s = str.split("###");
					String sPageCount = s[0];
					String sPageNum = s[1];
					String data = s[2];
					pageCount = strToInt(sPageCount);
					hasMoreData = 1 < pageCount;
					if (!TextUtils.isEmpty(data)) {
						List<NetworkClassroom> mlist = (List<NetworkClassroom>) Json2BeanUtils.Json2List(data,
								"com.jalrolix.timeep.bean.NetworkClassroom");
							allList = mlist;		
					}
				} else {
					isSec = false;
				}
			} else {
				// With pageCount 3 and pageNum 1, pageNum becomes 2 and page 2 is requested; once
				// pageNum equals pageCount no request is made and the footer is told there is no
				// more data.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum++;
					String json = RepositoryService.getLearningCenterDao()
							.getNetWorkClassRoom(userId, searchStr, "", grade,"", pageNum, pageSize);
					String str = StringUtil.removeAnyTypeStr(json);
					System.out.println("网络课堂的上拉加载>>>>>>>>>>"+str);

					if (!TextUtils.isEmpty(str)) {
						isSec = true;
						String[] s = str.split("###");
						String sPageCount = s[0];
						String sPageNum = s[1];
						String data = s[2];
						pageCount = strToInt(sPageCount);						
						if (!TextUtils.isEmpty(data)) {
							List<NetworkClassroom> mlist = (List<NetworkClassroom>) Json2BeanUtils
									.Json2List(data,"com.jalrolix.timeep.bean.NetworkClassroom");
							if (mlist != null && mlist.size() > 0) {
								for (NetworkClassroom c : mlist) {
									// Pages are collected here and appended to the same allList
									// object in onPostExecute, so notifyDataSetChanged only shows
									// them if the adapter was built on allList itself.
									moreList.add(c);
								}
							}
						}
					} else {
						isSec = false;
						// An empty reply undoes the increment, so the next pull-up asks for the
						// same page again.
						pageNum--;
					}
				} else {
					hasMoreData = false;
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
				isSec = false;
				pageNum = startPage;
			}
			// Every branch returns the shared allList, so onPostExecute treats an empty allList as
			// a failure even when the page request itself worked.
			return allList;
		}

		@Override
		protected void onPostExecute(List<NetworkClassroom> result) {
			super.onPostExecute(result);		
			if (result != null && result.size() > 0) {
				// Refresh path: a new adapter is built only when the reply parsed; in either case
				// scroll loading is turned back on and both refresh indicators are finished.
				if (mIsStart) {
					if (isSec) {
						adapter = new OnlineClassAdapter(OnlineClassActivity.this,result);
						adapter.setNowDay(date);
						listView.setAdapter(adapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(OnlineClassActivity.this, "刷新失败",Toast.LENGTH_SHORT).show();
					}
					lvLst.setScrollLoadEnabled(true);				
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
				} else {
					// Page path: rows are appended only when a further page existed and its reply
					// parsed; otherwise only the footer state changes.
					if (hasMoreData) {
						if (isSec) {							
							allList.addAll(moreList);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(OnlineClassActivity.this, "暂无新的数据",Toast.LENGTH_SHORT).show();
						}
					}
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			} else {
				Toast.makeText(OnlineClassActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				// Turns back on whichever gesture the starting listener switched off, so that
				// gesture is not left disabled after a failure.
				if (mIsStart) {
					lvLst.setScrollLoadEnabled(true);
				} else {
					lvLst.setPullRefreshEnabled(true);
				}
				lvLst.onPullDownRefreshComplete();
				lvLst.onPullUpRefreshComplete();
			}
		}
	}
	
	// 字符串转换为int
	public int strToInt(String s) {
		// Empty or null text gives 0, which keeps pull-up paging from sending any request;
		// non-numeric text throws NumberFormatException.
		int i = 0;
		if (!TextUtils.isEmpty(s)) {
			i = Integer.parseInt(s);
		}
		return i;
	}

	// int转换为String
	public String intToStr(int i) {
		return String.valueOf(i);
	}

}
