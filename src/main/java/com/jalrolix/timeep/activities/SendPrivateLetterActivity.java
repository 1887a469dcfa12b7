/*
 * Drives a screen for writing one private message to many users: checking the circle box shows the
 * user's circles, and checking the single box shows a search over followed users. In circle mode
 * each group carries a three-way check state in adapter.Blist (0 none, 1 part, 2 all). On send,
 * resultListCallback turns those states into a set of member ids and posts one comma-joined id
 * string with the text. In single mode, search results load nine rows per page through
 * searchCallback and GetDataTask, and a tapped row opens WritePrivateLetterActivity. Circles must
 * be loaded before any group click or send, because group positions are used as indexes into
 * phoneCircles.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.SendLetterSingleAdapter;
import com.jalrolix.timeep.adapter.SendPrivateLetterAdapter;
import com.jalrolix.timeep.bean.GroupInfo;
import com.jalrolix.timeep.bean.PhoneCircle;
import com.jalrolix.timeep.bean.PhoneCircleUser;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.custom.view.SelectButton;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.PhoneUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 撰写私信页面
 */
public class SendPrivateLetterActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private TextView title; // 标题
	private Button btnBack; // 返回
	private EditText editText; // 内容私信内容
	private Button btnSend; // 发送私信
	private CheckBox cbQf; // 圈发
	private CheckBox cbDf; // 单发
	private ExpandableListView expandableListView;
	private SendPrivateLetterAdapter adapter;
	private View expandView;
	private RelativeLayout rlSearch; // 单发布局
	private EditText edittSearch; // 搜索框
	private Button btnSearch; // 搜索按钮
	private PullToRefreshListView lvLst; // 关注的人列表
	/**
	 * Filled by circleCallback in server order, and mList is built from it in the same order, so a
	 * group position is also an index here for looking up circle id and type.
	 */
	private ArrayList<PhoneCircle> phoneCircles;
	/**
	 * Holds the result of the latest member fetch; it is reset to null before each fetch so that a
	 * failed request leaves nothing behind.
	 */
	private ArrayList<PhoneCircleUser> phoneCircleUsers;
	/**
	 * Rows of the single-send list: a search or pull-down replaces it, and a pull-up appends to
	 * it.
	 */
	private List<PhoneCircleUser> allList;
	private String circleName;
	/**
	 * One GroupInfo per circle; circleCallback.getService appends to it, so getCircle clears it
	 * first.
	 */
	private List<GroupInfo> mList; // 需要显示的数据
	private ListView listView;
	private SendLetterSingleAdapter singleAdapter;
	private String userId;
	private MyApplication myapp;
	/**
	 * Position of the last clicked group, or -1 before any click.
	 */
	private int selectGroupId = -1;
	private List<String> cList;
	private int qId;
	private int qType;
	/**
	 * Members are requested as page pageNum (1) with this page size in a single call, and that one
	 * page is taken as the whole circle.
	 */
	private int pageSize = 5000;
	private int pageNum = 1;
	/**
	 * A set, so a user reached through two selected circles is sent the message only once.
	 */
	private HashSet<String> resultMap = new HashSet<String>();
	/**
	 * Trimmed message text, captured in onClick before the send task starts and read by
	 * resultListCallback.
	 */
	private String editContent = null;
	/**
	 * Pattern for the list's last-updated label: month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private List<Integer> list_int;
	private String searchStr;
	/**
	 * True makes GetDataTask reload page 1 (pull-down); false makes it fetch the next page
	 * (pull-up).
	 */
	private boolean mIsStart = true;
	/**
	 * Set by GetDataTask to whether its last request returned a non-empty response.
	 */
	private boolean isSec = false;
	/**
	 * Total page count taken from the first field of a search response; it stays 0 until a
	 * response sets it.
	 */
	private int pageCount = 0;
	/**
	 * Rows per search page; pageNumd is the last page loaded.
	 */
	private int pageSized = 9;
	private int pageNumd = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_private_letter);
		context = this;
		phoneCircles = new ArrayList<PhoneCircle>();
		mList = new ArrayList<GroupInfo>();
		myapp = (MyApplication) getApplication();
		// userId is read once here and passed to every server request on this screen.
		PhoneUserInfo userInfo = myapp.getUser_2();
		userId = userInfo.getUserId();
		// The views must be found first, because initApp and onClickListend attach listeners to
		// them.
		findViews();
		initApp();
		onClickListend();
	}

	/**
	 * 实例化对象
	 */
	private void findViews() {
		title = (TextView) findViewById(R.id.top_title);
		btnBack = (Button) findViewById(R.id.back);
		editText = (EditText) findViewById(R.id.send_letter_edtxt);
		btnSend = (Button) findViewById(R.id.send_letter);
		cbQf = (CheckBox) findViewById(R.id.send_letter_cbqf);
		cbDf = (CheckBox) findViewById(R.id.send_letter_cbdf);
		expandableListView = (ExpandableListView) findViewById(R.id.send_letter_expandableListView);
		rlSearch = (RelativeLayout) findViewById(R.id.send_letter_rlsearch);
		edittSearch = (EditText) findViewById(R.id.send_letter_edsearch);
		btnSearch = (Button) findViewById(R.id.send_letter_searchbtn);
		lvLst = (PullToRefreshListView) findViewById(R.id.send_letter_listview);
		// 点击事件
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
	}

	/**
	 * 设置界面
	 */
	private void initApp() {
		title.setText("发e信");
		btnSend.setText("发送");
		allList = new ArrayList<PhoneCircleUser>();

		// All pull gestures stay off until a search returns rows; searchCallback.handleTable turns
		// them on.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		listView = lvLst.getRefreshableView();

		cbQf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The two boxes exclude each other: checking one unchecks the other, and the
				// other's listener then hides its own views.
				if (isChecked) {
					if (cbDf.isChecked()) {
						cbDf.setChecked(false);
					}
					expandableListView.setVisibility(View.VISIBLE);
					editText.setVisibility(View.VISIBLE);
					btnSend.setVisibility(View.VISIBLE);
					// Circles are reloaded from the server each time circle mode is checked.
					getCircle();
				} else {
					expandableListView.setVisibility(View.GONE);
				}

			}
		});
		cbDf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (cbQf.isChecked()) {
						cbQf.setChecked(false);
					}
					rlSearch.setVisibility(View.VISIBLE);
					lvLst.setVisibility(View.VISIBLE);
					// Single mode hides the message box and send button, because the text is
					// written in WritePrivateLetterActivity after a row is tapped.
					editText.setVisibility(View.GONE);
					btnSend.setVisibility(View.GONE);
					// Restores the last search string and puts the cursor at its end.
					edittSearch.setText(searchStr);
					Editable etext = edittSearch.getText();
					int position = etext.length();
					Selection.setSelection(etext, position);

					BindListener();
				} else {
					rlSearch.setVisibility(View.GONE);
					lvLst.setVisibility(View.GONE);
				}

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int i, long l) {
				// Rows come from the inner list's adapter; the member id and true name are passed
				// as the extras "beenVistUserId" and "name".
				PhoneCircleUser phoneCircleUser = (PhoneCircleUser) listView
						.getItemAtPosition(i);
				Intent intent = new Intent(context,
						WritePrivateLetterActivity.class);
				intent.putExtra("beenVistUserId", phoneCircleUser.getId());
				intent.putExtra("name", phoneCircleUser.getTrueName());
				System.out
						.println("beenVistUserId" + phoneCircleUser.getId());
				SendPrivateLetterActivity.this.startActivity(intent);
			}

		});

	}

	/**
	 * 绑定事件
	 */
	private void BindListener() {

		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Scroll loading is turned off while a reload runs, and pull refresh is turned off
				// while a page is appended. GetDataTask.onPostExecute turns the disabled gesture
				// back on, so the other gesture cannot start a second load meanwhile.
				mIsStart = true;
				// 下拉刷新
				lvLst.setScrollLoadEnabled(false);
				new GetDataTask().execute();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多
				mIsStart = false;
				lvLst.setPullRefreshEnabled(false);
				new GetDataTask().execute();

			}

		});
	}

	private void onClickListend() {
		// 展开监听
		expandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// Keeps at most one group open; the adapter exists by then, because groups
						// are only shown after circleCallback.iniDate sets it.
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							if (groupPosition != i) {
								expandableListView.collapseGroup(i); // 关闭其他分组
							}
						}
					}
				});

		// 获取圈子组员的监听
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView expandablelistview,
							View view, int i, long l) {
						// circleUserCallback reads this position to pick the circle whose members
						// it fetches.
						selectGroupId = i;
						// Members are fetched only when a group is opening. cirList is cleared
						// because it holds the members of the single open group, and
						// setFocusPosition marks which group receives the new ones.
						if (!expandableListView.isGroupExpanded(i)) {
							expandView = view;
							adapter.cirList.clear();
							adapter.setFocusPosition(i);
							showDialog(DIALOG2_KEY);
							new MyAsyncTask(circleUserCallback, "getService",
									"iniDate").execute();
						}
						// Returning false leaves the default expand or collapse to the list.
						return false;
					}
				});

	}

	private void getCircle() {
		// getService appends to mList, so both lists are cleared here to keep a reload from
		// duplicating circles.
		if (mList != null) {
			mList.clear();
		}
		if (adapter != null) {
			adapter.cirList.clear();
		}
		// A null indicator removes the default group arrow.
		expandableListView.setGroupIndicator(null);
		expandableListView.setDivider(null);
		expandableListView.setCacheColorHint(0);
		setWaitMsg("我的圈子获取中...");
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(circleCallback, "getService", "iniDate").execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			hideSoftInput();
			finish();
			break;
		case R.id.send_letter: // 群发
			editContent = editText.getText().toString().trim();
			// The send path needs non-empty text and a loaded circle adapter. An empty selection
			// is caught later in resultListCallback.getTable, which returns a prompt instead of
			// calling the server.
			if (TextUtils.isEmpty(editContent)) {
				Toast.makeText(context, "请填写要发送的私信内容!", Toast.LENGTH_SHORT)
						.show();
			} else if (adapter == null) {
				Toast.makeText(context, "请选择发送人员!", Toast.LENGTH_SHORT).show();
			} else {
				hideSoftInput();
				showDialog(DIALOG2_KEY);
				new MyAsyncTask(resultListCallback, "getTable", "handleTable")
						.execute();
			}
			break;
		case R.id.send_letter_searchbtn: // 单发搜索
			hideSoftInput();
			// Kept in a field because searchCallback and later pull-to-refresh loads query with
			// it.
			searchStr = edittSearch.getText().toString().trim();
			setWaitMsg("正在获取数据,请稍候...");
			showDialog(DIALOG2_KEY);
			new MyAsyncTask(searchCallback, "getTable", "handleTable")
					.execute();
			break;

		}
	}

	@Override
	public void onBackPressed() {
		hideSoftInput();
		finish();
	}

	/**
	 * 本地圈子集合的数据获取 记得加锁
	 */
	private Object circleCallback = new Object() {
		@SuppressWarnings("unchecked")
		public List<GroupInfo> getService(String aa) {
			// Without a network connection no request is made and the cleared mList is returned,
			// so iniDate shows the no-data toast.
			if (PhoneUtils.isNetworkAvailable(context)) {
				// 获取我的圈子数据
				String json = StringUtil
						.removeAnyTypeStr(RepositoryService.getEBolgDao()
								.getCircleList(userId));
				System.out.println("我的圈子数据>>>>>>>>>>" + json);

				if (!TextUtils.isEmpty(json)) {
					phoneCircles = (ArrayList<PhoneCircle>) Json2BeanUtils
							.Json2List(json, "com.jalrolix.timeep.bean.PhoneCircle");
					if (phoneCircles != null && phoneCircles.size() > 0) {
						for (int i = 0; i < phoneCircles.size(); i++) {
							GroupInfo info = new GroupInfo();
							// Each circle becomes a GroupInfo carrying its trimmed name, id and
							// type, plus a one-element child list holding "0".
							circleName = phoneCircles.get(i).getName().trim();
							int id = phoneCircles.get(i).getId();
							int type = phoneCircles.get(i).getType();
							info.setGroupName(circleName); // 此处是圈子名称
							info.setCircleId(id);
							info.setCircleType(type);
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

		public void iniDate(String a) {
			@SuppressWarnings("unchecked")
			List<GroupInfo> result = (List<GroupInfo>) p_result;
			if (result != null && result.size() > 0) {
				// The adapter is built on mList, which is the same list that was returned as the
				// result.
				adapter = new SendPrivateLetterAdapter(context, mList);
				adapter.setRefreshParentUIListener(new SendPrivateLetterAdapter.AllCheckListener() {

					@Override
					public void allChooseRefreshUI(int groupPosition) {
						// 全选方法
						try {
							// The header view's index among the visible children is groupPosition
							// minus the first visible position; for example, group 5 with first
							// visible 3 is child 2. When the header is off screen, getChildAt
							// gives null and the lookup throws, so the state is stored in
							// adapter.Blist instead.
							SelectButton mCBAll = (SelectButton) expandableListView
									.getChildAt(
											groupPosition
													- expandableListView
															.getFirstVisiblePosition())
									.findViewById(R.id.send_letter_cb);
							// The values 2 (all), 0 (none) and 1 (part) match the Blist values
							// that resultListCallback.getTable reads.
							mCBAll.setState(2);
						} catch (Exception e) {
							adapter.Blist.set(groupPosition, 2);
						}

					}

					@Override
					public void allCancelRefreshUI(int groupPosition) {
						// 取消所有
						try {
							SelectButton mCBAll = (SelectButton) expandableListView
									.getChildAt(
											groupPosition
													- expandableListView
															.getFirstVisiblePosition())
									.findViewById(R.id.send_letter_cb);
							mCBAll.setState(0);
						} catch (Exception e) {
							adapter.Blist.set(groupPosition, 0);
						}
					}

					@Override
					public void partChooseRefreshUI(int groupPosition) {
						// 部分选中
						try {
							SelectButton mCBAll = (SelectButton) expandableListView
									.getChildAt(
											groupPosition
													- expandableListView
															.getFirstVisiblePosition())
									.findViewById(R.id.send_letter_cb);
							mCBAll.setState(1);
						} catch (Exception e) {
							adapter.Blist.set(groupPosition, 1);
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

	/**
	 * 本地圈子子表数据获取 记得加锁
	 */
	private Object circleUserCallback = new Object() {
		@SuppressWarnings("unchecked")
		public ArrayList<PhoneCircleUser> getService(String a) {
			// Depends on selectGroupId having been set by a group click and on phoneCircles being
			// in the same order as the groups.
			qId = phoneCircles.get(selectGroupId).getId();
			qType = phoneCircles.get(selectGroupId).getType();
			System.out.println("圈子ID>>>>>>" + qId);
			System.out.println("圈子类型>>>>>>>" + qType);
			System.out.println("用户ID>>>>>>>" + userId);

			phoneCircleUsers = null;
			// 获取圈子成员列表
			String json = StringUtil
					.removeAnyTypeStr(RepositoryService.getEBolgDao()
							.getCircleUsersPage(userId, qId, qType, pageNum,
									pageSize));
			if (!TextUtils.isEmpty(json)) {
				System.out.println("圈子 子列表>>>>>>>" + json);
				// The response is split on "###", and its third field holds the member JSON.
				String jsonStr = json.split("###")[2]; // 获取成员列表部分
				phoneCircleUsers = (ArrayList<PhoneCircleUser>) Json2BeanUtils
						.Json2List(jsonStr,
								"com.jalrolix.timeep.bean.PhoneCircleUser");
			}
			return phoneCircleUsers;
		}

		public void iniDate(String a) {
			@SuppressWarnings("unchecked")
			ArrayList<PhoneCircleUser> result = (ArrayList<PhoneCircleUser>) p_result;
			// After the members are appended, the child adapter gets the focused group's check map
			// and parent state, so its boxes show the group's current selection.
			if (result != null && result.size() > 0) {
				for (PhoneCircleUser phoneCircleUser : result) {
					adapter.cirList.add(phoneCircleUser);
				}
				// 将信息发送给子view
				adapter.adapter.setCheckMap(adapter.getChildList().get(
						adapter.getFocusPosition()));
				// 设置父布局
				adapter.adapter.setParentState(adapter.Blist.get(adapter
						.getFocusPosition()));
				adapter.adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 搜索方法
	 */
	private Object searchCallback = new Object() {
		@SuppressWarnings("unchecked")
		public List<PhoneCircleUser> getTable(String userId) {
			// The query uses the activity's userId field, not the parameter, and always asks for
			// page 1 of pageSized rows.
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getEBolgDao().getAttentionPage(
							SendPrivateLetterActivity.this.userId, searchStr,
							1, pageSized));
			Log.i("aa", "单发私信json=" + json);
			if (!TextUtils.isEmpty(json)) {
				// A new search restarts paging at 1. The -1 limit keeps trailing empty fields, so
				// a response ending in "###" still yields an empty third field.
				pageNumd = 1;
				String[] jsons = json.split("###", -1);
				String pageCountStr = jsons[0];
				String s = jsons[1];
				String jsonStr = jsons[2];
				pageCount = strToInt(pageCountStr);
				if (!TextUtils.isEmpty(jsonStr)) {
					allList = (List<PhoneCircleUser>) Json2BeanUtils.Json2List(
							jsonStr, "com.jalrolix.timeep.bean.PhoneCircleUser");
				}
			}
			return allList;
		}

		public void handleTable(String userId) {
			@SuppressWarnings("unchecked")
			List<PhoneCircleUser> result = (List<PhoneCircleUser>) p_result;
			// When rows are found, the pull gestures are enabled and a new adapter is built on the
			// result.
			if (result != null && result.size() > 0) {
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				lvLst.setVisibility(View.VISIBLE);
				singleAdapter = new SendLetterSingleAdapter(context, result,
						listView);
				listView.setAdapter(singleAdapter);
			} else {

				// On an empty result the list is reset to an empty adapter, hidden, and its pull
				// gestures are turned off.
				if (result != null) {
					allList = new ArrayList<PhoneCircleUser>();
					singleAdapter = new SendLetterSingleAdapter(context,
							allList, listView);
					listView.setAdapter(singleAdapter);
					setLastUpdateTime();
				}

				lvLst.setVisibility(View.GONE);
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);

				Toast.makeText(context, "很抱歉,没有找到该用户", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	private String resultStr = "";

	/**
	 * 遍历发送集合
	 */
	private Object resultListCallback = new Object() {
		public String getTable(String a) {
			// Cleared so that ids from an earlier send attempt are not reused.
			resultMap.clear();
			// 循环遍历
			for (int i = 0; i < adapter.Blist.size(); i++) {
				// A group in state 1 contributes every key of its child map (the Boolean values
				// are not read). A group in state 2 is fetched in full from the server by
				// getResultListObj.
				if (adapter.Blist.get(i) != 0) { // 不等于0有两种可能：1：部分选择，2：全选
					if (adapter.Blist.get(i) == 1) { // 循环本地集合 加到集合中
						HashMap<String, Boolean> currentMap = adapter
								.getChildList().get(i); // 每一个子的map集合
						Iterator iter = currentMap.entrySet().iterator(); // 获取每个子view的迭代器
						while (iter.hasNext()) { // 开子循环
							Map.Entry entry = (Map.Entry) iter.next();
							String key = (String) entry.getKey();
							resultMap.add(key);
						}
					} else if (adapter.Blist.get(i) == 2) {
						getResultListObj(i); // 加入所有人
					}
				}
			}
			// Ids are joined in set order; for example, the ids 12 and 40 give "12,40".
			String sendid = ""; // 要发送的ID，格式key,key

			Iterator iterator = resultMap.iterator();

			while (iterator.hasNext()) {
				sendid += (String) iterator.next();
				if (iterator.hasNext())
					sendid += ",";
			}

			Log.v("aa", "群发测试人员" + sendid);

			// 判断是否为空，空则不发送
			if (sendid.toString().trim().equals("")) {
				resultStr = "请选择发送人员";
			} else {
				resultStr = StringUtil
						.removeAnyTypeStr(RepositoryService.getPrivateLetterDao()
								.sentMessage(sendid, userId, editContent));

			}
			return resultStr;
		}

		public void handleTable(String a) {
			String result = (String) p_result;
			if (result != null) {
				// Only the reply "true" counts as success; any other reply is shown as a toast.
				if (result.toString().trim().equals("true")) {
					editText.setText("");
					Toast.makeText(context, "私信发送成功!", Toast.LENGTH_SHORT)
							.show();
					hideSoftInput();
					finish();
				} else {
					Toast.makeText(context, resultStr, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	};

	/**
	 * 传入循环参数，加入该圈子的所有成员
	 * 
	 * @param i
	 */
	private void getResultListObj(int i) {
		Log.v("aa", "开始getResultListObj position=" + i);
		// i is a group position, used here as an index into phoneCircles. This runs a network
		// request and is called from resultListCallback.getTable.
		qId = phoneCircles.get(i).getId();
		qType = phoneCircles.get(i).getType();
		phoneCircleUsers = null;
		String json = StringUtil.removeAnyTypeStr(RepositoryService
				.getEBolgDao().getCircleUsersPage(userId, qId, qType, pageNum,
						pageSize));
		if (!TextUtils.isEmpty(json)) {
			Log.v("aa", "全选方法中圈子 子列表>>>>>>>" + json);
			// The third "###" field holds the member list.
			String jsonStr = json.split("###", -1)[2]; // 获取成员列表部分
			phoneCircleUsers = (ArrayList<PhoneCircleUser>) Json2BeanUtils
					.Json2List(jsonStr, "com.jalrolix.timeep.bean.PhoneCircleUser");
		}
		if (phoneCircleUsers != null && phoneCircleUsers.size() > 0) {
			for (int j = 0; j < phoneCircleUsers.size(); j++) {
				// Added to the set, so members shared with other selected circles appear only
				// once.
				resultMap.add(phoneCircleUsers.get(j).getId());
				Log.v("aa", "循环添加发送人id>>>>" + phoneCircleUsers.get(j).getId());
			}
		}
		Log.v("aa", "结束getResultListObj position=" + i);

	}

	/**
	 * A null or empty string gives 0; for example, "3" gives 3. A non-numeric string makes
	 * parseInt throw NumberFormatException.
	 */
	public int strToInt(String pageCountStr) {
		int pageCount = 0;
		if (!TextUtils.isEmpty(pageCountStr)) {
			pageCount = Integer.parseInt(pageCountStr);
		}
		return pageCount;
	}

	public String intToStr(int pageCount) {
		return String.valueOf(pageCount);
	}

	/**
	 * 设置下拉上拉刷新时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label; any other time is formatted with mDateFormat.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoftInput() {
		// Uses the decor view's token, so the keyboard closes whichever field has focus.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	/**
	 * 实现下拉刷新和上拉加载更多的接口方法
	 * 
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<PhoneCircleUser>> {

		/**
		 * hasMoreData tells the list whether to offer further loading, and newItems holds rows
		 * from a pull-up until onPostExecute.
		 */
		boolean hasMoreData = false;
		List<PhoneCircleUser> newItems = new ArrayList<PhoneCircleUser>();

		protected List<PhoneCircleUser> doInBackground(Void... params) {
		// Pull-down reloads page 1 and replaces allList.
		if (mIsStart) {
				// hasMoreData is decided from the pageCount of the previous request, then again
				// once this refresh updates it.
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String json = StringUtil.removeAnyTypeStr(RepositoryService
						.getEBolgDao().getAttentionPage(userId, searchStr, 1,
								pageSized));

				System.out.println("单发下拉刷新>>>>>>>>>>" + json);
				if (!TextUtils.isEmpty(json)) {
					pageNumd = 1;
					isSec = true;
					String[] jsons = json.split("###", -1);
					String pageCountStr = jsons[0];
					String jsonStr = jsons[2];
					pageCount = strToInt(pageCountStr);
					// For example, a pageCount of 3 gives true and a pageCount of 1 gives false.
					hasMoreData = 1 < pageCount;
					if (!TextUtils.isEmpty(jsonStr)) {
						List<PhoneCircleUser> mlist = (List<PhoneCircleUser>) Json2BeanUtils
								.Json2List(jsonStr,
										"com.jalrolix.timeep.bean.PhoneCircleUser");
						allList = mlist;
					}
				} else {
					isSec = false;
				}
			} else {
				// A pull-up loads only while pages remain. For example, with pageNumd 2 and
				// pageCount 3 it loads page 3; once pageNumd reaches 3 no request is made and
				// hasMoreData is false.
				if (pageNumd < pageCount) {
					hasMoreData = true;
					pageNumd++;
					String json = StringUtil.removeAnyTypeStr(RepositoryService
							.getEBolgDao().getAttentionPage(userId, searchStr,
									pageNumd, pageSized));
					System.out.println("单发上拉加载>>>>>>>>>>" + json);
					if (!TextUtils.isEmpty(json)) {
						isSec = true;
						String[] jsons = json.split("###", -1);
						String pageCountStr = jsons[0];
						String jsonStr = jsons[2];
						pageCount = strToInt(pageCountStr);
						if (!TextUtils.isEmpty(jsonStr)) {
							List<PhoneCircleUser> mlist = (List<PhoneCircleUser>) Json2BeanUtils
									.Json2List(jsonStr,
											"com.jalrolix.timeep.bean.PhoneCircleUser");
							if (mlist != null && mlist.size() > 0) {
								for (PhoneCircleUser phoneCircleUser : mlist) {
									// Rows are kept here and appended to allList in onPostExecute.
									// The list adapter was built on this list, so
									// notifyDataSetChanged there shows them.
									newItems.add(phoneCircleUser);
								}
							}
						}
					} else {
						isSec = false;
						// On an empty response the counter is rolled back, so the next pull-up
						// asks for the same page again.
						pageNumd--;
					}
				} else {
					hasMoreData = false;
				}
			}
			// Both branches return allList; rows from a pull-up are not in it yet.
			return allList;
		}

		protected void onPostExecute(List<PhoneCircleUser> result) {
			super.onPostExecute(result);
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					// isSec is false when the pull-down request got an empty response; the old
					// rows then stay on screen.
					if (isSec) {
						singleAdapter = new SendLetterSingleAdapter(context, result,
								listView);
						listView.setAdapter(singleAdapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(SendPrivateLetterActivity.this, "刷新失败",
								Toast.LENGTH_SHORT).show();
					}
					// Turns back on the scroll loading that onPullDownToRefresh turned off.
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();

				} else {
					// Appends only when hasMoreData is true, which the pull-up branch sets
					// whenever it made a request.
					if (hasMoreData) {
						if (isSec) {
							allList.addAll(newItems);
							singleAdapter.notifyDataSetChanged();
							setLastUpdateTime();
						}
					}
					// Turns back on the pull refresh that onPullUpToRefresh turned off.
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			} else {
				Toast.makeText(SendPrivateLetterActivity.this, "刷新失败",
						Toast.LENGTH_SHORT).show();
				// Re-enables whichever gesture was turned off when this load started.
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

}
