/*
 * Shows homework for the user's class over a date range as an expandable list, with one group per
 * subject and date and the group's homework items as children. initApp sets the range to the last
 * seven days and must run before getData, because obj's getTable reads startTime and endTime when
 * it fetches the groups. Clicking a group stores its subject and date in xkStr, sjStr and
 * selectGroupId, which obja reads to load that group's items into the same workListInfos entry.
 * Clicking an item opens CkdaActivity. Users of type 4 also get a button that opens
 * AddHomeWorkActivity.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.TodayHomeWorkAdapter;
import com.jalrolix.timeep.bean.HomeWorkInfo;
import com.jalrolix.timeep.bean.HomeWorkListInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TodayHomeworkActivity extends BaseActivity {
	private static final int REQ_CODE_ADD = 101;
	/**
	 * Filled with an empty list in initApp and not otherwise used in the code here.
	 */
	private List<HomeWorkInfo> list;// 教师添加发布作业的一组数据
	private LinearLayout add;//发布作业
	private MyApplication myapp;
	private int classId;
	/**
	 * Only the value 4 changes the screen: it keeps the publish button visible.
	 */
	private int type;
	private TextView tvStartTime;
	private TextView tvEndTime;
	private LinearLayout noData;// 没有数据的布局
	private ImageView search_iv;// 搜索查询店
	private ExpandableListView expandableListView;// 列表布局
	private TodayHomeWorkAdapter adapter;// 列表适配器
	private String json;
	private ArrayList<HomeWorkListInfo> workListInfos;// 一周的作业列表信息
	private ArrayList<HomeWorkInfo> workInfos;// 当天作业详情列表信息
	private LinearLayout ll;
	private LinearLayout add_father;
	/**
	 * pageCount, pageSize and pageNum appear only in the log line in getTable; the request itself
	 * sends just the date range.
	 */
	private int pageCount = 0;
	private int pageSize = 10000000;
	private int pageNum = 1;
	private Calendar cal;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat displayDF = new SimpleDateFormat("yyyy-MM-dd");
	/** 开始时间 **/
	private String startTime = "";
	/** 结束时间 **/
	private String endTime = "";
	private String xkStr = "";
	private String sjStr = "";
	/**
	 * Only declared; no code here reads it.
	 */
	private boolean isFlish = true;// 是不是下拉加载 默认是下拉加载
	private String weekStr = "";
	private String fbrStr = "";
	/**
	 * Index of the last clicked group; getService stores fetched items into this group. -1 until a
	 * group is clicked.
	 */
	private int selectGroupId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.today_homework);
		workListInfos = new ArrayList<HomeWorkListInfo>();
		findViews();
		initApp();
		BindListener();
		// A second list fetch after the one started inside initApp; both use the same range and
		// handlers.
		getData();
	}

	/** 初始化组件 */
	private void findViews() {
		/** 发布作业 **/
		add = (LinearLayout) findViewById(R.id.add);
		add_father = (LinearLayout) findViewById(R.id.add_father);
		ll = (LinearLayout) findViewById(R.id.ll);
		search_iv = (ImageView) findViewById(R.id.search_iv);
		tvStartTime = (TextView)findViewById(R.id.start_time );
		tvEndTime = (TextView)findViewById(R.id.end_time );
		noData = (LinearLayout) findViewById(R.id.nodata);
		expandableListView = (ExpandableListView) findViewById(R.id.today_exlist);
		// Removes the default expand arrow and dividers so the adapter's rows draw the whole group
		// look.
		expandableListView.setGroupIndicator(null);// 取消所有的头指示器
		expandableListView.setDivider(null);// 设置一级条目的分割线为空
	}

	/** 初始化 */
	private void initApp() {

		list = new ArrayList<HomeWorkInfo>();
		myapp = (MyApplication) this.getApplication();
		RealClassInfo info = myapp.getClassInfo();
		type = myapp.getUser_2().getUserType();//用户类型 家长：4
		// Type 4 keeps the publish button and the current layout; every other type hides it and
		// sets an 8 px bottom margin through upDateUI.
		if (type == 4) {
			add_father.setVisibility(View.VISIBLE);
		} else {
			upDateUI();
		}
		classId = info.getRealClassId();
		cal = Calendar.getInstance();
		// Seven days in milliseconds is 7*24*60*60*1000 = 604,800,000, which still fits in an int.
		// A run on a Friday therefore starts the range on the previous Friday.
		startTime = displayDF.format(new Date(new Date().getTime() - 7*24*60*60*1000));
		tvStartTime.setText(startTime);
		
		endTime = displayDF.format(new Date());
		tvEndTime.setText(endTime);

		// Runs obj_update before any group is clicked, so xkStr and sjStr are still the empty
		// strings set at declaration.
		update();
	}

	/** 更新作业已读状态 */
	public void update() {

		setWaitMsg("正在获取数据,请稍候...");
		System.out.println("调用");
		showDialog(DIALOG1_KEY);
		// MyAsyncTask receives the handler object and the names of its two methods. handleTable
		// casts p_result to Boolean, which matches getTable's return type.
		new MyAsyncTask(obj_update, "getTable", "handleTable").execute(new String[0]);
	}

	/** 绑定组件监听器 */
	private void BindListener() {
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Stored before the fetch starts, because getService needs it to find
						// which group the fetched items belong to.
						selectGroupId = groupPosition;
						xkStr = workListInfos.get(groupPosition).getSubject()
								.trim();// 学科名称
						sjStr = workListInfos.get(groupPosition).getAssignTime()
								.trim();// 时间
						// Items are fetched only when the group is still collapsed, which means
						// this click is expanding it. Collapsing a group starts no request.
						if (!expandableListView.isGroupExpanded(groupPosition)) {
							showDialog(DIALOG1_KEY);
							// 获取该组的作业详情
							new MyAsyncTask(obja, "getService", "iniDate").execute(new String[0]);
						}


						// 根据给定时间得到星期几
						if (!TextUtils.isEmpty(sjStr)) {
							// weekStr is only refreshed here. On a parse failure the previous
							// label stays.
							Date date;
							try {
								date = displayDF.parse(sjStr);
								Calendar c = Calendar.getInstance();
								c.setTime(date);
								// Calendar counts DAY_OF_WEEK from 1 for Sunday to 7 for Saturday,
								// so a Monday date gives "2" and sets 周一.
								String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
								if ("1".equals(mWay)) {
									weekStr = "周日";
								} else if ("2".equals(mWay)) {
									weekStr = "周一";
								} else if ("3".equals(mWay)) {
									weekStr = "周二";
								} else if ("4".equals(mWay)) {
									weekStr = "周三";
								} else if ("5".equals(mWay)) {
									weekStr = "周四";
								} else if ("6".equals(mWay)) {
									weekStr = "周五";
								} else if ("7".equals(mWay)) {
									weekStr = "周六";
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						// Returning false lets ExpandableListView expand or collapse the group as
						// it normally does.
						return false;
					}
				});

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Items of class category 2 open nothing. Every other category opens CkdaActivity
				// with the item's fields, the group's publisher and the weekday of the item's
				// own date.
				HomeWorkInfo hInfo = workListInfos.get(groupPosition).getWorkInfos()
						.get(childPosition);
				// 1-行政班 2-学科作业
				if (hInfo.getClassCategory() != 2) {
					String childName = hInfo.getTitle();// 主题
					String content = hInfo.getContent();// 内容
					String sjValue = hInfo.getAssignTime();// 时间
					String thumbnailPaths = hInfo.getThumbnailPath();// 缩略图
					String bmiddlePaths = hInfo.getBmiddlePath();// 大图

					// 发布人
					fbrStr = workListInfos.get(groupPosition).getTimeebuserName();
					Intent intent = new Intent(TodayHomeworkActivity.this, CkdaActivity.class);
					intent.putExtra("childName", childName);
					intent.putExtra("fbr", fbrStr);
					intent.putExtra("sj", sjValue);
					intent.putExtra("week", weekOf(sjValue));
					intent.putExtra("content", content);
					intent.putExtra("thumbnailPaths", thumbnailPaths);
					intent.putExtra("bmiddlePaths", bmiddlePaths);
					startActivity(intent);

				}
				return false;
			}
		});
		// Read once, when the listeners are bound. Both pickers therefore open on that day, not on
		// the date shown in the field.
		Calendar c=Calendar.getInstance();
		tvStartTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {

						// monthOfYear counts from zero, hence the +1: choosing March 5 gives month
						// 2 and formats as year-03-05, the same pattern displayDF uses.
						startTime = String.format("%4d-%02d-%02d", year,monthOfYear+1,dayOfMonth);
						tvStartTime.setText(startTime);
					}
				};
				DatePickerDialog dateDialog=new DatePickerDialog(TodayHomeworkActivity.this.getParent(),callback,c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				dateDialog.show(); 
			}
		});
		
		tvEndTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {

						endTime = String.format("%4d-%02d-%02d", year,monthOfYear+1,dayOfMonth);
						tvEndTime.setText(endTime);
						
					}
				};
				DatePickerDialog dateDialog=new DatePickerDialog(TodayHomeworkActivity.this.getParent(),callback,c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				dateDialog.show(); 
			}
		});
		search_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// startTime is filled with a default in initApp, so this check only stops a search
				// when that value is empty. endTime is not checked.
				if(TextUtils.isEmpty(startTime)){
					Toast.makeText(TodayHomeworkActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
					return;
				}
				setWaitMsg("正在获取数据,请稍候...");
				showDialog(DIALOG1_KEY);
				new MyAsyncTask(obj, "getTable", "handleTable")
				.execute(new String[0]);
			}
		});

		add_father.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/** 跳转页面 发布当日作业 **/
				Intent intent = new Intent(TodayHomeworkActivity.this, AddHomeWorkActivity.class);
				// Puts this activity in the shared params map under its class name before starting
				// the publish screen.
				mApp.mParamsMap.put("TodayHomeworkActivity", TodayHomeworkActivity.this);
				startActivity(intent);

			}

		});
	}


	private Object obj = new Object() {

		public boolean getTable(String p_par) {

			try {
				// Sends the user id, the user type as text, the class id and both range ends.
				String s = RepositoryService.getXyzxDao().getHomeWorkByTime(
						mApp.getUser_2().getUserId(),
						mApp.getUser_2().getUserType() + "", String.valueOf(classId), startTime,endTime);
				s = StringUtil.removeAnyTypeStr(s);
				Log.i("aa", "classId = " + classId + "searchTime = "
						+ startTime + "pageNum = " + pageNum + "pageSize = "
						+ pageSize);
				
				Log.i("aa", "今日作业json=" + s);
				if (!TextUtils.isEmpty(s)) {

					// Replaces the whole group list, so any items loaded earlier for groups are
					// dropped until the groups are clicked again.
					workListInfos = (ArrayList<HomeWorkListInfo>) Json2BeanUtils.Json2List(s,
							"com.jalrolix.timeep.bean.HomeWorkListInfo");

				}else{
					
					// An empty response returns false, so handleTable shows the no-data layout and
					// hides the list.
					return false;
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		}

		public void handleTable(String p_par) {

			Boolean result = (Boolean) p_result;
			if (result) {
				noData.setVisibility(View.GONE);
				expandableListView.setVisibility(View.VISIBLE);
				// A new adapter is built on every successful fetch because workListInfos now
				// refers to a different list object.
				adapter = new TodayHomeWorkAdapter(TodayHomeworkActivity.this, workListInfos);
				expandableListView.setAdapter(adapter);
			} else {

				noData.setVisibility(View.VISIBLE);
				expandableListView.setVisibility(View.GONE);
			}

		}

	};

	private Object obja = new Object() {

		public boolean getService(String p_par) {

			try {
				Log.i("aa", "今日作业详情参数=" + classId + xkStr + sjStr);
				json = RepositoryService.getXyzxDao().getJobDetails(
						mApp.getUser_2().getUserId(),
						mApp.getUser_2().getUserType() + "", classId + "",
						xkStr, sjStr, "-1");
				json = StringUtil.removeAnyTypeStr(json);
				Log.i("aa", "今日作业详情json=" + json);
				if (!TextUtils.isEmpty(json)) {

					workInfos = (ArrayList<HomeWorkInfo>) Json2BeanUtils.Json2List(json,
							"com.jalrolix.timeep.bean.HomeWorkInfo");
					if (workInfos.size() > 0) {// 得到子类集合
						Iterator<HomeWorkInfo> staffiter = workInfos.iterator();
						while (staffiter.hasNext()) {

							HomeWorkInfo info = staffiter.next();

						}

					}
				} else {
					// An empty response still gives the group an empty item list instead of
					// keeping its old items.
					workInfos = new ArrayList<HomeWorkInfo>();
				}
				workListInfos.get(selectGroupId).setWorkInfos(workInfos);

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		public void iniDate(String p_par) {

			Boolean result = (Boolean) p_result;
			if (result) {
				// Every group that is not expanded at this point loses its items, so only expanded
				// groups keep loaded children after the refresh.
				int len = workListInfos.size();
				for (int i = 0; i < len; i++) {
					if (!expandableListView.isGroupExpanded(i)) {
						workInfos = new ArrayList<HomeWorkInfo>();
						workListInfos.get(i).setWorkInfos(workInfos);
					}
				}
				adapter.notifyDataSetChanged();
			}
		}

	};


	/**
	 * 获取作业列表
	 */

	public void getData() {

			setWaitMsg("正在获取数据,请稍候...");
			showDialog(DIALOG1_KEY);
			new MyAsyncTask(obj, "getTable", "handleTable")
					.execute(new String[0]);
	}

	/** 更新 */
	public void upDateUI() {

		add_father.setVisibility(View.GONE);
		// Hides the publish button and leaves an 8 px bottom margin under the content; upDateUI2
		// shows the button and leaves 53 px.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 8);
		ll.setLayoutParams(lp);
	}

	/** 更新 */
	public void upDateUI2() {

		add_father.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, 0, 53);
		ll.setLayoutParams(lp);
	}

	/**
	 * Index 0 of the array is Sunday, matching DAY_OF_WEEK minus 1: a Saturday gives 7, which
	 * becomes index 6, 周六. If s is null or does not parse, the label set by the last group click
	 * is returned instead.
	 */
	private String weekOf(String s) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(displayDF.parse(s.trim()));
			return new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" }[c.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			return weekStr;
		}
	}

	// 字符串转整数
	public int strToInt(String s) {

		// Empty or null text gives 0. Non-numeric text throws NumberFormatException from
		// Integer.parseInt.
		int i = 0;
		// 从字符串转化成Int类型
		if (!TextUtils.isEmpty(s))
			i = Integer.parseInt(s);
		return i;
	}

	/**
	 * 判断给定字符串时间是否为今日
	 * 
	 * @param sdate
	 * @return boolean
	 */
	public boolean isToday(String sdate) {

		boolean b = false;
		Date time = toDate(sdate);
		Date today = new Date();
		// An unparseable date makes toDate return null, which gives false. Otherwise both dates
		// are formatted to yyyy-MM-dd and compared as text, so the time of day does not matter.
		if (time != null) {
			String nowDate = dateFormater2.get().format(today);
			String timeDate = dateFormater2.get().format(time);
			if (nowDate.equals(timeDate)) {
				b = true;
			}
		}
		return b;
	}

	public Date toDate(String sdate) {

		Date d = null;
		try {
			System.out.println("时间格式" + sdate);
			// Returns null when parsing fails; the exception is swallowed.
			d = dateFormater2.get().parse(sdate);
		} catch (ParseException e) {
			
		}
		return d;
	}

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance through this
	 * ThreadLocal.
	 */
	private final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {

		@SuppressLint("SimpleDateFormat")
		@Override
		protected SimpleDateFormat initialValue() {

			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	private Object obj_update = new Object() {
		// A field and not a local variable, so once a response sets it to true, later calls on
		// this object return true as well.
		boolean boo = false;

		public Boolean getTable(String p_par) {

				String s = RepositoryService.getXyzxDao().updateHomeWorkState(classId + "", xkStr, sjStr);
				s = StringUtil.removeAnyTypeStr(s);
				Log.i("aa", "今日作业是否已读状态json=" + s);

							// Success is judged only by the cleaned response containing the text
							// "true".
							if(!TextUtils.isEmpty(s) && s.contains("true")){
								boo = true;
							}
							return boo;
		}

		public void handleTable(String p_par) {

			Boolean result = (Boolean) p_result;
			if (result) {

			}

		}
	};
}
