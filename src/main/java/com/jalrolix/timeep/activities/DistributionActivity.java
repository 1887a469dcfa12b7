/*
 * Assigns a job to chosen classes and students: the classes held by MyApplication become the
 * groups of an expandable list, and a group's students are fetched only when that group is opened.
 * Work runs through MyAsyncTask, which is given one of the anonymous task objects and the names of
 * its fetch and result methods; each result method reads p_result as the value the fetch method
 * returned. Pressing the button runs resultListTask to build the class/student string from the
 * adapter's group states. Then sendTask posts that string with the jobId and submitTime taken from
 * the starting intent.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.AddCommentAdapter;
import com.jalrolix.timeep.adapter.AddCommentAdapter.AllCheckListener;
import com.jalrolix.timeep.bean.GroupInfo;
import com.jalrolix.timeep.bean.PhoneCircleUser;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.StudentInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.SelectButton;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.PhoneUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 分配作业页面 */
public class DistributionActivity extends BaseActivity implements OnClickListener {
	private List<PhoneCircleUser> allList;
	private Context context;
	private AddCommentAdapter adapter;
	private ExpandableListView expandableListView;
	private View expandView;
	private String circleName;
	private Button btnSend;
	private MyApplication myapp;
	private String userId;
	// 保存班级集合对象 RealClassInfo
	private List<RealClassInfo> phoneCircles;
	// 组的集合
	private List<GroupInfo> mList;// 子班级列表
	private ArrayList<StudentInfo> phoneCircleUsers; // 班级学生列表

	// 记录申请标识
	private static final int NOREQUEST_CODE = 0;// 未申请
	// 成功 加入圈子|班级
	private static final int HASREQUEST_CODE = 1;// 已申请
	private List<String> cList;// 子班级内容
	/**
	 * Index of the last clicked group, and -1 until a group is clicked. studentTask uses it to
	 * index phoneCircles, which works because circleTask builds the groups in phoneCircles order.
	 */
	private int selectGroupId = -1;
	/**
	 * Student lists are requested as one page (pageNum 1) of up to 5000 rows.
	 */
	private int pageSize = 5000;
	private int pageNum = 1;
	private int qType;
	private int qId;
	private String realClassUserId;
	/**
	 * Holds every chosen student user id; a student found in two selected classes is kept once.
	 */
	private HashSet<String> resultMap = new HashSet<String>();// 最终接口参数
	private List<Integer> list_int;
	private String editContent = null;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private boolean mIsStart = true;
	public static final int RESULT_CODE = 715;
	private boolean isSec = false;
	private int pageCount = 0;
	private int pageSized = 9;
	private int pageNumd = 1;

	private String jobId = "";
	private String submitTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addcomment);
		context = this;
		phoneCircles = new ArrayList<RealClassInfo>();
		mList = new ArrayList<GroupInfo>();
		myapp = (MyApplication) getApplication();
		// Replaces the empty list made just above with the class list held by MyApplication; the
		// groups built later must stay in this order.
		phoneCircles = myapp.getClassInfoList();
		myapp.getClassInfo();

		PhoneUserInfo userInfo = myapp.getUser_2();
		userId = userInfo.getUserId();
		// The order matters: findViews sets btnSend, which initApp relabels, and BindListener
		// starts loading groups into the list view that findViews found.
		findViews();
		initApp();
		BindListener();
		onClickListend();
	}

	private void findViews() {
		btnSend = (Button) findViewById(R.id.send_letter);
		expandableListView = (ExpandableListView) findViewById(R.id.send_letter_expandableListView);
		btnSend.setOnClickListener(this);
	}

	private void initApp() {
		btnSend.setText("确定");
		allList = new ArrayList<PhoneCircleUser>();
		Intent intent = getIntent();
		jobId = intent.getStringExtra("jobId");
		submitTime = intent.getStringExtra("submitTime");
		Log.e("aa", "jobId = " + jobId);
		Log.e("aa", "submitTime = " + submitTime);
	}

	private void BindListener() {
		expandableListView.setVisibility(View.VISIBLE);
		btnSend.setVisibility(View.VISIBLE);
		getCircle();
	}

	private void onClickListend() {

		// 设置监听，当一个组展开时，收缩其他组
		expandableListView.setOnGroupExpandListener(new OnGroupExpandListener() {

			// Collapses every other group so only one group is open at a time, matching the
			// adapter's single shared cirList.
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						expandableListView.collapseGroup(i);
					}
				}
			}
		});
		expandableListView.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandablelistview,
					View view, int i, long l) {
				selectGroupId = i;
				// Loads students only when the group is about to open; clicking an open group just
				// collapses it. The shared cirList is emptied and the focus position set so
				// studentTask.iniDate fills the right group.
				if (!expandableListView.isGroupExpanded(i)) {
					expandView = view;
					adapter.cirList.clear();
					adapter.setFocusPosition(i);
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(studentTask, "getService", "iniDate")
							.execute(new String[0]);
				}
				// Returning false lets the list do its default expand or collapse.
				return false;
			}

		});
	}

	private void getCircle() {
		// Clearing first stops a repeated call from adding the classes twice, since circleTask
		// appends to mList.
		if (mList != null) {
			mList.clear();
		}
		if (adapter != null) {
			adapter.cirList.clear();
		}
		expandableListView.setGroupIndicator(null);
		expandableListView.setDivider(null);
		expandableListView.setCacheColorHint(0);
		setWaitMsg("数据获取中...");
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(circleTask, "getService", "iniDate").execute(new String[0]);
	}

	/** 根据班级列表生成分组数据 数据封装在GroupInfo类中 */
	private Object circleTask = new Object() {
		// Builds one GroupInfo per class, in phoneCircles order, each with a child list holding
		// the single entry "0". With no network or no classes, mList comes back empty and iniDate
		// shows the no-data toast.
		public List<GroupInfo> getService(String optTag) {
			if (PhoneUtils.isNetworkAvailable(context)) {
				if (null != phoneCircles && phoneCircles.size() > 0) {
					for (int i = 0; i < phoneCircles.size(); i++) {
						GroupInfo gInfo = new GroupInfo();
						circleName = phoneCircles.get(i).getClassName().trim();
						int id = phoneCircles.get(i).getRealClassId();
						gInfo.setGroupName(circleName);
						gInfo.setCircleId(id);
						cList = new ArrayList<String>();
						cList.add("0");// 设置为默认选中
						gInfo.setList(cList);
						mList.add(gInfo);
					}
				}
			}
			return mList;
		}

		public void iniDate(String optTag) {
			List<GroupInfo> result = (List<GroupInfo>) p_result;
			if (result != null && result.size() > 0) {
				adapter = new AddCommentAdapter(context, mList);
				adapter.setRefreshParentUIListener(new AllCheckListener() {
					@Override
					public void allChooseRefreshUI(int groupId) {
						// Maps the group position to an on-screen row by subtracting the first
						// visible position: group 5 with row 3 at the top is child 2. Its
						// SelectButton gets state 2, all chosen. If the row is off screen the
						// lookup throws, and the state is stored in adapter.Blist instead.
						try {
							((SelectButton) expandableListView.getChildAt(
									groupId
											- expandableListView
													.getFirstVisiblePosition())
									.findViewById(R.id.send_letter_cb))
									.setState(2);
						} catch (Exception e) {
							adapter.Blist.set(groupId, 2);
						}
					}

					public void allCancelRefreshUI(int groupId) {
						// Same row lookup as above, with state 0 for none chosen.
						try {
							((SelectButton) expandableListView.getChildAt(
									groupId
											- expandableListView
													.getFirstVisiblePosition())
									.findViewById(R.id.send_letter_cb))
									.setState(0);
						} catch (Exception e) {
							adapter.Blist.set(groupId, 0);
						}
					}

					@Override
					public void partChooseRefreshUI(int groupId) {
						// Same row lookup as above, with state 1 for some chosen.
						try {
							((SelectButton) expandableListView.getChildAt(
									groupId
											- expandableListView
													.getFirstVisiblePosition())
									.findViewById(R.id.send_letter_cb))
									.setState(1);
						} catch (Exception e) {
							adapter.Blist.set(groupId, 1);
						}
					}

					@Override
					public void textClickRefreshUI(int groupPosition) {
					}
				});
				expandableListView.setAdapter(adapter);
			} else {
				Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/** 获取学生列表业务层数据 数据封装在StudentInfo类中 */
	private Object studentTask = new Object() {
		public ArrayList<StudentInfo> getService(String optTag) {

			// Reads the class id through selectGroupId, so this task must run only after a group
			// click has set it.
			qId = phoneCircles.get(selectGroupId)
					.getRealClassId();
			String str = StringUtil.removeAnyTypeStr(RepositoryService
					.getJwzxDao().getClassStudentsList(qId + "", "", pageNum,
							pageSize));
			phoneCircleUsers = null;
			if (!TextUtils.isEmpty(str)) {
				System.out.println("圈子 子列表>>>>>>>" + str);
				// The response is read as a prefix, then ###, then the JSON list; only the piece
				// after the first ### is parsed.
				String [] s = str.split("###");
				String jsonStr = s[1];
				phoneCircleUsers = (ArrayList<StudentInfo>) Json2BeanUtils
						.Json2List(jsonStr, "com.jalrolix.timeep.bean.StudentInfo");
			}
			return phoneCircleUsers;
		}

		public void iniDate(String optTag) {
			ArrayList<StudentInfo> result = (ArrayList<StudentInfo>) p_result;
			if (result != null && result.size() > 0) {
				// Adds the students to the shared cirList. It then gives the child adapter the
				// focused group's check map and parent state, so earlier ticks and the group's
				// state come back.
				for (StudentInfo s : result) {
					adapter.cirList.add(s);
				}
				adapter.adapter
						.setCheckMap(adapter.getChildList().get(
								adapter.getFocusPosition()));
				adapter.adapter.setParentState(adapter.Blist.get(adapter
						.getFocusPosition()));
				adapter.adapter.notifyDataSetChanged();
			}
		}
	};

	// 获取发送数据集合
	private String resultStr = "";// 班级id/学生1用户id,学生2用户id,....&班级id2/学生1用户id,学生2用户id,....&
	/**
	 * Builds resultStr from adapter.Blist, where 0 means no one chosen, 1 some and 2 all. State 1
	 * uses the keys of that group's check map, and state 2 fetches the whole roster through
	 * getResultListObj. For example, class 12 with checked ids a and b gives 12/a,b,& (id order
	 * follows the map's iteration).
	 */
	private Object resultListTask = new Object() {
		public String getTable(String optTag) {
			for (int i = 0; i < adapter.Blist.size(); i++) {
				if (adapter.Blist.get(i) != 0) {
					if (adapter.Blist.get(i) == 1) {
						Iterator it = adapter.getChildList().get(i).entrySet()
								.iterator();
						String tempStr = phoneCircles.get(i).getRealClassId()
								+ "/";
						while (it.hasNext()) {
							Map.Entry entry = (Map.Entry) it.next();
							String key = (String) entry.getKey();
							resultMap.add(key);
							tempStr = tempStr + key + ',';
						}
						resultStr = resultStr + tempStr + '&';
					} else if (adapter.Blist.get(i) == 2) {
						getResultListObj(i);
					}
				}
			}
			// Joins the deduplicated ids with commas and no trailing comma, for example a,b, for
			// the log line below.
			Iterator<String> iterator = resultMap.iterator();
			String sendid = "";
			while (iterator.hasNext()) {
				String key = iterator.next();
				sendid += key;
				if (iterator.hasNext()) {
					sendid += ",";
				}
			}

			Log.v("aa", "群发测试人员" + sendid);
			return resultStr;
		}

		public void handleTable(String optTag) {
			// An empty resultStr means no group had anyone selected, so nothing is sent.
			if (null != resultStr && resultStr.length() > 0) {
				// sendTask reads realClassUserId, so it must be set before that task starts.
				realClassUserId = resultStr;// 数组拼接
				setWaitMsg("正在分配作业,请稍候...");
				showDialog(DIALOG2_KEY);
				new MyAsyncTask(sendTask, "getTable", "handleTable")
						.execute(new String[0]);
				finish();
			} else {
				Toast.makeText(context, "请选择发送人员!", Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 分配作业
	private Object sendTask = new Object() {
		public boolean getTable(String optTag) {
			boolean result = false;
			try {
				String str = StringUtil.removeAnyTypeStr(RepositoryService
						.getLearningCenterDao().allotRealClassJob(jobId,
								submitTime, realClassUserId));
				System.out.println("jobId>>>" + jobId);
				System.out.println("submitTime>>>" + submitTime);
				System.out.println("realClassUserId>>>" + realClassUserId);
				// Success is only a trimmed response of exactly true. A null str throws inside the
				// try and also counts as failure.
				if (str.trim().equals("true")) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		public void handleTable(String optTag) {
			boolean result = (Boolean) p_result;
			if (result) {
				Toast.makeText(context, "作业分配成功!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "发送失败!", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/***********************************************************************************************************************/
	public int strToInt(String str) {
		// Null or empty text gives 0; text that is not a whole number makes parseInt throw
		// NumberFormatException.
		int i = 0;
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
		return i;
	}

	public String intToStr(int i) {
		return String.valueOf(i);
	}

	private String formatDateTime(long timeInMillis) {
		// Zero millis gives an empty string; any other value is formatted with the MM-dd HH:mm
		// pattern.
		return (0L == timeInMillis) ? "" : mDateFormat.format(new Date(
				timeInMillis));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_letter:
			// adapter exists only after circleTask found at least one class, so without it nothing
			// can have been chosen.
			if (adapter == null) {
				Toast.makeText(context, "请选择发送人员!", Toast.LENGTH_SHORT).show();
			} else {
				new MyAsyncTask(resultListTask, "getTable", "handleTable")
						.execute(new String[0]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the full roster of class i for a group marked all chosen, because its students are
	 * otherwise loaded only by opening the group. It appends classId/ids& to resultStr and adds
	 * each id to resultMap; an empty roster adds nothing to resultStr.
	 */
	private void getResultListObj(int i) {
		Log.v("aa", "开始getResultListObj position=" + i);
		qId = phoneCircles.get(i)
				.getRealClassId();
		String str = StringUtil.removeAnyTypeStr(RepositoryService.getJwzxDao()
				.getClassStudentsList(qId + "", "", pageNum, pageSize));
		phoneCircleUsers = null;
		if (!TextUtils.isEmpty(str)) {
			Log.v("aa", "全选方法中圈子 子列表>>>>>>>" + str);
			// The limit -1 keeps trailing empty pieces, so a response ending in ### yields an
			// empty s[1].
			String [] s = str.split("###", -1);
			String jsonStr = s[1];
			phoneCircleUsers = (ArrayList<StudentInfo>) Json2BeanUtils.Json2List(
					jsonStr, "com.jalrolix.timeep.bean.StudentInfo");
		}
		String tempStr = phoneCircles.get(i)
				.getRealClassId() + "/";
		if (null != phoneCircleUsers && phoneCircleUsers.size() > 0) {
			for (int j = 0; j < phoneCircleUsers.size(); j++) {
				tempStr = tempStr + phoneCircleUsers.get(j).getUserId() + ',';
				resultMap.add(phoneCircleUsers.get(j).getUserId());
				Log.v("aa", "循环添加发送人id>>>>" + phoneCircleUsers.get(j).getUserId());
			}
			resultStr = resultStr + tempStr + '&';
		}
		Log.v("aa", "结束getResultListObj position=" + i);
	}
}
