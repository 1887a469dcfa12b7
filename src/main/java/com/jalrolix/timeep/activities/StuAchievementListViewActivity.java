/*
 * Shows a class's student achievement themes, fetched page by page from the repository service, in
 * a pull-to-refresh list, and opens a detail screen for a tapped theme. The first page loads on
 * creation and again on each search through the anonymous objects obj and obj_search: their
 * getTable fetches and parses the response, and their handleTable fills the list or shows the
 * no-data view. Pulling down reloads page one, and pulling up appends the next page, both through
 * GetDataTask. These paths share the paging fields, the search text and allList.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.StuAchievementPAdapter;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.StudentMarkThemeInfo;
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

public class StuAchievementListViewActivity extends BaseActivity {
	private PullToRefreshListView plv;// 下拉刷新
	private ListView mListView;
	/**
	 * True when the running GetDataTask reloads page one, false when it appends the next page; the
	 * pull listeners set it just before starting the task, which reads it in the background.
	 */
	private boolean mIsStart = true;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private LinearLayout no_data;
	private TextView nodata_tv;

	private MyApplication myapp;
	private int classId;
	private Date date;// 当前日期
	private List<StudentMarkThemeInfo> allList;
	private StuAchievementPAdapter adapter;
	/**
	 * Taken from the second ###-separated part of each response; it stays 0 until a response
	 * arrives, so a refresh before then reports no more data.
	 */
	private int pageCount = 0;// 记录总的页数
	private int pageSize = 20;// 每页显示个数
	/**
	 * The 1-based page most recently loaded; load-more advances it before fetching and steps it
	 * back when the response is empty, so an empty response leaves it on the last page received.
	 */
	private int pageNum = 1;// 当前页
	/**
	 * Set by GetDataTask: true when its fetch returned a non-empty response, false otherwise;
	 * onPostExecute uses it to choose between updating the list and showing a toast.
	 */
	private boolean isSec = false;
	/**
	 * sDay and eDay are passed as the date range of every query, starting empty; searchStr is
	 * replaced by each search click and then used by refresh and load-more too.
	 */
	private String sDay = "";// 开始日期
	private String eDay = "";// 结束日期
	private String searchStr = "";// 要搜索的内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jwzx_roster_listview);
		// findViews must run before initApp, which uses plv, and initApp must run before
		// BindListener, which registers on mListView that initApp assigns.
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		plv = (PullToRefreshListView) findViewById(R.id.roster_listview);
		no_data = (LinearLayout) findViewById(R.id.no_data);
		nodata_tv = (TextView) findViewById(R.id.nodata_tv);
	}

	public void initApp() {
		myapp = (MyApplication) this.getApplication();
		date = DateUtil.getRevisionTime(myapp.getDifferenceTime());
		// 获取本地登录班级信息
		RealClassInfo classInfo = myapp.getClassInfo();
		classId = classInfo.getRealClassId();
		this.allList = new ArrayList<StudentMarkThemeInfo>();
		// 下拉刷新
		plv.setPullLoadEnabled(false);
		plv.setScrollLoadEnabled(false);
		plv.setPullRefreshEnabled(false);
		mListView = plv.getRefreshableView();
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		// getTable and handleTable are reached only through the names passed here and in the
		// search click; nothing in this class calls them directly.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClickItem(View[] btn) {
		super.onClickItem(btn);
		// btn must hold the search EditText at index 0 and its Button at index 1; other types
		// throw ClassCastException on these casts.
		final EditText search_edtxt = (EditText) btn[0];
		final Button search_btn = (Button) btn[1];
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text becomes the filter for every later query, including refresh and
				// load-more, until the next click.
				searchStr = search_edtxt.getText().toString().trim();
				setWaitMsg("正在获取数据,请稍候...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(obj_search, "getTable", "handleTable").execute();
			}
		});
	}

	/**
	 * 监听
	 */
	public void BindListener() {
		// 下拉刷新事件
		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Scroll-load is off during a refresh and pull-refresh is off during a load-more,
				// so the two kinds of task do not overlap; onPostExecute turns the disabled one
				// back on in every branch.
				mIsStart = true;
				plv.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				plv.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}
		});

		// 调整list中点击item跳转点到二级详情页面
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				StudentMarkThemeInfo themeInfo = (StudentMarkThemeInfo) mListView.getItemAtPosition(arg2);
				// The detail screen receives only the int theme id, stored under the key
				// themeInfo.
				int themeId = themeInfo.getThemeId();
				Intent intent = new Intent(StuAchievementListViewActivity.this, XscjInfoActivity.class);
				intent.putExtra("themeInfo", themeId);
				// A screen hosted inside a parent activity starts the detail page through that
				// parent; a screen started on its own starts it itself.
				startActivity(intent);
			}
		});
	}

	/**
	 * 加载数据
	 * 
	 */
	private Object obj = new Object() {
		public List<StudentMarkThemeInfo> getTable(String tag) {
			String resultsStr = StringUtil
					.removeAnyTypeStr(RepositoryService.getJwzxDao().getResultsFBPage(classId + "", searchStr, sDay, eDay, pageNum, pageSize));
			Log.i("aa", "学生成绩主题列表=" + resultsStr);
			if (!TextUtils.isEmpty(resultsStr)) {
				// The response must split on "###" into at least three parts: the total, the page
				// count, then the item JSON at index 2. Fewer parts throw here.
				String[] results = resultsStr.split("###", -1);
				// The -1 limit keeps trailing empty parts, so a response like 0###0### still
				// yields three parts, with an empty item string at index 2.
				String pageStr = results[0];// 获取分页字符串
				pageCount = Integer.parseInt(results[1].trim());// 获取总页数
				String messageStr = results[2];// 获取内容字符串
				// An empty item string leaves allList as it was, so the previous list is returned
				// rather than an empty one.
				if (!TextUtils.isEmpty(messageStr)) {
					allList = (List<StudentMarkThemeInfo>) Json2BeanUtils.Json2List(messageStr,
							"com.jalrolix.timeep.bean.StudentMarkThemeInfo");
				}
			}
			return allList;
		}

		public void handleTable(String tag) {
			List<StudentMarkThemeInfo> result = (List<StudentMarkThemeInfo>) p_result;
			// Null and empty results both show the no-data view and keep the pull modes off.
			if (result != null && result.size() > 0) {
				plv.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				adapter = new StuAchievementPAdapter(StuAchievementListViewActivity.this, result);
				adapter.setNowDay(date);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				plv.setScrollLoadEnabled(false);
				plv.setPullRefreshEnabled(false);
				no_data.setVisibility(View.VISIBLE);
				plv.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * 加载数据
	 * 
	 */
	private Object obj_search = new Object() {
		// Always asks for page 1 whatever pageNum holds, so a new search starts the paging over;
		// pageNum is reset only when the response is non-empty.
		public List<StudentMarkThemeInfo> getTable(String tag) {
			String resultsStr = StringUtil
					.removeAnyTypeStr(RepositoryService.getJwzxDao().getResultsFBPage(classId + "", searchStr, sDay, eDay, 1, pageSize));
			Log.i("aa", "搜索学生成绩主题列表=" + resultsStr);
			if (!TextUtils.isEmpty(resultsStr)) {
				pageNum = 1;// 默认加载第一页数据
				String[] results = resultsStr.split("###", -1);
				String pageStr = results[0];// 获取分页字符串
				pageCount = Integer.parseInt(results[1].trim());// 获取总页数
				String messageStr = results[2];// 获取内容字符串
				if (!TextUtils.isEmpty(messageStr)) {
					allList = (List<StudentMarkThemeInfo>) Json2BeanUtils.Json2List(messageStr,
							"com.jalrolix.timeep.bean.StudentMarkThemeInfo");
				}
			}
			return allList;
		}

		public void handleTable(String tag) {
			List<StudentMarkThemeInfo> result = (List<StudentMarkThemeInfo>) p_result;
			if (result != null && result.size() > 0) {
				plv.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				adapter = new StuAchievementPAdapter(StuAchievementListViewActivity.this, result);
				adapter.setNowDay(date);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				// An empty but non-null result swaps in a fresh empty allList and adapter, so the
				// previous search's rows are not kept behind the no-data view.
				if (result != null) {
					allList = new ArrayList<StudentMarkThemeInfo>();
					adapter = new StuAchievementPAdapter(StuAchievementListViewActivity.this, allList);
					adapter.setNowDay(date);
					mListView.setAdapter(adapter);
					setLastUpdateTime();
				}
				no_data.setVisibility(View.VISIBLE);
				plv.setVisibility(View.GONE);
				plv.setScrollLoadEnabled(false);
				plv.setPullRefreshEnabled(false);
			}
		}
	};

	/**
	 * 获取页面刷新数据方法
	 * 
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<StudentMarkThemeInfo>> {
		/**
		 * hasMoreData and loadedList belong to each task; each pull creates a new GetDataTask, so
		 * loadedList is null unless this task fetched a non-empty next page.
		 */
		boolean hasMoreData = false;
		List<StudentMarkThemeInfo> loadedList;

		@Override
		protected List<StudentMarkThemeInfo> doInBackground(Void... params) {
			if (mIsStart) {
				// Computed from pageCount as it stood before this fetch updates it; for example,
				// with pageCount 3 it is true, and with 1 or the initial 0 it is false.
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String resultsStr = StringUtil
						.removeAnyTypeStr(RepositoryService.getJwzxDao().getResultsFBPage(classId + "", searchStr, sDay, eDay, 1, pageSize));
				Log.i("aa", "刷新学生成绩主题列表=" + resultsStr);
				if (!TextUtils.isEmpty(resultsStr)) {
					pageNum = 1;// 默认加载第一页数据
					isSec = true;
					String[] results = resultsStr.split("###", -1);
					String pageStr = results[0];// 获取分页字符串
					pageCount = Integer.parseInt(results[1].trim());// 获取总页数
					String messageStr = results[2];// 获取内容字符串
					if (!TextUtils.isEmpty(messageStr)) {
						allList = (List<StudentMarkThemeInfo>) Json2BeanUtils.Json2List(messageStr,
								"com.jalrolix.timeep.bean.StudentMarkThemeInfo");
					}
				} else {
					isSec = false;
				}
			} else {
				// Example: with pageNum 1 and pageCount 3, this fetches page 2 and reports more
				// data; at pageNum 3 no request is made and hasMoreData turns false.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum++;
					String resultsStr = StringUtil
							.removeAnyTypeStr(RepositoryService.getJwzxDao().getResultsFBPage(classId + "", searchStr, sDay, eDay, pageNum, pageSize));
					Log.i("aa", "加载学生成绩主题列表=" + resultsStr);
					if (!TextUtils.isEmpty(resultsStr)) {
						isSec = true;
						String[] results = resultsStr.split("###", -1);
						String pageStr = results[0];// 获取分页字符串
						pageCount = Integer.parseInt(results[1].trim());// 获取总页数
						String messageStr = results[2];// 获取内容字符串
						if (!TextUtils.isEmpty(messageStr)) {
							// Loaded pages are appended to allList in onPostExecute, and the adapter set
							// on refresh wraps that same list, so notifyDataSetChanged() is enough
							// to show them.
							List<StudentMarkThemeInfo> list = (List<StudentMarkThemeInfo>) Json2BeanUtils.Json2List(messageStr,
									"com.jalrolix.timeep.bean.StudentMarkThemeInfo");
							if (list != null && list.size() > 0) {
								loadedList = list;
							}
						}
					} else {
						isSec = false;
						// Undoes the advance above, so the same page is requested again on the
						// next pull.
						pageNum--;
					}
				} else {
					hasMoreData = false;
				}
			}
			// Returns allList in every branch; the next page is not added here but in
			// onPostExecute through loadedList.
			return allList;
		}

		@Override
		protected void onPostExecute(List<StudentMarkThemeInfo> result) {
			super.onPostExecute(result);
			// result is allList, so this tests whether any rows are held at all, not whether this
			// fetch got any.
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					if (isSec) {
						// A refresh builds a new adapter on allList, which now holds page 1 only.
						adapter = new StuAchievementPAdapter(StuAchievementListViewActivity.this, allList);
						adapter.setNowDay(date);
						mListView.setAdapter(adapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(StuAchievementListViewActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					plv.setScrollLoadEnabled(true);
					plv.setHasMoreData(hasMoreData);
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
				} else {
					if (hasMoreData) {
						if (isSec) {
							// loadedList stays null when the page's item string was empty or
							// parsed to no rows, and then nothing is appended.
							if (loadedList != null) {
								allList.addAll(loadedList);
							}
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(StuAchievementListViewActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
						}
					}
					plv.setPullRefreshEnabled(true);
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
					plv.setHasMoreData(hasMoreData);
				}
			} else {
				// An empty or null allList ends either kind of pull with a failure toast and
				// restores the pull mode that was disabled.
				Toast.makeText(StuAchievementListViewActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
				if (mIsStart) {
					plv.setScrollLoadEnabled(true);
				} else {
					plv.setPullRefreshEnabled(true);
				}
				plv.onPullDownRefreshComplete();
				plv.onPullUpRefreshComplete();
			}
		}
	}

	private void setLastUpdateTime() {
		// Stamps the header with the time of the last successful list update, as formatted below.
		String text = formatDateTime(System.currentTimeMillis());
		plv.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty label; otherwise the pattern gives month-day and 24-hour
		// hour:minute, without a year.
		if (0L == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
}
