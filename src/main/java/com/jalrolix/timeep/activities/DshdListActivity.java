/*
 * Lists activities for the user's school (its orgId) in pages of 20, and shows an empty-state
 * panel when nothing comes back. The first page loads through MyAsyncTask with obj's getTable and
 * handleTable, which build the DshdListAdapter and unlock pull-down refresh and scroll loading.
 * After that GetDataTask does both jobs: with mIsStart true it fetches page 1 again and replaces
 * the adapter, and with mIsStart false it fetches pageNum+1 and appends it to allList. pageNum,
 * pageCount and allList are shared by all these paths. Opening an item marks it read in the config
 * database and starts HdJJActivity2.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.DshdListAdapter;
import com.jalrolix.timeep.bean.ActivityInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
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

public class DshdListActivity extends BaseActivity {
	private PullToRefreshListView lvLst;
	private ListView mListView;
	private LinearLayout no_data;
	private TextView nodata_tv;
	private List<ActivityInfo> allList;
	private DshdListAdapter adapter;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Set by the refresh listener just before GetDataTask starts; true selects the refresh path
	 * and false the load-more path.
	 */
	private boolean mIsStart = true;
	/**
	 * Total pages as last reported by the server; it is 0 when the count field was empty, which
	 * stops load-more.
	 */
	private int pageCount = 0;
	private int pageSize = 20;// 每页数量
	/**
	 * Last page held in allList; reset to 1 on a successful refresh and rolled back when a
	 * load-more response is empty.
	 */
	private int pageNum = 1;
	private String sDay;// 开始时间
	private String eDay;// 结束时间
	private int schoolId;
	/**
	 * Records whether the latest GetDataTask request got a non-empty response; onPostExecute uses
	 * it to choose between updating the list and a failure toast.
	 */
	private boolean isSec = false;
	private int actType = 0;
	SQLiteDatabase configDB;
	/**
	 * Current time adjusted by the app's stored time difference, handed to every adapter through
	 * setNowDay.
	 */
	private Date date;
	private MyApplication myapp;
	ModuleDao moduleDao = RepositoryService.getModuleDao();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dshdlist);
		
		findViews();
		initApp();
		BindListener();
		
	}

	public void findViews() {
		lvLst = (PullToRefreshListView) findViewById(R.id.lv);
		no_data = (LinearLayout) findViewById(R.id.no_data);
		nodata_tv = (TextView)findViewById(R.id.nodata_tv);
	}

	public void initApp() {
		myapp = (MyApplication) this.getApplication();
		configDB = myapp.getConfigDB();
		date = DateUtil.getRevisionTime(myapp.getDifferenceTime());
		PhoneUserInfo user = myapp.getUser_2();
		schoolId = user.getOrgId();// 获取学校id
		allList = new ArrayList<ActivityInfo>();

		// All three loading modes stay off until the first page arrives; handleTable turns two of
		// them on only when it has items.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		mListView = lvLst.getRefreshableView();
		// 透明分隔线
		mListView.setDivider(new ColorDrawable(0));
		getData();
		

	}
	
	 /**
	  * Shows the wait dialog, then runs obj's getTable off the UI thread followed by handleTable;
	  * the names are passed as strings and must match obj's methods.
	  */
	 public void getData()
	 {
	    setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
    	new MyAsyncTask(obj, "getTable", "handleTable").execute();
	 }

	
	private Object obj = new Object() {

		@SuppressWarnings("unchecked")
		public List<ActivityInfo> getTable(String param) {

			Log.i("aa", "班级读书活动json="
					+ schoolId);

			// Uses the current pageNum, which is 1 on this first load; sDay and eDay are sent as
			// they stand.
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getXyzxDao().getActivityPage(schoolId,"", sDay, eDay,
							"", pageNum,pageSize));
			Log.i("aa", "班级读书活动json=" + json);
			if (!TextUtils.isEmpty(json)) {
				// The response form is pageCount###…###json; the count and the list are kept, and
				// the middle field is unused.
				String[] jsons = json.split("###");
				String pageCountStr = jsons[0];
				String s = jsons[1];
				String jsonStr = jsons[2];
				pageCount = strToInt(pageCountStr);
				Log.i("aa", "班级读书活动总页数 pageCount=" + pageCount);
				if (!TextUtils.isEmpty(jsonStr)) {
					allList = (List<ActivityInfo>) Json2BeanUtils.Json2List(jsonStr,
							"com.jalrolix.timeep.bean.ActivityInfo");
				}
			}

			// allList is returned whether or not it was replaced, so an empty response yields the
			// empty list created in initApp.
			return allList;
		}

		public void handleTable(String param) {
			@SuppressWarnings("unchecked")
			List<ActivityInfo> result = (List<ActivityInfo>) p_result;

			// Any items switch from the empty panel to the list and enable refresh and scroll
			// loading; otherwise both stay off, so the empty state offers no refresh gesture.
			if (result != null && result.size() > 0) {

                no_data.setVisibility(View.GONE);
                lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);

				adapter = new DshdListAdapter(DshdListActivity.this, result);
				adapter.setNowDay(date);
				adapter.setModuleDao(moduleDao);
				adapter.setConfigDB(configDB);
				mListView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
                no_data.setVisibility(View.VISIBLE);
                lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}

		}
	};

	public void BindListener() {
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each direction turns the other gesture off while its task runs; every branch of
				// onPostExecute turns it back on.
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

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                ActivityInfo info = (ActivityInfo) mListView
                        .getItemAtPosition(arg2);
                // Read state is recorded once per item id under the key "mk0102", and the row
                // background changes to list_1 only at that first open.
                if (!moduleDao.getNewsReadState(configDB,
                        "mk0102", String.valueOf(info.getId()))) {
                    moduleDao.insertNewsReadState(configDB,
                            "mk0102", String.valueOf(info.getId()));
                    arg1.setBackgroundResource(R.drawable.list_1);
                }
                Intent intent = new Intent(DshdListActivity.this, HdJJActivity2.class);
                // putExtra with an object needs ActivityInfo to be Serializable or Parcelable.
                intent.putExtra("activityinfo", info);
                startActivity(intent);
            }

        });
	}


	private class GetDataTask extends
			AsyncTask<Void, Void, List<ActivityInfo>> {

		/**
		 * Both belong to one task run; newList gathers the next page in the background and is
		 * appended to allList in onPostExecute on the UI thread.
		 */
		boolean hasMoreData = false;
		List<ActivityInfo> newList = new ArrayList<ActivityInfo>();

		@SuppressWarnings("unchecked")
		@Override
		protected List<ActivityInfo> doInBackground(Void... params) {

			if (mIsStart) { // 下拉刷新
				// This starts from the pageCount of the previous load and is updated once page 1
				// has been fetched again.
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String json = StringUtil.removeAnyTypeStr(RepositoryService
						.getXyzxDao().getActivityPage(schoolId,"", sDay, eDay,
								"", 1, pageSize));
				Log.i("aa", "刷新读书活动json=" + json);
				if (!TextUtils.isEmpty(json)) {
					// pageNum resets only on a non-empty response, so a failed refresh keeps the
					// old paging position.
					pageNum = 1;
					isSec = true;
					String[] jsons = json.split("###", -1);
					// The length checks turn a short response into empty fields: a missing count
					// becomes 0 through strToInt and no list is parsed.
					String pageCountStr = jsons.length > 2 ? jsons[0] : "";
					String s = jsons.length > 1 ? jsons[1] : "";
					String jsonStr = jsons.length > 2 ? jsons[2] : "";
					pageCount = strToInt(pageCountStr);
					// For example, pageCount 1 gives false and pageCount 4 gives true.
					hasMoreData = 1 < pageCount;
					Log.i("aa", "刷新读书活动总页数 pageCount=" + pageCount);

					if (!TextUtils.isEmpty(jsonStr)) {
						allList = (List<ActivityInfo>) Json2BeanUtils.Json2List(jsonStr,
								"com.jalrolix.timeep.bean.ActivityInfo");
					}
				} else {
					isSec = false;
				}
			} else { // 加载更多

				// hasMoreData is set true before the fetch because onPostExecute appends newList
				// only when it is true. Example: pageNum 1 with pageCount 3 fetches page 2; at
				// pageNum 3 the else branch reports no more data.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum++;
					String json = StringUtil.removeAnyTypeStr(RepositoryService
							.getXyzxDao().getActivityPage(schoolId,"", sDay, eDay,
									"", pageNum,pageSize));
					Log.i("aa", "加载读书活动json=" + json);
					if (!TextUtils.isEmpty(json)) {
						isSec = true;
						String[] jsons = json.split("###", -1);
						String pageCountStr = jsons.length > 2 ? jsons[0] : "";
						String s = jsons.length > 1 ? jsons[1] : "";
						String jsonStr = jsons.length > 2 ? jsons[2] : "";
						pageCount = strToInt(pageCountStr);
						Log.i("aa", "加载读书活动总页数 pageCount=" + pageCount);
						if (!TextUtils.isEmpty(jsonStr)) {
							List<ActivityInfo> mList = (List<ActivityInfo>) Json2BeanUtils
									.Json2List(jsonStr,
											"com.jalrolix.timeep.bean.ActivityInfo");
							if (mList != null && mList.size() > 0) {
								for (ActivityInfo activityInfo : mList) {
									newList.add(activityInfo);
								}
							}
						}
					} else {
						isSec = false;
						// Reverting the increment makes the next pull-up request the same page
						// again.
						pageNum--;
					}
				} else {
					hasMoreData = false;
				}
			}

			// Both paths return allList; on load-more it still holds the earlier pages, and the
			// new page travels in newList.
			return allList;
		}

		@Override
		protected void onPostExecute(List<ActivityInfo> result) {

			super.onPostExecute(result);

			// An empty allList, including when nothing was ever loaded, leads to the failure toast
			// and re-enables both gestures.
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					if (isSec) {
						adapter = new DshdListAdapter(DshdListActivity.this, allList);
						adapter.setNowDay(date);
						adapter.setModuleDao(moduleDao);
						adapter.setConfigDB(configDB);
						mListView.setAdapter(adapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(DshdListActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
				} else {
					// When the end was already reached, nothing is appended and no toast appears;
					// only the footer state is updated.
					if (hasMoreData) {
						if (isSec) {
							allList.addAll(newList);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(DshdListActivity.this, "获取数据失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			}else{
				Toast.makeText(DshdListActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				lvLst.onPullDownRefreshComplete();
				lvLst.onPullUpRefreshComplete();
			}

		}
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty label; any other value is formatted with mDateFormat as
		// "MM-dd HH:mm".
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	// 字符串转成整型
	public int strToInt(String str) {
		// Empty or null input gives 0, while non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(str))
			return Integer.parseInt(str);
		else
			return 0;
	}

}
