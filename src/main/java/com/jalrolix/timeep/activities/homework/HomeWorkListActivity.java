/*
 * Shows a teacher's homework list for the current class, filtered by a date range and a homework
 * type. Every reload goes through loadListData, which hands obj_loadData to MyAsyncTask: getTable
 * fetches the JSON for the current sDay, eDay and homeworkType, and handleTable parses it into
 * dataList and refreshes WorkAdapter. The filter buttons, the search button, pull-to-refresh and
 * onResumTwo only change those shared fields and then call loadListData. WorkAdapter builds each
 * row, and its buttons open the correct, preview or arrange screens for that row's item.
 */
package com.jalrolix.timeep.activities.homework;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.HomeWorkInfo;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeWorkListActivity extends BaseActivity {

	/**
	 * Set to the current instance in onCreate, so other code can reach the live list screen
	 * through the class.
	 */
	public static  HomeWorkListActivity activity;		//作业列表界面

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ImageView developView;

	private WorkAdapter adapter;
	private List<HomeWorkInfo> dataList;
	
	private int mCheckID;
	private int pagesize = 10; // 一页的大小
	private int totalPage = 0; //总页数
	/**
	 * Kept in step with the page passed to loadListData; pull-up only asks for the next page while
	 * it is below totalPage.
	 */
	private int currentPage = 1; //当前页
	
	/**
	 * "-1" means all types; the radio buttons switch it to "3" for written or "2" for online
	 * homework.
	 */
	private String homeworkType = "-1";
	/**
	 * Defaults to seven days ago: 7*86400000 is 604,800,000 ms, which still fits in an int,
	 * subtracted from now and formatted as yyyy-MM-dd.
	 */
	private String sDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(new Date().getTime() - 7*86400000));
	private String eDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.homework_list);
		activity = this;
		initView();
		// The first load shows the wait dialog; initView must run first because loadListData uses
		// dataList and adapter, which initEvent creates.
		loadListData(1, true);
	}
	
	private void initView() {

		refreshListView = (PullToRefreshListView) ViewHelper.getView(this, R.id.work_listview);
		listView = refreshListView.getRefreshableView();
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		View emptyView = ViewHelper.getView(this, R.id.empty_view);
		
		// Rows go through the inner ListView, while the empty view shows whenever the adapter has
		// no rows.
		listView.setEmptyView(emptyView);
		developView = (ImageView) ViewHelper.getView(this, R.id.img_empty_view);
		ViewHelper.setText(this, R.id.start_day, sDay);
		ViewHelper.setText(this, R.id.end_day, eDay);

		initEvent();
	}
	
	private void initEvent() {

		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(true);
		/**
		 * 列表下拉刷新和上拉加载
		 */
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刚开始动作
				int parseInt = 1;
				loadListData(parseInt, false);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 向上滑动刚开始动作
				if (currentPage < totalPage){
					currentPage += 1;
					loadListData(currentPage, false);
				}
			}
		});

		dataList = new ArrayList<HomeWorkInfo>();
		adapter = new WorkAdapter(HomeWorkListActivity.this, dataList);
		listView.setAdapter(adapter);
		
		RadioGroup filterGroup = (RadioGroup) ViewHelper.getView(this, R.id.filter_radiogp);
		ViewHelper.setOnClickListener(this, R.id.radiobtn_all, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each type button stores its code and reloads from page 1, which clears the old
				// rows first.
				homeworkType = "-1";
				loadListData(1, true);
			}
		});
		ViewHelper.setOnClickListener(this, R.id.radiobtn_written, new OnClickListener() {
			@Override
			public void onClick(View v) {
				homeworkType = "3";
				loadListData(1, true);
			}
		});
		ViewHelper.setOnClickListener(this, R.id.radiobtn_online, new OnClickListener() {
			@Override
			public void onClick(View v) {
				homeworkType = "2";
				loadListData(1, true);
			}
		});
		
		ViewHelper.setOnClickListener(this, R.id.start_day, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar  = Calendar.getInstance();
				 DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						// DatePicker months start at 0, hence the +1; month index 0 and day 5 give
						// "-01-05". Picking a date only stores it, and the search button runs the
						// query.
						String searchTime = String.format("%4d-%02d-%02d",year, monthOfYear+1, dayOfMonth);
						ViewHelper.setText(HomeWorkListActivity.this, R.id.start_day, searchTime);
						sDay = searchTime;
					}
				};
				DatePickerDialog dateDialog = new DatePickerDialog(HomeWorkListActivity.this,
						callback, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
				dateDialog.show();
			}
		});
		
		ViewHelper.setOnClickListener(this, R.id.end_day, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar  = Calendar.getInstance();
				 DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						String searchTime = String.format("%4d-%02d-%02d",year, monthOfYear+1, dayOfMonth);
						ViewHelper.setText(HomeWorkListActivity.this, R.id.end_day, searchTime);
						eDay = searchTime;
					}
				};
				DatePickerDialog dateDialog = new DatePickerDialog(HomeWorkListActivity.this, callback,
						calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
				dateDialog.show();
			}
		});
		
		ViewHelper.setOnClickListener(this, R.id.search_but, new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadListData(1, true);
			}
		});
		
		ViewHelper.setOnClickListener(this, R.id.but_written, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeWorkListActivity.this, WrittenWorkCreateActivity.class);
				startDetailActivity(intent);
			}
		});
		
		ViewHelper.setOnClickListener(this, R.id.but_online, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeWorkListActivity.this, OnlineWorkCreateActivity.class);
				startDetailActivity(intent);
			}
		});
	}

	@Override
	public void onResumTwo() {
		super.onResumTwo();
		// Reloads page 1 with the wait dialog each time this hook runs.
		loadListData(1, true);
	}
	
	/**
	 * 刷新数据
	 * 
	 * @param page
	 */
	private void loadListData(int page, boolean isShow) {
		currentPage = page;
		// Page 1 means a fresh query, so the old rows are removed and the list redrawn before the
		// request is sent.
		if(currentPage == 1){
			dataList.clear();
			adapter.notifyDataSetChanged();
		}
		if (isShow) {
			setWaitMsg("正在获取作业...");
			showDialog(DIALOG1_KEY);
		}
		// The two strings match the method names in obj_loadData: getTable produces the JSON and
		// handleTable receives it.
		MyAsyncTask task = new MyAsyncTask(obj_loadData, "getTable", "handleTable");
		task.execute();
	}
		
	private Object obj_loadData = new Object() {
		public String getTable(String p_customerId) {
			// Arguments in order: real class id, user id, an empty string, the start and end days,
			// and the homework type, all read from the fields at call time.
			String jsonstr = RepositoryService.getXyzxDao()
					.getHomeWorkDetails("" + mApp.getClassInfo().getRealClassId(), mApp.getUser_2().getUserId(), "", sDay, eDay, homeworkType);
			jsonstr = StringUtil.removeAnyTypeStr(jsonstr);
			
			Log.i("HomeWorkListActivity", "参数：" + mApp.getClassInfo().getRealClassId() + " " + mApp.getUser_2().getUserId()
					+ " " + sDay + " " + homeworkType);
			Log.i("HomeWorkListActivity", "作业列表json=" + jsonstr);
			return jsonstr;
		}

		public void handleTable(String p_str_result) {
			// Both refresh indicators are stopped before any parsing, so they also stop when the
			// result is empty.
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			//解析json数据
			String result = (String) p_result;
			// A non-empty result replaces the whole list rather than appending, and more-data is
			// turned off. An empty result leaves dataList as it was, which is already empty after
			// a page 1 load.
			if(!TextUtils.isEmpty(result)){
				List<HomeWorkInfo> workInfos = (ArrayList<HomeWorkInfo>)Json2BeanUtils.Json2List(result, "com.jalrolix.timeep.bean.HomeWorkInfo");
				dataList.clear();
				dataList.addAll(workInfos);
				adapter.notifyDataSetChanged();
				refreshListView.setHasMoreData(false);
			}
			
			// The "last updated" label is set whether or not any data came back.
			setLastUpdateTime();
		}
	};
	
	private void setLastUpdateTime() {
		// Format month-day hour:minute, so the label shows the local time of this refresh.
		SimpleDateFormat dF = new SimpleDateFormat("MM-dd HH:mm");
		long lDate = System.currentTimeMillis();
		String sTime = "";
		if (0L != lDate)
			sTime = dF.format(new Date(lDate));
		refreshListView.setLastUpdatedLabel(sTime);
	}

	private class WorkAdapter extends CommonAdapter<HomeWorkInfo>{

		public WorkAdapter(Context context, List<HomeWorkInfo> dataList) {
			super(context, dataList, R.layout.homework_list_item);
		}

		@Override
		public void convert(ViewHolder viewHolder, final HomeWorkInfo item) {
			viewHolder.setText(R.id.work_name, item.getTitle());
			viewHolder.setText(R.id.work_desc, item.getSubject());
			
			// assignTime must hold at least three dash-separated parts, or indexing times[2]
			// throws; "YYYY-03-07" shows year "YYYY" and time "03.07".
			String[] times = item.getAssignTime().split("-");
			viewHolder.setText(R.id.work_year, times[0]);
			viewHolder.setText(R.id.work_time, times[1]+"."+times[2]);
			
			// Category 2 shows the correct and arrange buttons, and 3 hides them. Any other value
			// changes neither the icon, the label nor the buttons' visibility.
			switch (item.getClassCategory()) {
			
			case 2://在线作业
				viewHolder.setImageResource(R.id.work_type_iv, R.drawable.icon_online_work);
				viewHolder.setText(R.id.work_type_tv, "在线作业");
				viewHolder.setVisibility(R.id.work_correct, View.VISIBLE);
				viewHolder.setVisibility(R.id.work_arrange, View.VISIBLE);
				break;
			case 3://书面作业
				viewHolder.setImageResource(R.id.work_type_iv, R.drawable.icon_written_work);
				viewHolder.setText(R.id.work_type_tv, "作业通知");
				viewHolder.setVisibility(R.id.work_correct, View.GONE);
				viewHolder.setVisibility(R.id.work_arrange, View.GONE);
				break;
			}

			//批改
			viewHolder.setOnClickListener(R.id.work_correct, new OnClickListener() { 
				@Override
				public void onClick(View v) {
					// Opens marking for this job, passing its id, title and subject as extras.
					Intent intent = new Intent(HomeWorkListActivity.this, WorkCorrectClassActivity.class);
					intent.putExtra("jobId", item.getJobId());
					intent.putExtra("jobName", item.getTitle());
					intent.putExtra("subject", item.getSubject());
					startDetailActivity(intent);
				} 
			});
			//预览
			viewHolder.setOnClickListener(R.id.work_preview, new OnClickListener() { 
				@Override
				public void onClick(View v) {
				
					// Online homework gets its id and title as extras. Written homework gets the
					// whole item through mApp.paramsMap under "HomeWorkInfo" instead, so
					// WrittenWorkDetailActivity must read it from there.
					if(item.getClassCategory() == 2){//在线作业
						Intent intent = new Intent(HomeWorkListActivity.this, OnlineWorkDetailActivity.class);
						intent.putExtra("jobId", item.getJobId());
						intent.putExtra("jobName", item.getTitle());
						startDetailActivity(intent);
					}else if(item.getClassCategory() == 3){//书面作业
						Intent intent = new Intent(HomeWorkListActivity.this, WrittenWorkDetailActivity.class);
						mApp.paramsMap.put("HomeWorkInfo", item);
						startDetailActivity(intent);
					}
				} 
			});
			//安排
			viewHolder.setOnClickListener(R.id.work_arrange, new OnClickListener() { 
				@Override
				public void onClick(View v) {
					// Passes the job id and its assign time as "submitTime"; this button uses
					// startActivity rather than startDetailActivity.
					Intent intent = new Intent(HomeWorkListActivity.this, HomeWorkArrangeActivity.class);
					intent.putExtra("jobId", item.getJobId());
					intent.putExtra("submitTime", item.getAssignTime());
					startActivity(intent);
				} 
			});
		}
		
		
	}
}
