/*
 * Lets the user pick students from their classes and hands the chosen ids back to the calling
 * activity as its result. One group is built per class from the application's class list. Tapping
 * a closed group loads that class's students from the server into the adapter, and only one group
 * stays open at a time. On confirm, each group's selection state decides where its ids come from:
 * the group's check map, or a fresh fetch of the whole class. The ids are gathered into one set
 * that is returned through setResult. Background work goes through MyAsyncTask, which is given a
 * loader object plus the names of its fetch and UI methods, and the UI methods read p_result.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.AddCommentAdapter;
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

public class AddCommentActivity extends BaseActivity implements View.OnClickListener {
	private MyApplication myapp;
	private Context context;
	private List<RealClassInfo> phoneCircles;// 我的圈子列表
	private ArrayList<StudentInfo> phoneCircleUsers;// 圈子     子列表
	private Button btnBack;
	private Button btnSend;
	private ExpandableListView expandableListView;
	private TextView title;
	private List<android.R.integer> list_int;
	private List<GroupInfo> mList;
	private List<String> cList;
	private String circleName;
	private AddCommentAdapter adapter;
	private int qId;
	private int qType;
	private List<PhoneCircleUser> allList;
	/**
	 * Stays -1 until a group header is tapped. studentLoader uses it as an index into
	 * phoneCircles, which works because circleLoader builds groups in the same order as
	 * phoneCircles.
	 */
	private int selectGroupId = -1;
	/**
	 * Every student request asks for page 1 with up to 5000 rows, so a class is fetched in one
	 * call.
	 */
	private int pageSize = 5000;
	private int pageNum = 1;
	/**
	 * Collects the chosen student ids; as a HashSet, an id reached through two groups is returned
	 * once.
	 */
	private HashSet<String> resultMap = new HashSet<String>();
	/**
	 * Result codes for the caller: 1 with a "studentId" extra when at least one student was
	 * chosen, 0 otherwise.
	 */
	private static final int NOREQUEST_CODE = 0;
	private static final int HASREQUEST_CODE = 1;
	private String userId;
	private View expandView;
	private String editContent=null;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	private boolean mIsStart = true;
	private boolean isSec = false;
	private int pageCount = 0;
	private int pageSized = 9;
	private int pageNumd = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.addcomment);
		context = this;
		phoneCircles = new ArrayList<RealClassInfo>();
		mList = new ArrayList<GroupInfo>();
		myapp = (MyApplication) this.getApplication();
		// The order of this list fixes the group positions that every later index lookup
		// (selectGroupId, getResultListObj) depends on.
		phoneCircles = myapp.getClassInfoList();
		myapp.getClassInfo();
		PhoneUserInfo userInfo = myapp.getUser_2();
		userId = userInfo.getUserId();
		findViews();
		initApp();
		// BindListener starts loading the groups; the listeners set next use adapter, which exists
		// only once circleLoader has produced data.
		BindListener();
		onClickListend();
	}
	private void findViews() {
		title = (TextView) findViewById(R.id.top_title);
		btnBack = (Button) findViewById(R.id.back);
		btnSend = (Button) findViewById(R.id.send_letter);
		expandableListView = (ExpandableListView) findViewById(R.id.send_letter_expandableListView);
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);

	}

	private void initApp() {
		title.setText("选择学生");
		btnSend.setText("确定");
		// 发送人员对象集合
		allList = new ArrayList<PhoneCircleUser>();
	}

	private void BindListener() {
	    expandableListView.setVisibility(View.VISIBLE);
		btnSend.setVisibility(View.VISIBLE);
		getCircle();

	}

	private void onClickListend() {
		// 展开一个分组时收起其余分组
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapsing every other group keeps one group open, matching the single shared
				// adapter.cirList that holds only the open group's students.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						expandableListView.collapseGroup(i);
					}
				}
			}
		});
	    expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView expandablelistview,
					View view, int i, long l) {
				selectGroupId = i;
				// Only when a group is about to expand is the shared student list cleared and
				// reloaded; the focus position tells studentLoader.iniDate which group the data
				// belongs to.
				if (!expandableListView.isGroupExpanded(i)) {
					expandView = view;
					adapter.cirList.clear();
					adapter.setFocusPosition(i);
					showDialog(DIALOG2_KEY);
					 new MyAsyncTask(studentLoader,"getService", "iniDate").execute();
				}
				// Returning false lets ExpandableListView still perform its default expand or
				// collapse.
				return false;
			}
		});
	}
	private void getCircle() {
		if (mList != null) {
			mList.clear();
		}
		if (adapter != null) {
			adapter.cirList.clear();
		}
		// 不显示内容图标（有展开折叠的图标，属性group_indicator）
		expandableListView.setGroupIndicator(null);
		expandableListView.setDivider(null);
		expandableListView.setCacheColorHint(0);
		 setWaitMsg("我的圈子获取中...");
		 showDialog(DIALOG2_KEY);
		// circleLoader's getService builds the groups and its iniDate installs the adapter once
		// they are ready.
		new MyAsyncTask(circleLoader, "getService", "iniDate").execute();
		
	}

	// 点击返回/确定事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.send_letter:
			// adapter is null until groups were loaded with data, so confirming earlier only shows
			// a toast.
			if (adapter == null) {
				Toast.makeText(context, "请选择发送人员!",
						Toast.LENGTH_SHORT).show();
			} else {
				showDialog(DIALOG2_KEY);
				new MyAsyncTask(getResultListObj, "getTable", "handleTable")
						.execute();
			}
			break;
		}
	}
	
	private Object circleLoader = new Object() {
		public List<GroupInfo> getService(String url) {
			if (PhoneUtils.isNetworkAvailable(context)) {
				// Without a network or without classes nothing is added, mList stays empty because
				// getCircle cleared it, and iniDate shows the no-data toast.
				if (phoneCircles != null && phoneCircles.size() > 0) {
					for (int i = 0; i < phoneCircles.size(); i++) {
						GroupInfo info = new GroupInfo();
						circleName = phoneCircles.get(i).getClassName().trim();
						int id = phoneCircles.get(i).getRealClassId();
						info.setGroupName(circleName);
						info.setCircleId(id);
						// Each group starts with a one-entry placeholder child list "0"; real
						// students are loaded later, when the group is clicked.
						cList = new ArrayList<String>();
						cList.add("0");
						info.setList(cList);
						mList.add(info);
					}
				}
			}
			return mList;
		}

		public void iniDate(String url) {
			// p_result is cast to the same list type that getService returns.
			List<GroupInfo> result = (List<GroupInfo>) p_result;
			if (result != null && result.size() > 0) {
				adapter = new AddCommentAdapter(context, mList);
				//接口回调 
				adapter.setRefreshParentUIListener(new AddCommentAdapter.AllCheckListener() {
					@Override
					public void allChooseRefreshUI(int position) {
						try {
							// Subtracting the first visible position turns the group index into an
							// index among on-screen views. If the row is off screen, getChildAt
							// yields null and findViewById throws, so the catch stores the state
							// in adapter.Blist instead.
							View vg = expandableListView
									.getChildAt(position
											- expandableListView
													.getFirstVisiblePosition());
							SelectButton button = (SelectButton) vg
									.findViewById(R.id.send_letter_cb);
							//设置全选状态
							button.setState(2);
						} catch (Exception e) {
							// Blist uses the same codes as the button: 0 none, 1 part, 2 all.
							adapter.Blist
									.set(position, 2);
						}
					}

					@Override
					public void allCancelRefreshUI(int position) {
						try {
							//获取当前view ， 点击范围内的子view
							View vg = expandableListView
									.getChildAt(position
											- expandableListView
													.getFirstVisiblePosition());
							SelectButton button = (SelectButton) vg
									.findViewById(R.id.send_letter_cb);
							button.setState(0);
						} catch (Exception e) {
							adapter.Blist.set(position, 0);
						}
					}

					@Override
					public void partChooseRefreshUI(int position) {
						try {
							View vg = expandableListView
									.getChildAt(position
											- expandableListView
													.getFirstVisiblePosition());
							SelectButton button = (SelectButton) vg
									.findViewById(R.id.send_letter_cb);
							button.setState(1);
						} catch (Exception e) {
							adapter.Blist
									.set(position, 1);
						}
					}

					@Override
					public void textClickRefreshUI(int position) {

					}
				});
				expandableListView.setAdapter(adapter);
			} else {
				Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	private Object studentLoader = new Object() {

		public ArrayList<StudentInfo> getService(String url) {
			// Relies on onGroupClick having set selectGroupId before this task started.
			qId = phoneCircles.get(selectGroupId).getRealClassId();
			String json = StringUtil
					.removeAnyTypeStr(RepositoryService
							.getJwzxDao()
							.getClassStudentsList(""+qId, "", pageNum, pageSize));
			phoneCircleUsers = null;
			if (!TextUtils.isEmpty(json)) {
				System.out.println("圈子 子列表>>>>>>>" + json);
				// The JSON is the piece after the first "###". A response with no "###" makes
				// index 1 throw ArrayIndexOutOfBoundsException.
				String jsonStr = json.split("###")[1];
				phoneCircleUsers = (ArrayList<StudentInfo>) Json2BeanUtils
						.Json2List(jsonStr,
								"com.jalrolix.timeep.bean.StudentInfo");
			}
			return phoneCircleUsers;
		}

		public void iniDate(String url) {
			ArrayList<StudentInfo> result = (ArrayList<StudentInfo>) p_result;
			if (result != null && result.size() > 0) {
				for(StudentInfo user:result){
					// Students are appended to the shared cirList, which onGroupClick emptied
					// before this load.
					adapter.cirList.add(user);
				
				}
				// The child adapter gets the focused group's check map and its parent state from
				// Blist, so a group marked all or part shows matching child checks.
				adapter.adapter.setCheckMap(adapter.getChildList().get(
						adapter.getFocusPosition()));
				adapter.adapter.setParentState(adapter.Blist.get(
						adapter.getFocusPosition()).intValue());
				adapter.adapter.notifyDataSetChanged();
			}
		}
	};

   private String resultStr = "";
	private Object getResultListObj = new Object(){
		
		public String getTable(String url) {
			//结果处理
			 for (int i = 0; i < adapter.Blist.size(); i++) {
				 if (adapter.Blist.get(i) == 0) {
					} else if (adapter.Blist.get(i) == 1) {

						 // For a partly chosen group, every key of its child map, a student id, is
						 // added.
						 Iterator iter = adapter.getChildList().get(i).entrySet().iterator();
						 while (iter.hasNext()) {
						   Map.Entry entry = (Map.Entry) iter.next();
						   String stuId = (String) entry.getKey();
						   resultMap.add(stuId);
						 }
						
					} else if (adapter.Blist.get(i) == 2) {
						// A fully chosen group is fetched again in full, because its students are
						// only loaded when the group is expanded and may never have been shown
						// here.
						getResultListObj(i);
					}
				}
			 
			    // The comma-joined string is only written to the log.
			    String test ="";
			    Iterator<String> iterator = resultMap.iterator();
			    while (iterator.hasNext()) {
			       test+=iterator.next();
			       if (iterator.hasNext()) {
			          test+=",";
			       }
			    }
			    Log.v("aa","群发测试人员"+test);
			    
			return resultStr;
		}
		public void handleTable(String url) {
			// With at least one id, the set travels as a Serializable under "studentId" with code
			// 1; otherwise code 0 is sent with no extras. In both cases finish returns control to
			// the caller.
			if (resultMap != null && resultMap.size() > 0) {
				
				Intent intent = new Intent(AddCommentActivity.this,AddCommentContentActivity.class);
				Bundle bundle = new Bundle(); 
				bundle.putSerializable("studentId", resultMap);
				intent.putExtras(bundle); 
				AddCommentActivity.this.setResult(HASREQUEST_CODE,intent);
			} else {
				Intent intent = new Intent(AddCommentActivity.this,AddCommentContentActivity.class);
				AddCommentActivity.this.setResult(NOREQUEST_CODE,intent);
			}
			
			finish();
		}
	};
    
	//全选
	private void getResultListObj(int position) {
		Log.v("aa","开始getResultListObj position="+position);
		// position is a group index, which equals the class index in phoneCircles.
		qId = phoneCircles.get(position).getRealClassId();
		
		String json = StringUtil.removeAnyTypeStr(RepositoryService.getJwzxDao().getClassStudentsList(qId+"", "", pageNum, pageSize));
		phoneCircleUsers = null;
		
		if (!TextUtils.isEmpty(json)) {
			Log.v("aa","全选方法中圈子 子列表>>>>>>>" + json);
			// A limit of -1 keeps trailing empty pieces, so "x###" still yields index 1 as an
			// empty string rather than throwing.
			String jsonStr = json.split("###", -1)[1];
			phoneCircleUsers = (ArrayList<StudentInfo>) Json2BeanUtils
					.Json2List(jsonStr,
							"com.jalrolix.timeep.bean.StudentInfo");
		}
		if (phoneCircleUsers != null && phoneCircleUsers.size() > 0) {
			for (int i = 0; i < phoneCircleUsers.size(); i++) {
				
				
				// Here ids come from each StudentInfo's getUserId, while partly chosen groups
				// contribute their check-map keys.
				resultMap.add(phoneCircleUsers.get(i).getUserId());
			
				Log.v("aa","循环添加发送人id>>>>"+phoneCircleUsers.get(i).getUserId());
				
			}
			
		}
		Log.v("aa","结束getResultListObj position="+position);
	};
	/*
	 * 字符串转int
	 */
	public int strToInt(String str) {
		int num = 0;
		// Null or empty input gives 0; non-numeric text makes parseInt throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(str)) {
			num = Integer.parseInt(str);
		}
		return num;
	};

	/*
	 * int转字符串
	 */
	public String intToStr(int num) {
		return String.valueOf(num);
	};

	/*
	 * 时间戳转时间
	 */
	private String formatDateTime(long time) {
		// A zero timestamp yields an empty string instead of a formatted epoch date.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
}
