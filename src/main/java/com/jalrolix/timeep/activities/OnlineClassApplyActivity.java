/*
 * Lists the students asking to join a classroom and lets the user approve or refuse each one.
 * initApp loads the first page through MyAsyncTask and the obj methods. Its handleTable builds the
 * adapter and turns on pull-down and pull-up loading. GetDataTask then reloads page 1 or appends
 * the next page, tracked by pageNum and pageCount. Each service reply has the form
 * "pageCount###x###json", split on "###". A yes or no click stores the row position and ids in
 * fields, then runs the approval or refuse task, which removes the row from allList on a "true"
 * reply.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.OnlineApplyAdapter;
import com.jalrolix.timeep.bean.ClassroomInfoStudent;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课堂加入申请审核列表：分页显示申请的学生，可批准或拒绝。
 */
public class OnlineClassApplyActivity extends BaseActivity {
	private TextView nodata_tv;
	private PullToRefreshListView lvLst;
	private ListView listView;
	private OnlineApplyAdapter adapter;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private List<ClassroomInfoStudent> allList;
	private Intent intent;

	private String classroomId;

	/**
	 * True for a pull-down (reload page 1), false for a pull-up (next page); set by the listener
	 * before GetDataTask starts and read in both its phases.
	 */
	private boolean mIsStart = true;
	/**
	 * True when the latest GetDataTask request got a non-empty reply; onPostExecute uses it to
	 * choose between updating the list and showing a failure toast.
	 */
	private boolean isSec = false;

	/**
	 * Filled from the first field of each reply; pull-up loading stops once pageNum reaches it.
	 */
	private int pageCount = 0;
	private int pageSize = 9;
	/**
	 * Last page loaded so far, starting at 1; a pull-down resets it to 1.
	 */
	private int pageNum = 1;

	/**
	 * Written by the yes listener just before the approval task starts and read by that task; a
	 * second click before it finishes overwrites them.
	 */
	private String classroomId_Yes;
	private String studentId_Yes;
	private int position_Yes;

	/**
	 * Same hand-off as the _Yes fields, for the refuse task.
	 */
	private String classroomId_No;
	private String studentId_No;
	private int position_No;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_class_apply);
		intent = getIntent();
		findView();
		initApp();
		BindListener();
	}

	private void findView() {
		lvLst = (PullToRefreshListView) findViewById(R.id.apply_listview);
		nodata_tv = (TextView) findViewById(R.id.nodata_tv);
	}

	/**
	 * 初始化参数
	 */
	private void initApp() {
		classroomId = intent.getStringExtra("classroomId");
		allList = new ArrayList<ClassroomInfoStudent>();
		// Both loading gestures stay off until the first load finishes; handleTable turns them on
		// only when rows arrived.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		listView = lvLst.getRefreshableView();
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	private void BindListener() {
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = true;
				// Scroll loading is turned off during a pull-down so a pull-up cannot run at the
				// same time; onPostExecute turns it back on.
				lvLst.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				// Likewise, pull-down is turned off while a pull-up is loading.
				lvLst.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}

		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			}

		});
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<ClassroomInfoStudent>> {
		boolean hasMoreData = false;
		/**
		 * Rows of the newly fetched page; they are appended to allList only in onPostExecute, on
		 * the main thread.
		 */
		List<ClassroomInfoStudent> moreList = new ArrayList<ClassroomInfoStudent>();

		@Override
		protected List<ClassroomInfoStudent> doInBackground(Void... params) {
			if (mIsStart) {
				// Decided from the page count of the previous reply, and again once this request
				// updates pageCount.
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
						.findClassroomInfoStudentPage(classroomId, 1, pageSize));
				System.out.println("批阅查询的上拉加载>>>>>>>>>>" + json);
				if (!TextUtils.isEmpty(json)) {
					pageNum = 1;
					isSec = true;
					// The -1 limit keeps trailing empty fields, so "3######" still yields three
					// parts and jsons[2] is "".
					String[] jsons = json.split("###", -1);

					String pageCountStr = jsons[0];
					String s = jsons[1];
					String jsonStr = jsons[2];

					pageCount = strToInt(pageCountStr);
					// For example, pageCount 3 gives true and pageCount 1 gives false.
					hasMoreData = 1 < pageCount;
					if (!TextUtils.isEmpty(jsonStr)) {
						List<ClassroomInfoStudent> mlist = (List<ClassroomInfoStudent>) Json2BeanUtils.Json2List(jsonStr,
								"com.jalrolix.timeep.bean.ClassroomInfoStudent");
						// A pull-down replaces the whole list instead of appending to it.
						allList = mlist;
					}
				} else {
					isSec = false;
				}
			} else {
				// With pageNum 2 and pageCount 3, page 3 is requested; with pageNum 3, no request
				// is made and hasMoreData becomes false.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum++;
					String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
							.findClassroomInfoStudentPage(classroomId, pageNum, pageSize));
					System.out.println("批阅查询的上拉加载>>>>>>>>>>" + json);
					if (!TextUtils.isEmpty(json)) {
						isSec = true;
						String[] jsons = json.split("###", -1);
						String pageCountStr = jsons[0];
						String s = jsons[1];
						String jsonStr = jsons[2];

						pageCount = strToInt(pageCountStr);
						if (!TextUtils.isEmpty(jsonStr)) {
							List<ClassroomInfoStudent> mlist = (List<ClassroomInfoStudent>) Json2BeanUtils.Json2List(jsonStr,
									"com.jalrolix.timeep.bean.ClassroomInfoStudent");
							if (mlist != null && mlist.size() > 0) {

								for (ClassroomInfoStudent classroomInfoStudent : mlist) {
									moreList.add(classroomInfoStudent);
								}
							}
						}
					} else {
						isSec = false;
						// Undoes the increment so the same page is requested again on the next
						// pull-up.
						pageNum--;
					}
				} else {

					hasMoreData = false;
				}
			}
			// Both branches return allList; after a pull-up the new rows are still in moreList, so
			// this is the list already shown.
			return allList;
		}

		@Override
		protected void onPostExecute(List<ClassroomInfoStudent> result) {
			super.onPostExecute(result);
			// A null or empty result shows a failure toast and ends the load, whichever direction was loading.
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					if (isSec) {
						// A refresh builds a new adapter with the same yes and no handlers that
						// handleTable installs.
						adapter = new OnlineApplyAdapter(OnlineClassApplyActivity.this, result);
						adapter.setOnYesClickerListener(new OnlineApplyAdapter.OnYesClickerListener() {

							@Override
							public void onYesClicker(int position, int classroomId, int studentId) {
								position_Yes = position;
								classroomId_Yes = intToStr(classroomId);
								studentId_Yes = intToStr(studentId);
								new MyAsyncTask(approval, "getService", "iniDate").execute();
							}
						});
						adapter.setOnNoClickerListener(new OnlineApplyAdapter.OnNoClickerListener() {

							@Override
							public void onNoClicker(int position, int classroomId, int studentId) {
								position_No = position;
								classroomId_No = intToStr(classroomId);
								studentId_No = intToStr(studentId);
								new MyAsyncTask(refuse, "getService", "iniDate").execute();
							}
						});
						listView.setAdapter(adapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(OnlineClassApplyActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					// Both complete calls run because either header or footer may still show a
					// loading state.
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
				} else {
					if (hasMoreData) {
						if (isSec) {
							// Appending to allList, then notifying, shows the new page under the
							// existing rows.
							allList.addAll(moreList);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(OnlineClassApplyActivity.this, "暂无需要审核的信息", Toast.LENGTH_SHORT).show();
						}
					}
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			} else {
				Toast.makeText(OnlineClassApplyActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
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

	private Object obj = new Object() {
		public List<ClassroomInfoStudent> getTable(String p_what) {
			try {
				String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
						.findClassroomInfoStudentPage(classroomId, pageNum, pageSize));
				System.out.println("课堂ID>>>>>>>>>>" + classroomId);
				System.out.println("审核列表数据>>>>>>>>>>" + json);

				if (!TextUtils.isEmpty(json)) {
					// Without a limit, split drops trailing empty strings; an exception from the
					// indexing below is caught, and the current allList is returned.
					String[] jsons = json.split("###");

					String pageCountStr = jsons[0];
					String jsonStr = jsons[2];

					// Storing pageCount here lets later pull-ups know how many pages exist.
					pageCount = strToInt(pageCountStr);
					if (!TextUtils.isEmpty(jsonStr)) {
						allList = (List<ClassroomInfoStudent>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.ClassroomInfoStudent");
					}
				}
			} catch (Exception e) {
				// After a failure allList keeps its previous value, at first the empty list from
				// initApp, so handleTable shows the no-data text.
				e.printStackTrace();
			}
			return allList;
		}

		public void handleTable(String p_what) {
			List<ClassroomInfoStudent> list = (List<ClassroomInfoStudent>) p_result;
			// No rows hides the list and turns off both loading gestures, so the no-data text is
			// the only thing shown.
			if (list != null && list.size() > 0) {
				nodata_tv.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter = new OnlineApplyAdapter(OnlineClassApplyActivity.this, list);
				adapter.setOnYesClickerListener(new OnlineApplyAdapter.OnYesClickerListener() {

					@Override
					public void onYesClicker(int position, int classroomId, int studentId) {
						position_Yes = position;
						classroomId_Yes = intToStr(classroomId);
						studentId_Yes = intToStr(studentId);
						new MyAsyncTask(approval, "getService", "iniDate").execute();
					}
				});
				adapter.setOnNoClickerListener(new OnlineApplyAdapter.OnNoClickerListener() {

					@Override
					public void onNoClicker(int position, int classroomId, int studentId) {
						position_No = position;
						classroomId_No = intToStr(classroomId);
						studentId_No = intToStr(studentId);
						new MyAsyncTask(refuse, "getService", "iniDate").execute();
					}
				});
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

	private Object approval = new Object() {
		// Sends status "2" for the stored classroom and student; the refuse task sends "3"
		// instead.
		public boolean getService(String p_what) {
			boolean rst = false;
			try {
				String isYes = StringUtil
						.removeAnyTypeStr(RepositoryService
								.getLearningCenterDao()
								.approveClassroomInfoStudent(classroomId_Yes, studentId_Yes,
										"2"));
				System.out.println("批准返回结果" + isYes);
				// Only a reply that trims to exactly "true" counts as success; any other reply or
				// an exception returns false.
				if (isYes.toString().trim().equals("true")) {
					rst = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rst;
		}

		public void iniDate(String p_what) {
			boolean result = (Boolean) p_result;

			if (result) {
				// Removes the row at the position the adapter reported, then refreshes the list.
				allList.remove(position_Yes);
				adapter.notifyDataSetChanged();
				Toast.makeText(OnlineClassApplyActivity.this, "批准成功!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(OnlineClassApplyActivity.this, "批准失败!", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private Object refuse = new Object() {
		public boolean getService(String p_what) {
			boolean rst = false;
			try {
				String isNo = StringUtil
						.removeAnyTypeStr(RepositoryService
								.getLearningCenterDao()
								.approveClassroomInfoStudent(classroomId_No, studentId_No,
										"3"));
				System.out.println("拒绝返回结果" + isNo);
				if (isNo.toString().trim().equals("true")) {
					rst = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rst;
		}

		public void iniDate(String p_what) {
			boolean result = (Boolean) p_result;

			if (result) {
				// Same removal as for approval, using the position stored by the no listener.
				allList.remove(position_No);
				adapter.notifyDataSetChanged();
				Toast.makeText(OnlineClassApplyActivity.this, "拒绝成功!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(OnlineClassApplyActivity.this, "拒绝失败!", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void setLastUpdateTime() {
		// Sets the list header's last-updated label to the current time in the "MM-dd HH:mm"
		// format.
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Zero gives an empty label instead of a formatted time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * Null or empty text gives 0, so a missing page count stops pull-up loading; non-numeric text
	 * throws NumberFormatException.
	 */
	public int strToInt(String str) {
		int i = 0;
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
		return i;
	}

	public String intToStr(int i) {
		String str = "";
		str = String.valueOf(i);
		return str;
	}
}
