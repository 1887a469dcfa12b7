/*
 * Shows the current user's homework marking records in a paged pull-to-refresh list, with a search
 * box that reloads page one filtered by the typed text. Every fetch calls the learning-center DAO
 * and splits its reply on "###" into the total page count, the page's record count and a JSON list
 * that Gson turns into MarkQueryInfo rows. The first load and each search go through MyAsyncTask
 * with an anonymous object whose getTable fetches and whose handleTable reads p_result and builds
 * the adapter; pulls go through GetDataTask instead. pageNum, pageCount, searchStr and allList are
 * shared by all these paths.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.MarkQueryAdapter;
import com.jalrolix.timeep.bean.MarkQueryInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.GsonUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 批阅查询
 */
@SuppressLint("SimpleDateFormat")
public class MarkQueryActivity extends BaseActivity implements View.OnClickListener{

	private EditText editText;//检索输入框
	private Button btnSearch;//检索按钮
	/**
	 * Wraps listView; its pull-down, pull-up and scroll-load switches are toggled so that one kind
	 * of refresh blocks the other while it runs.
	 */
	private PullToRefreshListView lvLst;
	private ListView listView;
	private MarkQueryAdapter adapter;	

	private TextView nodata_tv;
	private Intent intent;			
	/**
	 * Current time corrected by the application's stored time difference, handed to each adapter
	 * as its reference day.
	 */
	private Date date;
	private MyApplication myapp;
	SQLiteDatabase configDB; 
	/**
	 * Rows shown after a pull-down; pull-up appends to it in place, and it is replaced whenever a
	 * page-one reply carries JSON.
	 */
	private List<MarkQueryInfo> allList;
	private String searchStr;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private String userId;
	/**
	 * Reads and records per-item read state in configDB.
	 */
	ModuleDao moduleDao = RepositoryService.getModuleDao();
	private boolean mIsStart = true; //是否为下拉刷新
	/** 数据总页数 */
	private int pageCount = 0;
	/** 每页展示的条数	 */
	private int pageSize = 9;
	/** 当前显示的页码 */
	private int pageNum = 1;
	private boolean isSec = false;//本次请求是否取到数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mark_query);
		findView();
		initApp();
		BindListener();
		

	}

	private void findView() {
		editText = (EditText) findViewById(R.id.mark_query_edtxt);
		btnSearch = (Button) findViewById(R.id.mark_query_searchbtn);
		btnSearch.setOnClickListener(this);
		lvLst = (PullToRefreshListView) findViewById(R.id.mark_query_listview);
		nodata_tv = (TextView) findViewById(R.id.nodata_tv);
	}

	private void initApp() {
		myapp = (MyApplication) getApplication();
		date = DateUtil.getRevisionTime(myapp.getDifferenceTime());
		configDB = myapp.getConfigDB();

		/** 用户信息 */
		PhoneUserInfo userInfo = myapp.getUser_2();
		// userId scopes every marking query made by this screen.
		userId = userInfo.getUserId();//用户ID

		allList = new ArrayList<MarkQueryInfo>();
		//首次加载前先关闭上拉、下拉刷新
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		// Item clicks and adapters are set on the inner ListView, not on the wrapper.
		listView = lvLst.getRefreshableView();
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		// First load asks for page pageNum, which is 1, with searchStr still null; obj is typed
		// Object, so its methods can only be reached by the names passed here.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	private void BindListener() {
		//设置刷新监听事件
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mIsStart = true;
				// Blocks scroll-load while a pull-down runs; onPostExecute turns it back on.
				lvLst.setScrollLoadEnabled(false);
				
				new GetDataTask().execute();
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				// Blocks pull-down while a pull-up runs; onPostExecute turns it back on.
				lvLst.setPullRefreshEnabled(false);

				new GetDataTask().execute();
				
			}

		});

		//设置listView点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//点击条目改变背景
				MarkQueryInfo markQueryInfo = (MarkQueryInfo) listView.getItemAtPosition(arg2);
				// Records the first click on an item under module key mk0400 and restyles the row
				// as read; later clicks skip this.
				if(!moduleDao.getNewsReadState(configDB, "mk0400", String.valueOf(markQueryInfo.getId())))
				{
					moduleDao.insertNewsReadState(configDB, "mk0400", String.valueOf(markQueryInfo.getId()));
					arg1.setBackgroundResource(R.drawable.list_1);
				}
				int notMark = markQueryInfo.getNotMark();
				intent = new Intent(MarkQueryActivity.this, CorrectActivity.class);
				intent.putExtra("date", markQueryInfo.getAssignTime());
				intent.putExtra("homeWorkId", intToStr(markQueryInfo.getHomeWorkId()));
				intent.putExtra("realClassId", markQueryInfo.getRealClassId());
				intent.putExtra("homeWorkName", markQueryInfo.getHomeWorkName());
				// Only items with a non-zero notMark open CorrectActivity; otherwise the click
				// just updates read state.
				if(notMark!=0){
					startActivity(intent);
				}

			}

		});

		//搜索点击
		btnSearch.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// The trimmed text stays in searchStr, so later pulls are filtered by it too; this
				// listener replaces the activity set as listener in findView.
				searchStr = editText.getText().toString().trim();				
				setWaitMsg("正在获取数据,请稍候...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(obj_search, "getTable", "handleTable").execute();
				
			}
		});

	}
	/**
	 * Runs one pull: mIsStart chooses between reloading page one and fetching the next page, then
	 * onPostExecute updates the adapter and ends the refresh state.
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, List<MarkQueryInfo>> {
		boolean hasMoreData = false;
		List<MarkQueryInfo> newRows = new ArrayList<MarkQueryInfo>();
		@Override
		protected List<MarkQueryInfo> doInBackground(Void... params) {
			// Pull-down always reloads page 1 and replaces allList. hasMoreData is judged from the
			// previous pageCount, then again once this request updates it.
			if (mIsStart) {
				
				// 判断是否有更多的数据
				if (1 < pageCount) {
					hasMoreData = true;
				}else{
					hasMoreData = false;
				}

				String strAll = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getMarkQueryInfo(
						userId, searchStr, "", 1, pageSize));
				System.out.println("批阅查询的上拉加载>>>>>>>>>>"+strAll);
				
				if (!TextUtils.isEmpty(strAll)) {
					pageNum = 1;
					isSec = true;
					// The -1 limit keeps trailing empty fields, so a reply like "3###9###" still
					// yields a third, empty element.
					String [] strArr = strAll.split("###", -1);
					String strPageCount = strArr[0];//得到查询数据的总页数
					String strCurrentPageSize = strArr[1];//当前页的记录数
					String strListJson = strArr[2];//查询到的所有数据 json
					//从Json中得到pagecount
					pageCount = strToInt(strPageCount);
					// A reply of 1 page tells the footer there is no more data; 2 or more lets
					// pull-up continue.
					hasMoreData = 1 < pageCount;
					if(!TextUtils.isEmpty(strListJson)){
						allList  = GsonUtils.jsonToList(strListJson, MarkQueryInfo.class);
					}
				}else{
					isSec = false;
				}

			} else {
				// Example: with pageCount 3 and pageNum 1, pulls fetch page 2 and then page 3; at
				// pageNum 3 no request is made and hasMoreData turns false.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum += 1;
					
				    String strAll = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getMarkQueryInfo(
							userId, searchStr, "", pageNum, pageSize));
					System.out.println("批阅查询的上拉加载>>>>>>>>>>"+strAll);
					
					if (!TextUtils.isEmpty(strAll)) {
						isSec = true;
						String [] strArr = strAll.split("###", -1);
						String strPageCount = strArr[0];//得到查询数据的总页数
						String strCurrentPageSize = strArr[1];//当前页的记录数
						String strListJson = strArr[2];//查询到的所有数据 json
						//从Json中得到pagecount
						pageCount = strToInt(strPageCount);
						if(!TextUtils.isEmpty(strListJson)){
							List<MarkQueryInfo> mlist = GsonUtils.jsonToList(strListJson, MarkQueryInfo.class);
							if(mlist!=null&&mlist.size()>0){
								for (MarkQueryInfo markQueryInfo : mlist) {
									// Rows are collected here and appended in onPostExecute to the
									// list the adapter was built on, so notifyDataSetChanged shows
									// them without a new adapter.
									newRows.add(markQueryInfo);
								}
							}
						}
					}else{
						isSec = false;
						pageNum -= 1;//没有取到新数据，页码回退
					}

				}else{
				 hasMoreData = false;	
				}
			}
			// Always returns allList, so on pull-up onPostExecute's empty check looks at the rows
			// already shown, not at newRows.
			return allList;
		}

		@Override
		protected void onPostExecute(List<MarkQueryInfo> result) {
			super.onPostExecute(result);

			// The adapter updates depend on a non-empty list. An empty result shows a toast and
			// still ends the refresh.
			if (result != null && result.size() > 0) {
				if(mIsStart){
					if (isSec) {
						// The new adapter wraps allList itself, the list that later pull-ups
						// append to.
						adapter = new MarkQueryAdapter(MarkQueryActivity.this, result);
						adapter.setNowDay(date);
						adapter.setModuleDao(moduleDao);
						adapter.setConfigDB(configDB);
						listView.setAdapter(adapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(MarkQueryActivity.this,
								"刷新失败", Toast.LENGTH_SHORT).show();
					}
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					// Both completions are called so whichever header or footer is spinning stops.
					lvLst.onPullUpRefreshComplete();
				}else{
					// When no next page existed, nothing is appended and only the footer's
					// more-data flag changes.
					if (hasMoreData) {
						if (isSec) {
							allList.addAll(newRows);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(MarkQueryActivity.this,
									"暂无新的作业信息", Toast.LENGTH_SHORT).show();
						}
					}
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			} else {
				Toast.makeText(MarkQueryActivity.this,
						"获取数据失败", Toast.LENGTH_SHORT).show();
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
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	/**
	 * Formats as month-day hour:minute, for example 03-07 14:05; a time of 0 gives an empty label.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
	/**
	 * Search path: always requests page one with the new searchStr and resets pageNum to 1, so the
	 * next pull-up asks for page 2.
	 */
	private Object obj_search = new Object() {
		public List<MarkQueryInfo> getTable(String str) {
		    String strAll = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getMarkQueryInfo(
					userId, searchStr, "", 1, pageSize));
			Log.i("aa", "搜索批阅查询json="+strAll);

			if(!TextUtils.isEmpty(strAll)){
				pageNum = 1;
				String[] split = strAll.split("###");
				String s1 = split[0];
				String s2 = split[1];
				String s3 = split[2];
				pageCount = strToInt(s1);
				Log.i("aa", "搜索班级公告总页数 pageCount="+pageCount);
				
				if (!TextUtils.isEmpty(s3)) {
					allList = GsonUtils.jsonToList(s3, MarkQueryInfo.class);
				}
			}	

			return allList;
		}
		public void handleTable(String ob) {
			@SuppressWarnings("unchecked")
			List<MarkQueryInfo> markList = (List<MarkQueryInfo>) p_result;
			if (markList != null && markList.size() > 0) {
				nodata_tv.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter = new MarkQueryAdapter(MarkQueryActivity.this, markList);
				adapter.setNowDay(date);
				adapter.setModuleDao(moduleDao);
				adapter.setConfigDB(configDB);
				listView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				// A non-null empty result still gets an adapter on a fresh empty list, clearing
				// old rows before the list is hidden.
				if(markList!=null){
					
					allList = new ArrayList<MarkQueryInfo>();
					adapter = new MarkQueryAdapter(MarkQueryActivity.this, allList);
					adapter.setNowDay(date);
					adapter.setModuleDao(moduleDao);
					adapter.setConfigDB(configDB);
					listView.setAdapter(adapter);
					setLastUpdateTime();
				}
				nodata_tv.setVisibility(View.VISIBLE);
				lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}
			
		}
	};
	
	//批阅查询
	private Object obj = new Object() {		
		// Initial-load path: fetches page pageNum; any exception is printed and the previous
		// allList, on first run the empty list from initApp, is returned.
		public List<MarkQueryInfo> getTable(String str) {
			try {
				String strAll = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getMarkQueryInfo(
						userId, searchStr, "", pageNum, pageSize));
				System.out.println("用户ID>>>>>>>>>>"+userId);
				System.out.println("批阅查询数据>>>>>>>>>>"+strAll);
				
				if (!TextUtils.isEmpty(strAll)) {					
					String [] strArr = strAll.split("###");
					String strPageCount = strArr[0];//得到查询数据的总页数
					String strCurrentPageSize = strArr[1];//当前页的记录数
					String strListJson = strArr[2];//查询到的所有数据 json
					//从Json中得到pagecount
					pageCount = strToInt(strPageCount);
					if(!TextUtils.isEmpty(strListJson)){
						allList  = GsonUtils.jsonToList(strListJson, MarkQueryInfo.class);
					}
			    }
				}catch (Exception e) {
				e.printStackTrace();
			}
			return allList;
		}

		public void handleTable(String ob) {
			@SuppressWarnings("unchecked")
			List<MarkQueryInfo> markList = (List<MarkQueryInfo>) p_result;
			// The list is shown and both pull directions enabled only when rows came back;
			// otherwise the no-data text takes its place and pulls stay off.
			if (markList != null && markList.size() > 0) {
				nodata_tv.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter = new MarkQueryAdapter(MarkQueryActivity.this, markList);
				adapter.setNowDay(date);
				adapter.setModuleDao(moduleDao);
				adapter.setConfigDB(configDB);
				listView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				nodata_tv.setVisibility(View.VISIBLE);
				lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}

		}
	};

	@Override
	public void onClick(View v) {

		// Search clicks reach the listener set in BindListener, so this switch does nothing for
		// them.
		switch (v.getId()) {
		case R.id.mark_query_searchbtn:

			break;

		default:
			break;
		}
	}
	
	/**
	 * 字符串转换成int数字
	 * @param str 要转换的字符串
	 * @return int 整型数字
	 */
	public int strToInt(String str) {
		// Null or empty gives 0; text that is not a whole number makes Integer.parseInt throw
		// NumberFormatException.
		int result = 0;
		if (!TextUtils.isEmpty(str)) {
			result = Integer.parseInt(str);
		}
		return result;
	}
	/**
	 * 整型数字转成String字符串
	 */
	public String intToStr(int i){
		return String.valueOf(i);
	}
}
