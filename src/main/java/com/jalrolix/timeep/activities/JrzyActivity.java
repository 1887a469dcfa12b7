/*
 * Shows one class's homework list for a chosen day, fetched page by page from the XyzxDao
 * work-list service. Setup runs findViews, initApp and BindListener in that order, and the first
 * time the screen becomes visible getData loads the list for today's date. Picking a date or
 * pressing the previous/next arrows rewrites searchTime and reruns a first-page search through
 * obj_search, while pull gestures drive GetDataTask to reload page 1 or append the next page.
 * These paths share pageNum, pageCount, allList and searchTime, and each response is a
 * "###"-separated string with the page count first and the list JSON third.
 */
package com.jalrolix.timeep.activities;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.JrzyAdapter;
import com.jalrolix.timeep.bean.HomeWorkListInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshBase.OnRefreshListener;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 今日作业
 * 
 */
public class JrzyActivity extends BaseActivity {

	/**
	 * Formats the pull-to-refresh "last updated" label as month-day and hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private JrzyAdapter adapter;

	private PullToRefreshListView plv;
	/**
	 * The inner list of plv; the adapter and item clicks are attached here, not to plv.
	 */
	private ListView mListView;;
	// 是否为下拉刷新
	private boolean mIsStart = true;

	/**
	 * Total pages as last reported by the server; pageNum is compared against it to decide whether
	 * another page can be loaded.
	 */
	private int pageCount = 0;
	private int pageSize = 20;
	/**
	 * One-based page last loaded. A first-page search sets it back to 1, and a failed load-more
	 * puts it back where it was.
	 */
	private int pageNum = 1;
	// 是否需要请求数据
	private boolean isLoad = true;

	private LinearLayout add;
	private LinearLayout add_father;
	private LinearLayout left_ll;
	private LinearLayout right_ll;
	private LinearLayout ll;

	private RelativeLayout search;
	private LinearLayout noData;

	private TextView search_tv;
	private ImageView seacher_left;
	private ImageView search_right;

	/**
	 * Rows behind the adapter. A first-page fetch replaces it with a new list, and a load-more
	 * appends to it on the UI thread.
	 */
	private List<HomeWorkListInfo> allList;
	private MyApplication myapp;
	/**
	 * Set once in initApp, so the date picker always opens on the day the screen was created, not
	 * on searchTime.
	 */
	private Calendar cal;

	private int type;
	private int classId;

	/**
	 * Day being shown, as yyyy-MM-dd. Every request sends it, and search_tv shows the same text.
	 */
	private String searchTime;

	private SimpleDateFormat displayDF = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Tells GetDataTask.onPostExecute whether its background request got a non-empty response.
	 */
	private boolean isSec = false;

	/**
	 * Stops date changes from overlapping. The picker and arrows clear it before a search, and
	 * only obj_search.handleTable sets it back, so further date changes are ignored until that
	 * search is shown.
	 */
	private boolean isFlish = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jrzy);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		plv = (PullToRefreshListView) this.findViewById(R.id.lv);
		add = (LinearLayout) this.findViewById(R.id.add);
		add_father = (LinearLayout) this.findViewById(R.id.add_father);
		ll = (LinearLayout) this.findViewById(R.id.ll);
		search = (RelativeLayout) this.findViewById(R.id.search);
		search_tv = (TextView) this.findViewById(R.id.search_tv);
		seacher_left = (ImageView) this.findViewById(R.id.search_left);
		search_right = (ImageView) this.findViewById(R.id.search_right);
		left_ll = (LinearLayout) this.findViewById(R.id.left_ll);
		right_ll = (LinearLayout) this.findViewById(R.id.right_ll);
		noData = (LinearLayout) this.findViewById(R.id.nodata);

	}

	public void initApp() {
		myapp = (MyApplication) this.getApplication();
		ModuleDao moduleDao = RepositoryService.getModuleDao();
		// Records a refresh time for this module's entry in the config database.
		moduleDao.updateRefreshTimeById(myapp.getConfigDB(), "mk010102");
		RealClassInfo classInfo = myapp.getClassInfo();
		type = myapp.getUser_2().getUserType();
		// The add-homework bar is shown only to user type 4; every other type gets upDateUI, which
		// hides it and shrinks the bottom margin.
		if (type == 4) {
			add_father.setVisibility(View.VISIBLE);
		} else {
			upDateUI();
		}
		// getClassInfo must not return null here; its real class id is what every request sends.
		classId = classInfo.getRealClassId();

		cal = Calendar.getInstance();

		Date d = new Date();
		searchTime = displayDF.format(d);
		search_tv.setText(searchTime);

		allList = new ArrayList<HomeWorkListInfo>();

		// Every pull gesture starts disabled. handleTable turns them on only once a non-empty list
		// has been shown.
		plv.setPullLoadEnabled(false);
		plv.setScrollLoadEnabled(false);
		plv.setPullRefreshEnabled(false);
		mListView = plv.getRefreshableView();
		mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		mListView.setDividerHeight(1);

	}

	public void upDateUI() {
		// Hides the add bar and leaves an 8-pixel bottom margin under the content; upDateUI2 is
		// the counterpart with the bar shown and 53 pixels kept free for it.
		add_father.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.setMargins(0, 0, 0, 8);
		ll.setLayoutParams(lp);
	}

	public void upDateUI2() {
		add_father.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.setMargins(0, 0, 0, 53);
		ll.setLayoutParams(lp);
	}

	/**
	 * Loads the list only while isLoad is still set, so returning to the screen does not refetch
	 * after the first load.
	 */
	public void onVissible() {
		super.onVissible();
		if (isLoad) {
			getData();
		}
	}

	/**
	 * Reruns the first-page search for the current searchTime through obj_search, so the list
	 * reflects changes such as homework added meanwhile.
	 */
	public void onResumTwo() {
		Log.i("aa", "近日作业 onResumTwo");
		setWaitMsg("正在获取数据,请稍候...");

		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj_search, "getTable", "handleTable").execute();
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		setWaitMsg("正在获取数据,请稍候...");

		showDialog(DIALOG1_KEY);
		// obj is handed to MyAsyncTask together with the names of its getTable and handleTable
		// methods; obj.getTable requests the current pageNum rather than forcing page 1.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	public void BindListener() {
		plv.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down disables scroll loading until onPostExecute runs, so a page-1 reload
				// and a load-more never run together; pull-up does the same with pull-down.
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

		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				OnDateSetListener callBack = new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						// isFlish blocks a second search while one is still running.
						if(isFlish){
							isFlish = false;
						String strm;
						String strd;
						// DatePicker months are zero-based, so 1 is added and single digits are
						// zero-padded: monthOfYear 2 becomes "03", and dayOfMonth 7 becomes "07".
						int m = monthOfYear + 1;
						if (m < 10) {
							strm = "0" + m;
						} else {
							strm = m + "";
						}

						if (dayOfMonth < 10) {
							strd = "0" + (dayOfMonth);
						} else {
							strd = (dayOfMonth) + "";
						}

						searchTime = year + "-" + strm + "-" + strd;
						search_tv.setText(searchTime);

						// For user type 4 the add bar follows the date: shown with the larger
						// margin only when searchTime is today.
						if (type == 4) {
							if (isToday(searchTime)) {
								upDateUI2();
							} else {
								upDateUI();
							}
						}

						setWaitMsg("正在获取数据,请稍候...");

						showDialog(DIALOG1_KEY);
						new MyAsyncTask(obj_search, "getTable", "handleTable").execute();
						}
					}
				};

				// The picker is given the parent activity as its context and opens on cal's day.
				DatePickerDialog date = new DatePickerDialog(getParent(), callBack, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				date.show();

			}
		});

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The row is read back from the list view; the extras "bt" and "xk" both carry the
				// trimmed subject, "sj" the assign time and "fbr" the publisher's name.
				HomeWorkListInfo workInfo = (HomeWorkListInfo) mListView.getItemAtPosition(arg2);

				String btValue = workInfo.getSubject().trim();
				String fbrValue = workInfo.getTimeebuserName().trim();
				String sjStr = workInfo.getAssignTime().trim();
				String xkStr = workInfo.getSubject().trim();

				Intent intent = new Intent(JrzyActivity.this, JrzyKqInfoActivity.class);

				intent.putExtra("bt", btValue);
				intent.putExtra("sj", sjStr);
				intent.putExtra("fbr", fbrValue);
				intent.putExtra("xk", xkStr);

				JrzyActivity.this.startActivity(intent);
			}
		});

		left_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isFlish){
					isFlish = false;
				String search_str = search_tv.getText().toString().trim();
				if (!TextUtils.isEmpty(search_str)) {
					try {
						// Reparses the displayed text rather than using searchTime, then steps one
						// day back; Calendar rolls across month and year boundaries, so the first
						// of a month becomes the last day of the month before.
						Date date = displayDF.parse(search_str);
						Calendar calendar = new GregorianCalendar();
						calendar.setTime(date);
						calendar.add(Calendar.DAY_OF_MONTH, -1);
						date = calendar.getTime();
						searchTime = displayDF.format(date);
						Log.i("aa", "searchTime=" + searchTime);
						search_tv.setText(searchTime);

						if (type == 4) {
							if (isToday(searchTime)) {
								upDateUI2();
							} else {
								upDateUI();
							}
						}

						setWaitMsg("正在获取数据,请稍候...");

						showDialog(DIALOG1_KEY);
						new MyAsyncTask(obj_search, "getTable", "handleTable").execute();

					} catch (ParseException e) {
						// On a parse failure nothing is fetched and the text stays as it was.
						e.printStackTrace();
					}
				} else {
					Toast.makeText(JrzyActivity.this, "时间不能为空", Toast.LENGTH_SHORT).show();
				}
			}
			}
		});

		right_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isFlish){
					isFlish = false;
				String search_str = search_tv.getText().toString().trim();
				if (!TextUtils.isEmpty(search_str)) {
					try {
						Date date = displayDF.parse(search_str);
						Calendar calendar = new GregorianCalendar();
						calendar.setTime(date);
						// Same as the previous-day button but one day forward, so the last day of
						// a month becomes the first of the next.
						calendar.add(Calendar.DAY_OF_MONTH, +1);
						date = calendar.getTime();
						searchTime = displayDF.format(date);
						Log.i("aa", "searchTime=" + searchTime);
						search_tv.setText(searchTime);

						if (type == 4) {
							if (isToday(searchTime)) {
								upDateUI2();
							} else {
								upDateUI();
							}
						}

						setWaitMsg("正在获取数据,请稍候...");

						showDialog(DIALOG1_KEY);
						new MyAsyncTask(obj_search, "getTable", "handleTable").execute();

					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(JrzyActivity.this, "时间不能为空", Toast.LENGTH_SHORT).show();
				}
			}
			}
		});

		add_father.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JrzyActivity.this, AddHomeWorkActivity.class);
				JrzyActivity.this.startActivity(intent);
			}
		});

	}

	/**
	 * Runs one pull gesture. With mIsStart it reloads page 1 and replaces allList; otherwise it
	 * fetches page pageNum + 1 into loadedList, which onPostExecute appends. doInBackground always
	 * returns allList, so the result is non-empty whenever rows are already shown.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<HomeWorkListInfo>> {

		/**
		 * Tells the list view whether a further page exists. Example: with pageCount 3, a
		 * load-more moving pageNum from 1 to 2 leaves it true, and the next pull at pageNum 3 sets
		 * it false without a request.
		 */
		boolean hasMoreData = false;

		private List<HomeWorkListInfo> loadedList = new ArrayList<HomeWorkListInfo>();

		@SuppressWarnings("unchecked")
		@Override
		protected List<HomeWorkListInfo> doInBackground(Void... params) {

			// hasMoreData starts from pageNum and pageCount as they were before this request. A
			// refresh that gets a response decides it again from the new page count.
			if (mIsStart) {
				if (pageNum < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String json = RepositoryService.getXyzxDao().getWorkList(classId + "", searchTime, 1, pageSize);
				json = StringUtil.removeAnyTypeStr(json);
				Log.i("aa", "刷新今日作业json=" + json);
				if (!TextUtils.isEmpty(json)) {
					pageNum = 1;
					isSec = true;
					// The response must hold three "###"-separated parts. The split keeps a
					// trailing empty part, so an empty last part does not throw.
					String[] jsons = json.split("###", -1);
					String pageCountStr = jsons[0];
					String s = jsons[1];
					String jsonStr = jsons[2];
					pageCount = strToInt(pageCountStr);
					hasMoreData = pageNum < pageCount;
					Log.i("aa", "刷新近日作业总页数 pageCount=" + pageCount);
					if (!TextUtils.isEmpty(jsonStr)) {
						allList = (List<HomeWorkListInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.HomeWorkListInfo");
					}
				} else {
					isSec = false;
				}
			} else {
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum++;
					String json = RepositoryService.getXyzxDao().getWorkList(classId + "", searchTime, pageNum, pageSize);
					json = StringUtil.removeAnyTypeStr(json);
					Log.i("aa", "加载近日作业json=" + json);
					if (!TextUtils.isEmpty(json)) {
						isSec = true;
						String[] jsons = json.split("###", -1);
						String pageCountStr = jsons[0];
						String s = jsons[1];
						String jsonStr = jsons[2];
						pageCount = strToInt(pageCountStr);
						Log.i("aa", "加载近日作业总页数 pageCount=" + pageCount);
						if (!TextUtils.isEmpty(jsonStr)) {
							List<HomeWorkListInfo> mList = (List<HomeWorkListInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.HomeWorkListInfo");
							if (mList != null && mList.size() > 0) {
								for (HomeWorkListInfo homeWorkListInfo : mList) {
									// Collected here and appended on the UI thread in onPostExecute
									// to the list the adapter holds, before notifyDataSetChanged.
									loadedList.add(homeWorkListInfo);
								}
							}
						}
					} else {
						isSec = false;
						// An empty response rolls pageNum back, so the same page is asked for
						// again on the next pull.
						pageNum--;
					}
				} else {
					hasMoreData = false;
				}
			}
			return allList;
		}

		protected void onPostExecute(List<HomeWorkListInfo> result) {
			super.onPostExecute(result);

			// result is allList, so an empty list reports "刷新失败" and leaves the pull state
			// untouched.
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					if (isSec) {
						// A page-1 reload builds a new adapter over the replaced allList instead
						// of notifying the old one.
						adapter = new JrzyAdapter(JrzyActivity.this, allList);
						mListView.setAdapter(adapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(JrzyActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					// Turns scroll loading back on, which the pull-down listener turned off before
					// the task ran.
					plv.setScrollLoadEnabled(true);
					plv.setHasMoreData(hasMoreData);
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
				} else {

					if (hasMoreData) {
						if (isSec) {
							// loadedList is appended only when more data was expected and the
							// request answered, then the existing adapter is notified.
							allList.addAll(loadedList);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(JrzyActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
						}
					}
					// Turns pull-down back on, which the pull-up listener turned off before the
					// task ran.
					plv.setPullRefreshEnabled(true);
					plv.onPullDownRefreshComplete();
					plv.onPullUpRefreshComplete();
					plv.setHasMoreData(hasMoreData);
				}
			} else {
				Toast.makeText(JrzyActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
			}

		}

	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		plv.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label instead of a formatted time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	public void onGoneVissible() {
		super.onGoneVissible();
		// Once the screen has been hidden, onVissible no longer triggers a load.
		isLoad = false;
	}

	/**
	 * Callback object for the first load. getTable runs the request and handleTable shows the
	 * result it reads from p_result.
	 */
	private Object obj = new Object() {

		@SuppressWarnings("unchecked")
		public List<HomeWorkListInfo> getTable(String param) {

			// On an empty response the earlier allList is returned unchanged, which starts out as
			// the empty list made in initApp.
			String json = RepositoryService.getXyzxDao().getWorkList(classId + "", searchTime, pageNum, pageSize);
			json = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "今日作业json=" + json);
			if (!TextUtils.isEmpty(json)) {
				String[] jsons = json.split("###");
				String pageCountStr = jsons[0];
				String s = jsons[1];
				String jsonStr = jsons[2];
				// strToInt turns an empty page-count part into 0.
				pageCount = strToInt(pageCountStr);
				Log.i("aa", "今日作业总页数 pageCount=" + pageCount);
				if (!TextUtils.isEmpty(jsonStr)) {
					allList = (List<HomeWorkListInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.HomeWorkListInfo");
				}
			}
			return allList;
		}

		@SuppressWarnings("unchecked")
		public void handleTable(String param) {
			// Both outcomes clear isLoad, so the initial load happens only once.
			List<HomeWorkListInfo> result = (List<HomeWorkListInfo>) p_result;
			if (null != result && result.size() > 0) {
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				noData.setVisibility(View.GONE);
				plv.setVisibility(View.VISIBLE);
				// The adapter is built over the returned list, which is the same object as
				// allList.
				adapter = new JrzyAdapter(JrzyActivity.this, result);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				plv.setScrollLoadEnabled(false);
				plv.setPullRefreshEnabled(false);
				noData.setVisibility(View.VISIBLE);
				plv.setVisibility(View.GONE);
			}
			isLoad = false;
		}
	};

	/**
	 * Callback object for date changes and onResumTwo. It always asks for page 1 and resets
	 * pageNum when the response is non-empty.
	 */
	private Object obj_search = new Object() {

		@SuppressWarnings("unchecked")
		public List<HomeWorkListInfo> getTable(String param) {

			String json = RepositoryService.getXyzxDao().getWorkList(classId + "", searchTime, 1, pageSize);
			json = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "搜索今日作业json=" + json);
			if (!TextUtils.isEmpty(json)) {
				pageNum = 1;
				String[] jsons = json.split("###");
				String pageCountStr = jsons[0];
				String s = jsons[1];
				String jsonStr = jsons[2];
				pageCount = strToInt(pageCountStr);
				Log.i("aa", "搜索今日作业总页数 pageCount=" + pageCount);
				if (!TextUtils.isEmpty(jsonStr)) {
					allList = (List<HomeWorkListInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.HomeWorkListInfo");
				}
			} else {
				// An empty response yields a new empty list instead of the previous allList, so
				// the old day's rows are not shown for the new date.
				return new ArrayList<HomeWorkListInfo>();
			}
			return allList;
		}

		@SuppressWarnings("unchecked")
		public void handleTable(String param) {
			List<HomeWorkListInfo> result = (List<HomeWorkListInfo>) p_result;
			if (null != result && result.size() > 0) {
				plv.setScrollLoadEnabled(true);
				plv.setPullRefreshEnabled(true);
				noData.setVisibility(View.GONE);
				plv.setVisibility(View.VISIBLE);
				adapter = new JrzyAdapter(JrzyActivity.this, result);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				// For an empty non-null result, allList and pageNum are reset and an empty adapter
				// is set before the list is hidden behind the no-data view.
				if (null != result) {
					allList = new ArrayList<HomeWorkListInfo>();
					pageNum = 1;
					adapter = new JrzyAdapter(JrzyActivity.this, result);
					mListView.setAdapter(adapter);
					setLastUpdateTime();

				}
				plv.setScrollLoadEnabled(false);
				plv.setPullRefreshEnabled(false);
				noData.setVisibility(View.VISIBLE);
				plv.setVisibility(View.GONE);
			}
			// Re-enables the date picker and arrows only after the search result has been shown.
			isFlish = true;
		}
	};

	/**
	 * Null or empty text gives 0; a non-numeric value throws NumberFormatException from
	 * Integer.parseInt.
	 */
	public int strToInt(String str) {
		int i = 0;
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
		return i;
	}

	/**
	 * Compares sdate with the current day as yyyy-MM-dd strings; text that cannot be parsed gives
	 * false.
	 */
	public boolean isToday(String sdate) {
		boolean b = false;
		Date time = toDate(sdate);
		Date today = new Date();
		if (time != null) {
			String nowDate = dateFormater2.get().format(today);
			String timeDate = dateFormater2.get().format(time);
			if (nowDate.equals(timeDate)) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Returns null instead of throwing when sdate does not match yyyy-MM-dd.
	 */
	public Date toDate(String sdate) {
		try {
			return dateFormater2.get().parse(sdate);
		} catch (ParseException e) {
			return null;
		}
	}

	private final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	/**
	 * SimpleDateFormat holds mutable parsing state, so each thread gets its own instance through
	 * ThreadLocal.
	 */
	private final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

}
