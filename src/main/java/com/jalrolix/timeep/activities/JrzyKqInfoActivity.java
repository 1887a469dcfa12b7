/*
 * Shows one day's homework for a subject. A header is built from the "bt", "fbr" and "sj" extras
 * plus the weekday worked out from the date, above an expandable list with after-class work as
 * group 0 and online work as group 1. On start it sends a read-state update through obj_update,
 * builds both groups over empty lists, and shows or hides an add bar based on user type and date.
 * Expanding a group collapses the other, sets netType, clears both lists and fetches that group's
 * items through obj. Tapping an after-class item opens CkdaActivity.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.JrzyKqInfoAdapter;
import com.jalrolix.timeep.bean.HomeWorkInfo;
import com.jalrolix.timeep.bean.JrzyGroup;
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
import java.util.List;

/**
 * 作业详细信息
 */
public class JrzyKqInfoActivity extends BaseActivity {
	private TextView news_title;
	private TextView title;
	private TextView fl_name;
	private TextView sj_tv,week;
	private ExpandableListView elv;
	private Button back;
	private List<JrzyGroup> allList;
	private JrzyKqInfoAdapter adapter;
	/**
	 * Parses the "sj" extra to find the weekday; only initApp uses it.
	 */
	private SimpleDateFormat displayDF = new SimpleDateFormat("yyyy-MM-dd");
	private LinearLayout ll,add,add_father;
	private String fbrStr,sjStr,weekStr;
	/**
	 * Both come from MyApplication in initApp; type 4 combined with today's date is the one case
	 * that shows the add bar.
	 */
	private int classId,type;
	private MyApplication myapp;
	private String xkStr;
	/**
	 * onGroupExpand sets it before each fetch; obj reads it both for the request and to pick which
	 * list to fill, and an empty value fills neither.
	 */
	private String netType="";//2在线作业，3课后作业
	/**
	 * kq_list backs group 0 and zx_list group 1; obj appends to them and onGroupExpand clears
	 * them, and each step is followed by notifyDataSetChanged.
	 */
	private List<HomeWorkInfo> kq_list,zx_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jrzykqinfo);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.top_title);
		add= (LinearLayout) findViewById(R.id.add);
		add_father= (LinearLayout) findViewById(R.id.add_father);
		ll= (LinearLayout) findViewById(R.id.ll);
		news_title = (TextView) findViewById(R.id.news_title);
		fl_name= (TextView) findViewById(R.id.fl_name);
		sj_tv = (TextView) findViewById(R.id.sj);
		week= (TextView) findViewById(R.id.hptv);
		elv= (ExpandableListView) findViewById(R.id.elv);
	}

	public void initApp() {
		title.setText("今日作业");
		//接收上一个页面传来的数据
		Intent intent=getIntent();
		String bt=intent.getStringExtra("bt");
		String sj=intent.getStringExtra("sj");
		sjStr=sj;
		fbrStr=intent.getStringExtra("fbr");
		xkStr=intent.getStringExtra("xk");
		news_title.setText(bt);
		fl_name.setText(fbrStr);
		sj_tv.setText(sj);
		// getClassInfo() and getUser_2() must return non-null here, since their getters are called
		// directly.
		myapp=(MyApplication) getApplication();
		RealClassInfo classInfo=myapp.getClassInfo();
		classId=classInfo.getRealClassId();
		type = myapp.getUser_2().getUserType();
		if (!TextUtils.isEmpty(sj)) {
			week.setVisibility(View.VISIBLE);
			Date date;
			try {
				date = displayDF.parse(sj);
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so "1" maps to 周日
				// and "2" to 周一. A parse failure leaves weekStr null, and weekStr is also passed
				// on to CkdaActivity.
				String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
				if (mWay.equals("1")) {
					weekStr = "周日";
				} else if (mWay.equals("2")) {
					weekStr = "周一";
				} else if (mWay.equals("3")) {
					weekStr = "周二";
				} else if (mWay.equals("4")) {
					weekStr = "周三";
				} else if (mWay.equals("5")) {
					weekStr = "周四";
				} else if (mWay.equals("6")) {
					weekStr = "周五";
				} else if (mWay.equals("7")) {
					weekStr = "周六";
				}
				week.setText(weekStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}else {
			week.setVisibility(View.GONE);
		}
		
		
		//填充数据
		initDate();
		
		
		
		
	}

	/**
	 * update() only starts the read-state request and never touches kq_list or zx_list, so both
	 * are still empty when the names are chosen and the plain names without a count are used;
	 * items arrive only when a group is expanded.
	 */
	public void initDate(){
		allList=new ArrayList<JrzyGroup>();
		kq_list=new ArrayList<HomeWorkInfo>();
		zx_list=new ArrayList<HomeWorkInfo>();
		update();
		JrzyGroup group=new JrzyGroup();
		if (kq_list!=null&&kq_list.size()>0) {
			group.setGroupName("课后作业"+"(共"+kq_list.size()+"题)");
		}else {
			group.setGroupName("课后作业");
		}
		group.setList(kq_list);
		allList.add(group);
		group=new JrzyGroup();
		if (zx_list!=null&&zx_list.size()>0) {
			group.setGroupName("在线作业"+"(共"+zx_list.size()+"题)");
		}else {
			group.setGroupName("在线作业");
		}	
		group.setList(zx_list);
		allList.add(group);
		adapter = new JrzyKqInfoAdapter(JrzyKqInfoActivity.this,allList);
		elv.setAdapter(adapter);
		
		//用户类型为4且日期是今天时显示加号
		if (type==4) {
			if (isToday(sjStr)) {
				upDateUI2();//显示加号
			}else {
				upDateUI();//不显示加号
			}
		}else {
			upDateUI();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Group 0 collapses each time the screen returns, such as after CkdaActivity opened from
		// one of its items, so expanding it again fetches a fresh list.
		elv.collapseGroup(0);
	}
	public void upDateUI() {
		// gone掉加号
		add_father.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// These params replace the layout's own, so ll fills its parent either way; only the
		// bottom margin differs, 8 px here against 53 px in upDateUI2.
		lp.setMargins(0, 0, 0, 8);
		ll.setLayoutParams(lp);
	}

	public void upDateUI2() {
		// 显示加号
		add_father.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		lp.setMargins(0, 0, 0, 53);
		ll.setLayoutParams(lp);
	}
	
	//异步更新已读状态
	public void update() {
		setWaitMsg("正在获取数据,请稍候...");// 设置要显示的等待信息
		showDialog(DIALOG2_KEY);// 显示进度条
		// Shows the shared wait dialog; obj_update judges success only from the reply text.
		new MyAsyncTask(obj_update, "getTable", "handleTable").execute();
	}
	
	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Only after-class items open the detail screen. Each field is trimmed, so the
				// title, content, assign time and both image paths must be non-null, and returning
				// false leaves the click unconsumed.
				if (groupPosition == 0) {
					HomeWorkInfo info = (HomeWorkInfo) allList
							.get(groupPosition).getList().get(childPosition);
					String childName = info.getTitle().trim();
					String content = info.getContent().trim();
					String sj = info.getAssignTime().trim();
					String thumbnailPaths = info.getThumbnailPath().trim();
					String bmiddlePaths = info.getBmiddlePath().trim();
					Intent intent = new Intent(JrzyKqInfoActivity.this,
							CkdaActivity.class);
					intent.putExtra("childName", childName);
					intent.putExtra("fbr", fbrStr);
					intent.putExtra("sj", sj);
					intent.putExtra("week", weekStr);
					intent.putExtra("content", content);
					intent.putExtra("thumbnailPaths", thumbnailPaths);
					intent.putExtra("bmiddlePaths", bmiddlePaths);
					startActivity(intent);
				}

				return false;
			}
		});
		
		
		//设置每次只能展开一个group
		elv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapsing every other index leaves only groupPosition open; with two groups,
				// expanding 1 collapses 0 and the reverse.
				for (int i = 0; i < allList.size(); i ++) {   
	                if (groupPosition!= i) {
	                	elv.collapseGroup(i);   
					}
		        }
				// Set before the fetch starts, since getTable sends it with the request.
				if (groupPosition==0) {
					netType="3";//课后
				}else if (groupPosition==1) {
					netType="2";//在线
				}
				// Both lists are emptied because handleTable appends, so re-expanding a group does
				// not duplicate its items; the other group's items are dropped too and return only
				// on its next expansion.
				kq_list.clear();
				zx_list.clear();
				adapter.notifyDataSetChanged();
				setWaitMsg("正在获取数据,请稍候...");// 设置要显示的等待信息
				showDialog(DIALOG2_KEY);// 显示进度条
				// 加载数据
		    	new MyAsyncTask(obj, "getTable", "handleTable").execute();
			}
		});
		add_father.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JrzyKqInfoActivity.this,
						AddHomeWorkInfoActivity.class);
				intent.putExtra("xkName",xkStr);
				startActivity(intent);
			}
		});

	}

	
	

	/**
	 * 异步读取数据
	 */
	private Object obj = new Object() {
		// Holds the reply from getTable so that handleTable can parse it afterwards; every fetch
		// replaces it.
		private String json;
		boolean boo = false;
		public Boolean getTable(String id) {// 获取数据
			// The reply counts as data whenever it is non-empty after removeAnyTypeStr, whatever
			// it contains.
			json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getHomeWorkDetails(""+classId, xkStr, sjStr, netType));
			Log.i("aa", "今日作业详情json=" + json);
			boo = !TextUtils.isEmpty(json);
			return boo;
		}

		@SuppressWarnings("unchecked")
		public void handleTable(String id) {// 处理数据
			// p_result must be a Boolean here; a null would throw when unboxed.
			boolean result=(Boolean) p_result;
			if (result) {
				//课后作业
				if (netType.equals("3")) {
					List<HomeWorkInfo> mList = (List<HomeWorkInfo>) Json2BeanUtils
							.Json2List(json, "com.jalrolix.timeep.bean.HomeWorkInfo");
					if (mList!=null&&mList.size()>0) {
						for (HomeWorkInfo homeWorkInfo : mList) {
							kq_list.add(homeWorkInfo);
						}
					}else {
						Toast.makeText(JrzyKqInfoActivity.this, "暂无课后作业", Toast.LENGTH_SHORT).show();
					}
				}
				//在线作业
				else if (netType.equals("2")) {
					List<HomeWorkInfo> mList = (List<HomeWorkInfo>) Json2BeanUtils
							.Json2List(json, "com.jalrolix.timeep.bean.HomeWorkInfo");
					if (mList!=null&&mList.size()>0) {
						for (HomeWorkInfo homeWorkInfo : mList) {
							zx_list.add(homeWorkInfo);
						}
					}else {
						Toast.makeText(JrzyKqInfoActivity.this, "暂无在线作业", Toast.LENGTH_SHORT).show();
					}
				}
				Log.i("aa", "kq_list size="+kq_list.size());
				Log.i("aa", "zx_list size="+zx_list.size());
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(JrzyKqInfoActivity.this, "暂无数据",Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	
	/**
	 * 异步更新作业已读状态
	 */
	private Object obj_update = new Object() {
		boolean boo = false;
		public Boolean getTable(String id) {// 获取数据
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().updateHomeWorkState(""+classId, xkStr, sjStr));
			Log.i("aa", "今日作业是否已读状态json=" + json);
			// Success needs a non-empty reply that contains "true" anywhere in its text.
			if (!TextUtils.isEmpty(json)&&json.contains("true")) {
				boo = true;
			}
			return boo;
		}

		public void handleTable(String id) {// 处理数据
			boolean result=(Boolean) p_result;
			if (!result) {
				Toast.makeText(JrzyKqInfoActivity.this, "今日作业修改状态失败",Toast.LENGTH_SHORT).show();
			} 
		}
	};

	
	// 判断是否是今天
	public boolean isToday(String sstr) {
		// Both dates go through the same yyyy-MM-dd formatter and the strings are compared, so the
		// time of day is ignored; a null or unparsable input gives false.
		boolean b = false;
		Date time = toDate(sstr);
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

	// 将字符串转为时间
	public Date toDate(String sdate) {
		Date time = null;
		try {
			// DateFormat.parse(String) stops once the pattern is matched, so trailing text such as
			// a time part is ignored; a parse failure is swallowed and yields null.
			time = sdate == null ? null : dateFormater2.get().parse(sdate);
		} catch (ParseException e) {
		}
		return time;
	}
	
	//线程安全化的日期格式类
	private final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	/**
	 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, since one instance must not be shared
	 * across threads; isToday and toDate both use it.
	 */
	private final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};
	
}
