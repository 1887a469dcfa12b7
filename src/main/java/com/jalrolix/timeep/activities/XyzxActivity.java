/*
 * Shows a school's news as a paged list, 20 items per request through the news DAO, and opens a
 * detail screen when an item is tapped. The first page is loaded at creation, and again from
 * onResumTwo, by handing taskTarget's getTable and handleTable to MyAsyncTask. Later pull-down
 * refreshes and pull-up loads run GetDataTask. Every path splits the same "pageCount###…###json"
 * response and shares allList, pageNum and pageCount. Pull gestures stay off until a first load
 * returns items.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.XyzxAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.SchoolNews;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XyzxActivity extends BaseActivity {
	private XyzxAdapter adapter;// 适配器
	/**
	 * Backing list for the adapter: the refresh path and getTable replace it with a freshly parsed
	 * list, while the load path appends to it.
	 */
	private List<SchoolNews> allList;
	private PullToRefreshListView lvLst;
	private ListView mListView;// 列表
	private TextView nodata;// 没有数据提示

	private int schoolId;// 学校ID
	/**
	 * Current time corrected by the application's stored time difference, computed once in initApp
	 * and given to every new adapter through setNowDay.
	 */
	private Date date;// 当前时间

	private MyApplication myapp;// Application
	SQLiteDatabase configDB;
	ModuleDao moduleDao = RepositoryService.getModuleDao();

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Set by the pull listener just before GetDataTask starts, and read again in onPostExecute to
	 * pick the refresh or load branch.
	 */
	private boolean mIsStart = true;// 是刷新还是加载
	/**
	 * Parsed from the first field of each response, and 0 when that field is empty.
	 */
	private int pageCount = 0;// 总页数
	private int pageSize = 20;// 每页数量
	private int pageNum = 1;// 当前页数
	private boolean isSec = false;// 是否成功获取

	// 创建activity
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xyzx);
		// Static handle so other screens can reach the live instance; onDestroy clears it only if
		// it still points here.
		xyzx = this;
		findViews();
		initApp();
		BindListener();
	}

	/** 当前的校园新闻界面（发布新闻后通知刷新） */
	public static XyzxActivity xyzx;

	@Override
	public void onResumTwo() {
		// Clearing the list the adapter holds, then notifying it, removes the stale rows before
		// page 1 is fetched again through the same task pair as initApp.
		allList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		pageNum = 1;
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(taskTarget, "getTable", "handleTable").execute();
	}

	// 定义控件
	public void findViews() {
		lvLst = (PullToRefreshListView) findViewById(R.id.lv);
		nodata = (TextView) findViewById(R.id.nodata);
	}

	// 设置数据
	public void initApp() {
		myapp = ((MyApplication) getApplication());
		configDB = myapp.getConfigDB();
		date = DateUtil.getRevisionTime(myapp.getDifferenceTime());// 获取当前时间
		// 获取学校ID
		PhoneUserInfo splx_appdemo = myapp.getUser_2();
		// The user's organisation id is sent as the school id with every page request.
		schoolId = splx_appdemo.getOrgId();

		allList = new ArrayList<SchoolNews>();
		allList.clear();

		// All pull gestures start disabled, and handleTable enables them only when the first page
		// has items.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		mListView = lvLst.getRefreshableView();
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		MyAsyncTask aTask = new MyAsyncTask(taskTarget, "getTable",
				"handleTable");
		aTask.execute();
	}

	// 设置监听器
	public void BindListener() {
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// 刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mIsStart = true;
				// Turning off scroll-to-load while a refresh runs stops a load from starting until
				// onPostExecute turns it back on; the load branch below does the same with
				// pull-to-refresh.
				lvLst.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			// 加载更多
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				lvLst.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SchoolNews school = (SchoolNews) mListView
						.getItemAtPosition(position);

				// The first tap on an item records it as read under module key "mk0100" and swaps
				// its background; later taps skip both steps.
				if (!moduleDao.getNewsReadState(configDB, "mk0100",
						String.valueOf(school.getId()))) {
					moduleDao.insertNewsReadState(configDB, "mk0100",
							String.valueOf(school.getId()));
					view.setBackgroundResource(R.drawable.list_1);
				}

				String bt = school.getTitle().trim();
				String sj = school.getPublishDate();
				int ly_int = school.getOrigin();
				String newsUrl = school.getNewsUrl();
				Log.v("aa", "newsUrl" + newsUrl);
				String ly = "";
				// Origin codes 1, 2 and 3 map to a label; any other code passes an empty label to
				// the detail screen.
				if (ly_int == 1) {
					ly = "校园活动";
				} else if (ly_int == 2) {
					ly = "班级活动";
				} else if (ly_int == 3) {
					ly = "校园新闻";
				}

				Intent intent = new Intent(XyzxActivity.this,
						XyzxInfoActivity.class);
				intent.putExtra("flag", "news");
				intent.putExtra("bt", bt);
				intent.putExtra("sj", sj);
				intent.putExtra("ly", ly);
				intent.putExtra("hp", "27");
				intent.putExtra("newsUrl", newsUrl);
				startActivity(intent);
			}
		});
	}

	/**
	 * Runs one refresh of page 1, or one load of the next page. The background step updates the
	 * shared paging fields, and onPostExecute updates the list view from them.
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, List<SchoolNews>> {
		boolean hasMoreData = false;// 是否有更多数据
		private List<SchoolNews> loaded = new ArrayList<SchoolNews>();
		
		@Override
		protected List<SchoolNews> doInBackground(Void... params) {
			if (mIsStart) {// 刷新
				// hasMoreData here uses the pageCount from the previous fetch, because it is set
				// before this request updates pageCount.
				if (1 < pageCount) {// 总页数大于1，肯定还有更多数据
					hasMoreData = true;
				} else {// 总页数为0或者为1，没有更多数据
					hasMoreData = false;
				}
				// 获取数据
				String json = StringUtil.removeAnyTypeStr(RepositoryService
						.getXyzxDao().getNewsPage(schoolId, "", "", "", "", 1,
								pageSize));
				Log.i("aa", "刷新校园新闻json=" + json);
				if (!TextUtils.isEmpty(json)) {
					pageNum = 1;
					isSec = true;
					// A limit of -1 keeps trailing empty fields, so "3######" still gives three
					// parts. A reply with fewer than two separators has no jsons[2].
					String[] jsons = json.split("###", -1);
					String pageCountStr = jsons[0];
					String s = jsons[1];
					String jsonStr = jsons[2];
					pageCount = strToInt(pageCountStr);
					Log.i("aa", "刷新校园新闻总页数 pageCount=" + pageCount);
					// 解析数据
					if (!TextUtils.isEmpty(jsonStr)) {
						allList = (List<SchoolNews>) Json2BeanUtils.Json2List(
								jsonStr, "com.jalrolix.timeep.bean.SchoolNews");
					}
				} else {
					isSec = false;
				}
			}else {// 加载
				// Example: with pageNum 1 and pageCount 3, two loads fetch pages 2 and 3. A third
				// finds 3 < 3 false and only reports no more data.
				if (pageNum<pageCount) {// 如果当前页数小于总页数，肯定有更多数据
					hasMoreData = true;
					pageNum = pageNum + 1;
					// 获取数据
					String json = StringUtil.removeAnyTypeStr(RepositoryService
							.getXyzxDao().getNewsPage(schoolId, "", "", "", "",
									pageNum, pageSize));
					Log.i("aa", "校园新闻加载json=" + json);
					if (!TextUtils.isEmpty(json)) {
						isSec = true;
						String[] jsons = json.split("###", -1);
						String pageCountStr = jsons[0];
						String s = jsons[1];
						String jsonStr = jsons[2];
						pageCount = strToInt(pageCountStr);
						Log.i("aa", "加载校园新闻总页数 pageCount=" + pageCount);
						// 解析数据
						if (!TextUtils.isEmpty(jsonStr)) {
							List<SchoolNews> schools = (List<SchoolNews>) Json2BeanUtils
									.Json2List(jsonStr,
											"com.jalrolix.timeep.bean.SchoolNews");
							// New items are collected here and appended on the UI thread to allList,
							// the same list the adapter was built with, so notifyDataSetChanged is enough to show them.
							if (schools!=null&&schools.size()>0) {
								for (SchoolNews sn:schools) {
									loaded.add(sn);
								}
							}
						}
					}else {
						isSec = false;
						// Rolls back the increment, so the next pull-up retries the same page.
						pageNum = pageNum - 1;
					}
				}else {// 当前页数大于等于总页数，肯定没有更多数据
					hasMoreData = false;
				}
				// Both branches return allList, not the newly loaded rows. The size check in
				// onPostExecute therefore looks at the whole list.
				return allList;
			}
			return allList;
		}

		@Override
		protected void onPostExecute(List<SchoolNews> result) {
			super.onPostExecute(result);
			// A null or empty result shows a failure toast and only restores the pull gestures.
			if (result!=null&&result.size()>0) {
				if (mIsStart) {// 刷新
					// On a failed refresh the old adapter stays, but scroll-to-load is re-enabled
					// and both pull indicators are reset either way.
					if (isSec) {
						adapter = new XyzxAdapter(XyzxActivity.this, allList);
						adapter.setNowDay(date);
						mListView.setAdapter(adapter);
						setLastUpdateTime();
					}else {
						Toast.makeText(XyzxActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);// 是否有更多数据
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
				}else {// 加载
					// New rows are appended only when a next page was requested. Otherwise only
					// the footer is told there is no more data.
					if (hasMoreData) {
						if (isSec) {
							allList.addAll(loaded);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						}else {
							Toast.makeText(XyzxActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
						}
					}
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			} else {
				Toast.makeText(XyzxActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				lvLst.onPullDownRefreshComplete();
				lvLst.onPullUpRefreshComplete();
			}
		}
		
	}

	// 封装数据
	private Object taskTarget = new Object() {
		// Fetches page pageNum, which is 1 at creation and after onResumTwo. It sets pageCount and
		// replaces allList only when the reply and its JSON part are non-empty.
		public List<SchoolNews> getTable(String param) {
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getXyzxDao().getNewsPage(schoolId, "", "", "", "", pageNum,
							pageSize));
			Log.i("aa", "校园新闻json=" + json);
			if (!TextUtils.isEmpty(json)) {
				String[] jsons = json.split("###", -1);
				String pageCountStr = jsons[0];
				String s = jsons[1];
				String jsonStr = jsons[2];
				pageCount = strToInt(pageCountStr);
				Log.i("aa", "校园新闻总页数 pageCount=" + pageCount);
				if (!TextUtils.isEmpty(jsonStr)) {
					// 解析数据
					allList = (List<SchoolNews>) Json2BeanUtils.Json2List(
							jsonStr, "com.jalrolix.timeep.bean.SchoolNews");
				}
			}
			return allList;
		}

		// Shows the list with a new adapter when p_result holds items. Otherwise it shows the
		// no-data text and keeps every pull gesture off.
		public void handleTable(String param) {
 			List<SchoolNews> result = (List<SchoolNews>) p_result;
			if (result != null && result.size() > 0) {
				nodata.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter = new XyzxAdapter(XyzxActivity.this, result);
				adapter.setNowDay(date);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				// 没有获取到数据，显示语句
				nodata.setVisibility(View.VISIBLE);
				lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}
		}
	};

	private void setLastUpdateTime() {
		// Labels the list with the device time of this update, not the corrected date field.
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label; any other value is formatted as month-day hour:minute.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (xyzx == this) {
			xyzx = null;
		}
	}

    /**
     * Returns 0 for a null or empty string. Non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int strToInt(String str) {
        int num=0;
        if (!TextUtils.isEmpty(str)) {
            num = Integer.parseInt(str);
        }
        return num;
    }
}
