/*
 * Shows a paged, searchable list of the resources of one online classroom and lets the user delete
 * an entry or open a screen to add one. The classroom id and type come from the launching Intent.
 * The first load, the search button and deletion each run through MyAsyncTask with an anonymous
 * object whose worker and handler methods are named as strings. Pull-down refresh and pull-up
 * paging run GetDataTask instead. Every path shares allList, pageNum, pageCount, searchStr and
 * adapter, and each server reply is split on "###" into page count, total count and a JSON list of
 * ClassroomInfoResource.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.jalrolix.timeep.adapter.OnlineResourcesAdapter;
import com.jalrolix.timeep.bean.ClassroomInfoResource;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**网络课堂资源列表*/
public class OnlineClassResourcesActivity extends BaseActivity {

	private EditText editText;
	private PullToRefreshListView lvLst;
	private ListView listView;
	private ImageView search_btn;// 搜索按钮
	private LinearLayout no_data;
	private ImageView nodata_iv;
	private TextView nodata_tv;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * True while a pull-down (reload from page 1) is running, false for a pull-up (next page);
	 * GetDataTask reads it both in the background and again in onPostExecute.
	 */
	private boolean mIsStart = true;
	private boolean isSec = false;// 上次请求是否返回了数据
	/**
	 * The list the screen works on: getTable and GetDataTask replace it with each parsed page 1,
	 * pull-up appends to it, and delete removes from it by position.
	 */
	private List<ClassroomInfoResource> allList;
	/**
	 * Total pages from the server's first "###" field, 0 until a reply arrives; pull-up only
	 * fetches while pageNum is below it.
	 */
	private int pageCount = 0;// 页数
	/**
	 * Rows requested per page; the same size goes with every page request so page numbers stay
	 * consistent.
	 */
	private int pageSize = 9;
	/**
	 * Last page fetched; reset to 1 by search and pull-down, raised by one per successful pull-up.
	 */
	private int pageNum = 1;
	private OnlineResourcesAdapter adapter;
	/**
	 * Stays null on the first load, since it is only set by the search button; later refreshes and
	 * pages reuse the last search text.
	 */
	private String searchStr;
	private LinearLayout add_father;
	private LinearLayout add;
	private String classroomId;
	private String classroomType;
	/**
	 * Adapter position of the row whose delete was confirmed; iniDate removes this index from
	 * allList after the server agrees.
	 */
	private int selectedPosition;
	/**
	 * Delete key built as flag, underscore, id, for example flag 2 and id 15 give "2_15".
	 */
	private String resourceFlag_resourceIds;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_resources);
		intent = new Intent();
		// The Intent must be read before initApp, which takes classroomId and classroomType from
		// it.
		intent = getIntent();
		// findView must run before initApp, and initApp before BindListener, because BindListener
		// uses listView, which initApp takes from lvLst; in another order listView is still null.
		findView();
		initApp();
		BindListener();
	}

	/**加载控件*/
	private void findView() {
		editText = (EditText) findViewById(R.id.online_resources_edtxt);
		lvLst = (PullToRefreshListView) findViewById(R.id.online_resources_listview);
		search_btn = (ImageView) findViewById(R.id.search_btn);
		no_data = (LinearLayout) findViewById(R.id.no_data);
		nodata_iv = (ImageView) findViewById(R.id.nodata_iv);
		nodata_tv = (TextView) findViewById(R.id.nodata_tv);
		add = (LinearLayout) findViewById(R.id.add);
		add_father = (LinearLayout) findViewById(R.id.add_father);

	}

	/**初始化数据*/
	private void initApp() {
		classroomId = intent.getStringExtra("classroomId");
		classroomType = intent.getStringExtra("classroomType");
		nodata_iv.setVisibility(View.GONE);
		nodata_tv.setText("暂无数据");
		allList = new ArrayList<ClassroomInfoResource>();
		// Loading and refreshing stay off until the first reply; handleTable turns them on only
		// when rows came back.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		listView = lvLst.getRefreshableView();
		// 获取数据
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		// obj's getTable runs with the wait dialog showing; it and handleTable are public methods
		// of an anonymous class, reachable only by reflection, so their names must match these
		// strings.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
		// Both the outer and inner add views open the same add screen with the same classroom id
		// and type.
		add_father.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OnlineClassResourcesActivity.this, AddOnlineResourcesActivity.class);
				// 网络课堂ID
				intent.putExtra("classroomId", classroomId);
				// 网络课堂类型
				intent.putExtra("classroomType", classroomType);
				innerStartDetailActivity(intent);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OnlineClassResourcesActivity.this, AddOnlineResourcesActivity.class);
				// 网络课堂ID
				intent.putExtra("classroomId", classroomId);
				// 网络课堂类型
				intent.putExtra("classroomType", classroomType);
				innerStartDetailActivity(intent);
			}
		});
	}

	/**加载监听*/
	private void BindListener() {
		// Each direction turns off the other gesture while its task runs; onPostExecute turns it
		// back on.
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
			}
		});
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed text becomes searchStr, which later refreshes and pages also send.
				searchStr = editText.getText().toString().trim();
				setWaitMsg("正在获取数据,请稍候...");
				showDialog(DIALOG1_KEY);
				// Search reuses the method names "getTable" and "handleTable" but on obj_search,
				// which always asks for page 1.
				new MyAsyncTask(obj_search, "getTable", "handleTable").execute();
			}
		});
	}

	/**初次加载*/
	private Object obj = new Object() {
		public List<ClassroomInfoResource> getTable(String abstractId) {
			try {
				// Fetches page pageNum (1 on first load) with searchStr, which is still null here
				// unless a search has run.
				String str = RepositoryService.getLearningCenterDao().findClassroomInfoResourcePage(classroomId, searchStr, pageNum, pageSize);
				// 去掉anyType
				String noAnyType = StringUtil.removeAnyTypeStr(str);
				System.out.println("用户ID>>>>>>>>>>" + classroomId);
				System.out.println("资源列表数据>>>>>>>>>>" + noAnyType);
				if (!TextUtils.isEmpty(noAnyType)) {
					// Reply format is pageCount###totalCount###json, for example "3###25###[...]"
					// gives pageCount 3; fewer than three parts throws, and the catch below leaves
					// allList unchanged.
					String[] split = noAnyType.split("###");
					String pageCount_str = split[0];
					String allCount = split[1];
					String allCount_JSON = split[2];
					pageCount = strToInt(pageCount_str);
					if (!TextUtils.isEmpty(allCount_JSON)) {
						// Only a non-empty JSON part replaces allList; otherwise the previous
						// list, empty at first, is returned.
						allList = (List<ClassroomInfoResource>) Json2BeanUtils.Json2List(allCount_JSON, "com.jalrolix.timeep.bean.ClassroomInfoResource");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return allList;
		}

		public void handleTable(String str) {
			// p_result is an inherited field that is expected to carry the value getTable
			// returned.
			List<ClassroomInfoResource> result = (List<ClassroomInfoResource>) p_result;
			if (result != null && result.size() > 0) {
				no_data.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				// A new adapter is built on each load, so its delete listener must be attached
				// again before the adapter is set.
				adapter = new OnlineResourcesAdapter(OnlineClassResourcesActivity.this, result);
				setAdapterListeners();
				listView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				no_data.setVisibility(View.VISIBLE);
				lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}
		}

	};

	/** The delete listener of the resource list's adapter (a loaded or searched list). */
	private void setAdapterListeners() {
		// The delete path does nothing until the user confirms in the dialog; the key and position
		// are saved first because the confirm handler runs later.
		adapter.setOnDelClickerListener(new OnlineResourcesAdapter.OnDelClickerListener() {

			@Override
			public void onDelClicker(int position, int resourceFlag, int applicationId) {
				selectedPosition = position;
				String resourceFlag_str = intToStr(resourceFlag);
				String resourceId_str = intToStr(applicationId);
				StringBuffer sb = new StringBuffer();
				sb.append(resourceFlag_str).append("_").append(resourceId_str);
				resourceFlag_resourceIds = sb.toString();
				new AlertDialog.Builder(OnlineClassResourcesActivity.this)
						.setTitle("提示")
						.setMessage("确定删除该课堂资源?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								new MyAsyncTask(del, "getService", "iniDate").execute();
							}
						}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						}).show();

			}
		});
	}

	/**搜索结果*/
	private Object obj_search = new Object() {
		public List<ClassroomInfoResource> getTable(String abstractId) {
			// Unlike obj, exceptions from this call or from parsing are not caught here.
			String str = RepositoryService.getLearningCenterDao().findClassroomInfoResourcePage(classroomId, searchStr, 1, pageSize);
			// 去掉anyType
			String noAnyType = StringUtil.removeAnyTypeStr(str);
			Log.i("aa", "搜索网络课堂json=" + noAnyType);
			if (!TextUtils.isEmpty(noAnyType)) {
				// A successful search restarts paging, so the next pull-up asks for page 2 of the
				// search results.
				pageNum = 1;
				String[] split = noAnyType.split("###");
				String pageCount_str = split[0];
				String allCount = split[1];
				String allCount_JSON = split[2];
				pageCount = strToInt(pageCount_str);
				Log.i("aa", "搜索班级公告总页数 pageCount=" + pageCount);
				if (!TextUtils.isEmpty(allCount_JSON)) {
					allList = (List<ClassroomInfoResource>) Json2BeanUtils.Json2List(allCount_JSON, "com.jalrolix.timeep.bean.ClassroomInfoResource");
				}
			}
			return allList;
		}

		public void handleTable(String str) {
			List<ClassroomInfoResource> result = (List<ClassroomInfoResource>) p_result;
			if (result != null && result.size() > 0) {
				no_data.setVisibility(View.GONE);
				lvLst.setVisibility(View.VISIBLE);
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter = new OnlineResourcesAdapter(OnlineClassResourcesActivity.this, result);
				setAdapterListeners();
				listView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				// An empty search result still swaps in a new empty list and adapter, so rows from
				// an earlier search do not stay behind when the list is shown again.
				if (result != null) {
					allList = new ArrayList<ClassroomInfoResource>();
					adapter = new OnlineResourcesAdapter(OnlineClassResourcesActivity.this, allList);
					listView.setAdapter(adapter);
					setLastUpdateTime();
				}
				no_data.setVisibility(View.VISIBLE);
				lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}
		}
	};
	/**删除资源*/
	private Object del = new Object() {
		public boolean getService(String param) {
			boolean result = false;
			try {
				// Sends the classroom id and the "flag_id" key saved in onDelClicker.
				String str = RepositoryService.getLearningCenterDao().cancelClassroomInfoResource(classroomId, resourceFlag_resourceIds);
				// 去掉anyType
				String noAnyType = StringUtil.removeAnyTypeStr(str);
				System.out.println("删除返回结果" + noAnyType);
				// Only a reply of exactly "true" after trimming counts as deleted; a null reply
				// throws, and the catch keeps result false.
				if (noAnyType.toString().trim().equals("true")) {// 删除成功
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		public void iniDate(String result) {
			// Unboxes the Boolean that getService returned into a local that shadows the outer
			// p_result.
			boolean p_result = (Boolean) OnlineClassResourcesActivity.this.p_result;
			if (p_result) {// 删除成功
				// Removes the same position the adapter reported, so allList must still be ordered
				// as the adapter shows it.
				allList.remove(selectedPosition);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(OnlineClassResourcesActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/** 上拉下拉获取数据 */
	private class GetDataTask extends AsyncTask<Void, Void, List<ClassroomInfoResource>> {
		/**
		 * Whether the list widget should offer another pull-up; set from pageNum against
		 * pageCount.
		 */
		boolean hasMoreData = false;
		/**
		 * Rows of the next page, collected off the UI thread and only added to allList in
		 * onPostExecute.
		 */
		private List<ClassroomInfoResource> pageList = new ArrayList<ClassroomInfoResource>();

		@Override
		protected List<ClassroomInfoResource> doInBackground(Void... params) {
			try {
			if (mIsStart) {
				// hasMoreData starts from the page count known before this refresh and is
				// judged again from the new pageCount read below.
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String str = RepositoryService.getLearningCenterDao().findClassroomInfoResourcePage(classroomId, searchStr, 1, pageSize);
				// 去掉anyType
				String noAnyType = StringUtil.removeAnyTypeStr(str);
				System.out.println("资源的上拉加载>>>>>>>>>>" + noAnyType);
				if (!TextUtils.isEmpty(noAnyType)) {
					pageNum = 1;
					isSec = true;
					String[] split = noAnyType.split("###");
					String pageCount_str = split[0];
					String allCount = split[1];
					String allCount_JSON = split[2];
					pageCount = strToInt(pageCount_str);
					// For example a new pageCount of 3 makes this true, while 1 or 0 makes it
					// false.
					hasMoreData = 1 < pageCount;
					if (!TextUtils.isEmpty(allCount_JSON)) {
						List<ClassroomInfoResource> mlist = (List<ClassroomInfoResource>) Json2BeanUtils.Json2List(allCount_JSON, "com.jalrolix.timeep.bean.ClassroomInfoResource");
						allList = mlist;
					}
				} else {
					isSec = false;
				}
			} else {
				// With pageNum 1 and pageCount 3 this fetches page 2; at pageNum 3 it fetches
				// nothing and reports no more data.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum = pageNum + 1;
					String str = RepositoryService.getLearningCenterDao().findClassroomInfoResourcePage(classroomId, searchStr, pageNum, pageSize);
					// 去掉anyType
					String noAnyType = StringUtil.removeAnyTypeStr(str);
					System.out.println("网络课堂的上拉加载>>>>>>>>>>" + noAnyType);
					if (!TextUtils.isEmpty(noAnyType)) {
						isSec = true;
						String[] split = noAnyType.split("###");
						String pageCount_str = split[0];
						String allCount = split[1];
						String allCount_JSON = split[2];
						pageCount = strToInt(pageCount_str);
						if (!TextUtils.isEmpty(allCount_JSON)) {
							List<ClassroomInfoResource> mlist = (List<ClassroomInfoResource>) Json2BeanUtils.Json2List(allCount_JSON, "com.jalrolix.timeep.bean.ClassroomInfoResource");
							if (mlist != null && mlist.size() > 0) {
								for (ClassroomInfoResource classroomInfoResource : mlist) {
									pageList.add(classroomInfoResource);
								}
							}
						}
					} else {
						isSec = false;
						// An empty reply rolls back the increment so the same page is asked for
						// again on the next pull-up.
						pageNum = pageNum - 1;
					}
				} else {
					hasMoreData = false;
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
				isSec = false;
				// hasMoreData is set just before pageNum is raised, so this undoes that increment
				// only on the pull-up path that fetched a page.
				if (!mIsStart && hasMoreData) {
					pageNum = pageNum - 1;
				}
			}
			// Returns allList, not pageList, so onPostExecute's emptiness check is on the whole
			// list.
			return allList;
		}

		@Override
		protected void onPostExecute(List<ClassroomInfoResource> result) {
			super.onPostExecute(result);
			// An empty allList ends in the failure toast even on a pull-up that fetched nothing
			// new.
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					if (isSec) {
						adapter = new OnlineResourcesAdapter(OnlineClassResourcesActivity.this, result);
						adapter.setOnDelClickerListener(new OnlineResourcesAdapter.OnDelClickerListener() {

							@Override
							public void onDelClicker(int position, int resourceFlag, int applicationId) {
								selectedPosition = position;
								String resourceFlag_str = intToStr(resourceFlag);
								String resourceId_str = intToStr(applicationId);
								StringBuffer sb = new StringBuffer();
								sb.append(resourceFlag_str).append("_").append(resourceId_str);
								resourceFlag_resourceIds = sb.toString();
								new AlertDialog.Builder(OnlineClassResourcesActivity.this)
										.setTitle("提示")
										.setMessage("确定删除该网络课堂?")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int whichButton) {
												new MyAsyncTask(del, "getService", "iniDate").execute();
											}
										}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int arg1) {

											}
										}).show();
							}
						});
						listView.setAdapter(adapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(OnlineClassResourcesActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					// Re-enables the pull-up that onPullDownToRefresh turned off, then ends both
					// refresh indicators.
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
				} else {
					if (hasMoreData) {
						if (isSec) {
							// Appends on the UI thread and notifies the adapter rather than
							// rebuilding it, so the scroll position is kept.
							allList.addAll(pageList);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(OnlineClassResourcesActivity.this, "暂无新的数据", Toast.LENGTH_SHORT).show();
						}
					}
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			} else {
				// Re-enables whichever gesture was turned off when this task started.
				Toast.makeText(OnlineClassResourcesActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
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

	private String formatDateTime(long time) {
		// A zero time gives an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * Empty or null text gives 0; text that is not a whole number throws NumberFormatException.
	 */
	public int strToInt(String str) {
		int number = 0;
		if (!TextUtils.isEmpty(str)) {
			number = Integer.parseInt(str);
		}
		return number;
	}

	public String intToStr(int i) {
		return String.valueOf(i);
	}
}
