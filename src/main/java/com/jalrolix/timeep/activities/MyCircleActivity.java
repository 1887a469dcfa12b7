/*
 * Lists the user's circles for the current class as an expandable list and loads a circle's
 * members when its group is opened. The obj helper fetches the circles and builds one GroupInfo
 * per circle, then binds them to the adapter. Clicking a collapsed group sets qId and qType from
 * phoneCircles and starts obja, which serves members from circleArrMap or fetches them and then
 * appends them to the adapter's cirList. Only one group stays open at a time, and an
 * UpdateCircleEvent empties the cache.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.MyCircleAdapter;
import com.jalrolix.timeep.bean.GroupInfo;
import com.jalrolix.timeep.bean.PhoneCircle;
import com.jalrolix.timeep.bean.PhoneCircleUser;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.GsonUtils;
import com.jalrolix.timeep.utils.IEventBus;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.PhoneUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.UpdateCircleEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("NewApi")
public class MyCircleActivity extends BaseActivity implements IEventBus {
	// ExpandableListView对象
	private ExpandableListView expandableListView;

	private MyCircleAdapter adapter;
	private Context context;

	/**
	 * Groups are added in the order of phoneCircles, so a group position is also an index into
	 * phoneCircles.
	 */
	private List<GroupInfo> mList;
	private List<String> cList;

	private int selectGroupId = -1;
	private boolean hasPause;
	private String userId;
	private int classId;
	private TextView noData_tv;
	private String circleName;
	private MyApplication myapp;
	// 请求圈子成员参数
	private int qId;
	private int qType;
	private int pageSize = 50000000;
	private int pageNum = 1;
	private ArrayList<PhoneCircle> phoneCircles;
	private ArrayList<PhoneCircleUser> phoneCircleUsers;
	private Object obj = new Object() {

		// When no network is available, no request is made and the current mList is returned,
		// which is empty on the first load and leads to the no-data view.
		public List<GroupInfo> getService(String st) {
			if (PhoneUtils.isNetworkAvailable(context)) {
				String jsonString = RepositoryService.getEBolgDao()
						.getRelaClassCirlInfo(userId, classId);

				jsonString = StringUtil.removeAnyTypeStr(jsonString);
				Log.i("aa", "我的圈子用户ID" + userId);
				Log.i("aa", "我的圈子班级ID" + classId);
				Log.i("aa", "我的圈子数据>>>>>>>>>>" + jsonString);
				if (!TextUtils.isEmpty(jsonString)) {
					phoneCircles = (ArrayList<PhoneCircle>) Json2BeanUtils
							.Json2List(jsonString,
									"com.jalrolix.timeep.bean.PhoneCircle");

					int count = phoneCircles == null ? 0 : phoneCircles.size();

					if (phoneCircles != null && count > 0) {

						for (int i = 0; i < count; i++) {

							GroupInfo info = new GroupInfo();
							circleName = phoneCircles.get(i).getName().trim();
							int circleId = phoneCircles.get(i).getId();
							int circleType = phoneCircles.get(i).getType();

							info.setGroupName(circleName);
							info.setCircleId(circleId);
							info.setCircleType(circleType);
							// Each group gets a one-element child list.
							cList = new ArrayList<String>();
							cList.add("0");
							info.setList(cList);
							mList.add(info);

						}

					}

				}
			}

			return mList;
		}

		public void iniDate(String st) {
			List<GroupInfo> list = (List<GroupInfo>) p_result;

			if (list != null && list.size() > 0) {
				noData_tv.setVisibility(View.GONE);
				expandableListView.setVisibility(View.VISIBLE);

				adapter = new MyCircleAdapter(context, mList);

				expandableListView.setAdapter(adapter);

			} else {
				noData_tv.setVisibility(View.VISIBLE);
				expandableListView.setVisibility(View.GONE);

			}

		}

	};

	/**
	 * Member lists cached by circle id and type joined as text.
	 */
	HashMap<String, List<PhoneCircleUser>> circleArrMap = new HashMap<String, List<PhoneCircleUser>>();
	private Object obja = new Object() {

		public List<PhoneCircleUser> getService(String st) {
			System.out.println("圈子ID>>>>>>" + qId);
			System.out.println("圈子类型>>>>>>>" + qType);
			System.out.println("用户ID>>>>>>>" + userId);

			// The id and the type are joined as decimal text, so id 12 and type 3 give the key
			// "123".
			String mapKey = "" + qId + qType;
			List<PhoneCircleUser> lists = circleArrMap.get(mapKey);

			// A cached list is reused unless hasPause is set, and a fetch clears the flag.
			if (lists == null || hasPause) {
				hasPause = false;

				String jsonString = RepositoryService.getEBolgDao()
						.getCircleUsersPage(userId, qId, qType, pageNum,
								pageSize);
				jsonString = StringUtil.removeAnyTypeStr(jsonString);
				List<PhoneCircleUser> circleInnerList = new ArrayList<PhoneCircleUser>();

				if (!TextUtils.isEmpty(jsonString)) {
					System.out.println("圈子 子列表>>>>>>>" + jsonString);

					// The response is split on "###" and only the third piece is parsed as the
					// member list.
					jsonString = jsonString.split("###")[2];
					circleInnerList = GsonUtils.jsonToList(jsonString,
							PhoneCircleUser.class);

					// Only a non-empty response is cached, so an empty one is fetched again on the
					// next expansion.
					circleArrMap.put(mapKey, circleInnerList);
				}
				return circleInnerList;

			} else {
				return lists;
			}

		}

		public void iniDate(String st) {
			@SuppressWarnings("unchecked")
			ArrayList<PhoneCircleUser> phoneCircleUsers = (ArrayList<PhoneCircleUser>) p_result;

			if (phoneCircleUsers != null && phoneCircleUsers.size() > 0) {

				for (PhoneCircleUser userInfo : phoneCircleUsers) {
					// Members are appended to the adapter's list, which onGroupClick empties
					// before each load.
					adapter.cirList.add(userInfo);
				}
				adapter.adapter.notifyDataSetChanged();
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_circle);
		context = this;

		phoneCircles = new ArrayList<PhoneCircle>();
		mList = new ArrayList<GroupInfo>();

		myapp = (MyApplication) getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		userId = userInfo.getUserId();

		RealClassInfo realClassInfo = myapp.getClassInfo();

		classId = realClassInfo.getRealClassId();

		findView();

		initApp();

		onClickListend();

	}

	private void findView() {
		expandableListView = (ExpandableListView) findViewById(R.id.my_circle_expandableListView);
		noData_tv = (TextView) findViewById(R.id.nodatatv);
	}

	public void initApp() {
		// 去掉分组指示箭头和分割线
		expandableListView.setGroupIndicator(null);
		expandableListView.setDivider(null);
		expandableListView.setCacheColorHint(0); // 设置拖动ListView时的背景色为透明，避免滑动时产生的背景是黑色
		setWaitMsg("我的圈子获取中...");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj, "getService", "iniDate").execute();

	}

	private void onClickListend() {
		expandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// Collapses every other group so that only one is open at a time.
						for (int i = 0; i < adapter.getGroupCount(); i++) {

							if (groupPosition != i) {
								expandableListView.collapseGroup(i);
							}
						}

					}

				});
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				selectGroupId = groupPosition;

				// 取圈子信息
				qId = phoneCircles.get(selectGroupId).getId();
				qType = phoneCircles.get(selectGroupId).getType();
				List<PhoneCircleUser> lists = circleArrMap.get("" + qId + qType);

				// Members are loaded only when the group is about to expand, and the wait dialog
				// is shown only when they are not cached.
				if (!expandableListView.isGroupExpanded(groupPosition)) {
					adapter.cirList.clear();

					if (lists == null || hasPause) {
						showDialog(DIALOG1_KEY);
					}

					new MyAsyncTask(obja, "getService", "iniDate")
							.execute();
				}

				// Returning false lets the list carry out its own expand or collapse after this
				// handler.
				return false;
			}

		});
	}

	/**
	 * Collapses the open group and empties the cache, so the next expansion fetches the members
	 * again.
	 */
	@SuppressWarnings("static-access")
	@Subscribe
	public void updateCircle(UpdateCircleEvent event) {
		// 折叠当前选中的项
		expandableListView.collapseGroup(selectGroupId);
		// 清空hashMap
		circleArrMap.clear();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		circleArrMap.clear();
		circleArrMap = null;
	}

	/**
	 * Null or empty text gives 0, and other text is parsed as a decimal integer, which throws when
	 * it is not numeric.
	 */
	public int strToInt(String str) {
		int result = 0;
		if (!TextUtils.isEmpty(str)) {

			result = Integer.parseInt(str);

		}

		return result;
	}

	public String intToStr(int integer) {

		return String.valueOf(integer);
	}

	class MyGridView extends GridView {

		public MyGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, so with AT_MOST
			// the grid is measured to the full height of its rows and does not scroll on its own.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);

		}

	}

}
