/*
 * Shows homework grouped by subject and assignment time for the current user and real class over a
 * date range. onCreate and the search button run obj_loadData: its getTable fetches the groups,
 * and its handleTable installs a WorkAdapter over the result. Clicking a collapsed group stores
 * that group's index, subject and time in fields. obj_loadChildData then fetches the group's
 * homework, stores it in the group and expands it. The adapter holds the same list object as
 * workListInfos, so children written there show after notifyDataSetChanged. refreshData reruns the
 * child fetch using the fields of the last clicked group.
 */
package com.jalrolix.timeep.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.HomeWorkInfo;
import com.jalrolix.timeep.bean.HomeWorkListInfo;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 作业查看个人列表
 */
public class HomeWorkListActivity extends BaseActivity {
	private WorkAdapter adapter;
	private ExpandableListView listView;
	private ArrayList<HomeWorkListInfo> workListInfos;
	private EditText searchTextView;
	private String subject = "";// 学科
	/**
	 * Start date as yyyy-MM-dd; it is empty until picked, and getTable fills it with the date
	 * seven days ago on the first load.
	 */
	private String sday = ""; // 开始时间
	private String eday = "";// 结束时间
	private int workType = -1;
	/**
	 * Set by the group click handler and read by getService; refreshData relies on them still
	 * holding the last clicked group's values.
	 */
	private String childTime;
	private String childSubject;
	private String realClassId;
	private String userId;
	/**
	 * Index of the last clicked group; getService writes children into this group and iniDate
	 * expands it, so it must still match workListInfos when the task finishes.
	 */
	private int selectGroupId;
	/**
	 * One page of up to 1000 groups is requested; currentpage is never changed in this class.
	 */
	private int currentpage = 1;
	private int pagesize = 1000;
	private TextView startTimeView;
	/**
	 * Static handle to the live instance so other screens can call refreshData; onDestroy clears
	 * it only if it still points at this instance, so a newer instance is not dropped.
	 */
	public static HomeWorkListActivity activity;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_homework_list);
		activity=this;
		initView();
		initEvent();

		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj_loadData, "getTable", "handleTable")
				.execute(new String[0]);
	}

	@Override
	protected void onDestroy() {
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	private void initView() {
		listView = (ExpandableListView) ViewHelper.getView(this, R.id.work_list);
		listView.setGroupIndicator(null);
		listView.setDivider(null);
		listView.setEmptyView(ViewHelper.getView(this, R.id.empty_view));
		this.startTimeView = ((TextView) ViewHelper.getView(this, R.id.start_time));
		// userId and realClassId are read once here and reused by every later request.
		userId = mApp.getUser_2().getUserId().trim();
		realClassId = String.valueOf(mApp.getClassInfo().getRealClassId());
	}

	private void initEvent() {
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every other group, so at most one group is open at a time.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						listView.collapseGroup(i);
					}
				}
			}
		});
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View view,
					int groupPosition, long id) {
				boolean result = false;
				// The index, subject and time are stored before the task starts because getService
				// reads them from these fields, not from parameters.
				selectGroupId = groupPosition;
				childSubject = workListInfos.get(groupPosition).getSubject()
						.trim();
				childTime = workListInfos.get(groupPosition).getAssignTime()
						.trim();
				// A collapsed group is not expanded directly: returning true consumes the click,
				// and iniDate expands it once its children have loaded; an already expanded group
				// returns false so the list collapses it normally.
				if (!listView.isGroupExpanded(groupPosition)) {
					result = true;
					showDialog(DIALOG1_KEY);
					new MyAsyncTask(obj_loadChildData, "getService", "iniDate")
							.execute(new String[0]);
				}
				return result;
			}
		});
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Reads the child straight from workListInfos, since the adapter's getChild
				// returns null.
				HomeWorkInfo info = workListInfos.get(groupPosition)
						.getWorkInfos().get(childPosition);
				Intent intent = new Intent(HomeWorkListActivity.this, HomeWorkViewActivity.class);
				// The thumbnail path is passed as the jobId that HomeWorkViewActivity sends to
				// findOnlineJobPaperListById.
				intent.putExtra("jobId", info.getThumbnailPath().trim());
				startActivity(intent);
				
				if(info.getClassCategory()==2) {
					String pressId = info.getBmiddlePath().trim();
					String studentId = pressId.split("&")[1];
					int userIdd = Integer.parseInt(studentId);
				}
				return false;
			}
		});

		// 开始时间选择
		final Calendar c = Calendar.getInstance();
		ViewHelper.setOnClickListener(this, R.id.start_time,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// DatePicker months start at 0, hence the +1; for example
								// monthOfYear 0 and dayOfMonth 5 give the month and day parts "01"
								// and "05".
								sday = String.format("%4d-%02d-%02d", year,
										monthOfYear + 1, dayOfMonth);
								ViewHelper.setText(HomeWorkListActivity.this,
										R.id.start_time, sday);
							}
						};
						DatePickerDialog dateDialog = new DatePickerDialog(
								getParent(), callback, c.get(Calendar.YEAR),
								c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
						dateDialog.show();
					}
				});
		// 结束时间选择
		ViewHelper.setOnClickListener(this, R.id.end_time,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								eday = String.format("%4d-%02d-%02d", year,
										monthOfYear + 1, dayOfMonth);
								ViewHelper.setText(HomeWorkListActivity.this,
										R.id.end_time, eday);
							}
						};
						DatePickerDialog dateDialog = new DatePickerDialog(
								getParent(), callback, c.get(Calendar.YEAR),
								c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
						dateDialog.show();
					}
				});
		// 搜索按钮
		ViewHelper.setOnClickListener(this, R.id.search_iv,
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// A start date must be shown before searching; the end date may stay empty
						// and is sent as it is.
						if (TextUtils.isEmpty(startTimeView.getText()
								.toString().trim())) {
							Toast.makeText(HomeWorkListActivity.this, "请选择开始日期", Toast.LENGTH_SHORT).show();
							return;
						}
						HomeWorkListActivity.this.setWaitMsg("正在获取数据,请稍候...");
						HomeWorkListActivity.this.showDialog(DIALOG1_KEY);
						new MyAsyncTask(obj_loadData, "getTable", "handleTable")
								.execute(new String[0]);
					}
				});
	}

	private Object obj_loadData = new Object() {
		@SuppressWarnings("unchecked")
		public ArrayList<HomeWorkListInfo> getTable(String param) {
			// Defaults sday to seven days before now: 604800000 ms = 7 × 24 × 3600 × 1000. Once
			// set, the value stays, so later searches keep it unless the user picks another date.
			if(sday.equals("")) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");	
				sday=df.format(new Date(new Date().getTime()-604800000l));
			}
			String json = RepositoryService
					.getLearningCenterDao()
					.getWorkByParentId(realClassId,
							userId, sday, eday, subject, workType,
							currentpage, pagesize);
			json = StringUtil.removeAnyTypeStr(json);
			Log.i("aa", "作业分组列表json=" + json);
			if (!TextUtils.isEmpty(json)) {
				// The response is split on "###", and only the third segment holds the group JSON;
				// the method returns null when the response or that segment is empty.
				String[] jsons = json.split("###");
				String s = jsons[0];
				String s1 = jsons[1];
				String jsonStr = jsons[2];
				if (!TextUtils.isEmpty(jsonStr)) {
					return (ArrayList<HomeWorkListInfo>) Json2BeanUtils
							.Json2List(jsonStr,
									"com.jalrolix.timeep.bean.HomeWorkListInfo");
				}
			}
			return null;
		}

		public void handleTable(String param) {
			@SuppressWarnings("unchecked")
			ArrayList<HomeWorkListInfo> result = (ArrayList<HomeWorkListInfo>) p_result;
			// A null or empty result still gets a fresh adapter over an empty list, so old groups
			// are cleared and the empty view set in initView shows.
			if (result != null && result.size() > 0) {
				workListInfos = result;
				adapter = new WorkAdapter(HomeWorkListActivity.this, workListInfos);
				listView.setAdapter(adapter);
			} else {
				workListInfos = new ArrayList<HomeWorkListInfo>();
				adapter = new WorkAdapter(HomeWorkListActivity.this, workListInfos);
				listView.setAdapter(adapter);
			}
		}
	};

	private Object obj_loadChildData = new Object() {
		// Returns true only when a non-empty response was parsed and stored in the selected group;
		// any exception is printed and yields false.
		public boolean getService(String param) {
			boolean result = false;
			try {
				Log.i("aa", "作业子列表param=" + (realClassId) + "=" + (userId) + "="
						+ childSubject + "=" + childTime);
				String json = RepositoryService.getLearningCenterDao()
						.getWorkDetailsByParentId(realClassId,
								userId, childSubject, childTime, "-1");
				json = StringUtil.removeAnyTypeStr(json);
				Log.i("aa", "作业子列表json=" + json);
				if (!TextUtils.isEmpty(json)) {
					@SuppressWarnings("unchecked")
					ArrayList<HomeWorkInfo> workInfos = (ArrayList<HomeWorkInfo>) Json2BeanUtils
							.Json2List(json,
									"com.jalrolix.timeep.bean.HomeWorkInfo");
					// This changes the group object the adapter shares, so iniDate only needs
					// notifyDataSetChanged to show the children.
					workListInfos.get(selectGroupId).setWorkInfos(workInfos);
					result = true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return result;
		}

		public void iniDate(String param) {
			// p_result holds the boolean returned by getService.
			boolean result = (Boolean) p_result;
			if (result) {
				adapter.notifyDataSetChanged();
				listView.expandGroup(selectGroupId);
			} else {
				Toast.makeText(HomeWorkListActivity.this, "获取数据失败,请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}
	};

	class WorkAdapter extends BaseExpandableListAdapter {
		private Context mContext;
		private ArrayList<HomeWorkListInfo> dataList;
		private LayoutInflater inflater;

		public WorkAdapter(Context context,
				ArrayList<HomeWorkListInfo> workListInfos) {
			this.mContext = context;
			this.dataList = workListInfos;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getGroupCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A group whose children have not been fetched reports zero children, which is why a
			// group click fetches before expanding.
			return dataList.get(groupPosition).getWorkInfos() == null ? 0 : dataList
					.get(groupPosition).getWorkInfos().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return dataList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = inflater.inflate(R.layout.jrzykqinfo_item_group, parent,
					false);
			TextView group_name = (TextView) view
					.findViewById(R.id.group_name);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			String groupName = dataList.get(groupPosition).getSubject().trim();
			String time = dataList.get(groupPosition).getAssignTime().trim();
			// The label is the subject followed by the assignment time in parentheses, and the
			// arrow image follows the expansion state.
			group_name.setText(groupName + "(" + time + ")");
			if (isExpanded) {
				img.setImageResource(R.drawable.view_down_selector);
			} else {
				img.setImageResource(R.drawable.view_selector);
			}
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			String[] ss = new String[] { "未提交", "待批阅", "批阅完成" };
			View view = inflater.inflate(R.layout.item_homework_child, parent,
					false);
			TextView nameView = (TextView) view.findViewById(R.id.work_name);
			ImageView typeIconView = (ImageView) view.findViewById(R.id.work_type_iv);
			TextView typeView = (TextView) view.findViewById(R.id.work_type_tv);
			HomeWorkInfo info = dataList.get(groupPosition).getWorkInfos()
					.get(childPosition);
			// Categories 2, 3 and 4 set the title and the online, written or test-paper label; any
			// other category leaves the row as inflated from the layout.
			if(info.getClassCategory()==2) {
				String pressId = info.getBmiddlePath().trim();
				String studentId = pressId.split("&")[1];
				int userIdd = Integer.parseInt(studentId);
				nameView.setText(info.getTitle());
				typeView.setText("在线作业");
			}else if(info.getClassCategory()==3) {
				nameView.setText(info.getTitle());
				typeView.setText("书面作业");
			}else if(info.getClassCategory()==4) {
				nameView.setText(info.getTitle());
				typeView.setText("试卷作业");
			}
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * 数据刷新
	 */
	public void refreshData() {
		// Reruns the child fetch for selectGroupId with the stored subject and time; unlike a
		// group click, no wait dialog is shown first.
		new MyAsyncTask(obj_loadChildData, "getService", "iniDate").execute(new String[0]);
	}

}
