/*
 * Shows another user's profile page: the follow and fan counts, the viewer's follow relationship
 * with that user, and a paged list of the user's posts with like, unlike and delete actions. Each
 * server call pairs an anonymous object with two method names handed to MyAsyncTask; the first
 * method fetches and returns data, and the second reads it back from p_result to update the views.
 * The profile header and the first page of posts load at startup, and GetDataTask handles
 * pull-down reloads and pull-up paging into the shared talkList field. List callbacks store the
 * tapped position and ids in fields before a request starts, and those fields are read when the
 * request finishes. Follow-button clicks set change, so leaving through the back button posts an
 * UpdateCircleEvent.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.PersonalPageAdapter;
import com.jalrolix.timeep.bean.PersonHomePageInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.TalkAboutInfoBean;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.GsonUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.UpdateCircleEvent;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("SimpleDateFormat")
public class PersonalHomePageActivity extends BaseActivity implements
		View.OnClickListener {

	private MyApplication myapp;
	private PullToRefreshListView lvLst;
	private List<TalkAboutInfoBean> talkList;
	private PersonalPageAdapter adapter;
	private TextView title, txtName, txtgzNum, txtFans;
	private ImageView img;
	private Intent intent;
	/**
	 * beenVistUserId is the profile owner, taken from the "ID" extra; visitUserId and userId both
	 * come from the logged-in user.
	 */
	private String beenVistUserId, visitUserId, name, picUrl, userId;
	private List<PersonHomePageInfo> allList;
	private Button btnBack, btnSx, btnaddGz;
	private int attentionTyp;// 与登录人者之间的关系（0未关注，1已关注，2被关注，3互相关注）
	/**
	 * Picks which request the follow button sends; only setupAttentionState assigns it.
	 */
	private boolean canAddAttention;
	/**
	 * Set by any follow-button click, whatever the result, and read only in onBackPressed.
	 */
	private boolean change;
	/**
	 * 分页总页数
	 */
	private int pageCount = 0;
	/**
	 * 分页显示每页条数
	 */
	private int pageSize = 5;
	/**
	 * 分页显示当前页数
	 */
	private int pageNum = 1;
	/**
	 * Used only for the list's last-updated label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ListView listView;
	/**
	 * True for a pull-down reload of page 1 and false for a pull-up load of the next page;
	 * GetDataTask reads it to choose its branch.
	 */
	private boolean mIsStart = true;
	/**
	 * Records whether the last GetDataTask request got a non-empty reply.
	 */
	private boolean isSec = false;
	/**
	 * i and isLauded hold the position and like state of the post whose like button was tapped,
	 * for the obj_laud and obj_del handlers to read.
	 */
	private int i, isLauded;
	/**
	 * talkid is the tapped post's id as text and beUserId its author, both sent with the like or
	 * unlike request.
	 */
	private String talkid, beUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_home_page);
		intent = getIntent();
		myapp = (MyApplication) getApplication();
		// The viewer's id must be set before initApp, because the profile request started there
		// sends it.
		visitUserId = myapp.getUser_2().getUserId();
		// Views must be bound before initApp writes the header text and image into them.
		findViews();
		// initApp starts the profile request and getList then starts the posts request, so both
		// run with the same wait dialog shown.
		initApp();
		getList();
		BindListener();
	};

	private void findViews() {
		lvLst = (PullToRefreshListView) findViewById(R.id.personal_page_listview);
		title = (TextView) findViewById(R.id.top_title);
		btnBack = (Button) findViewById(R.id.back);
		img = (ImageView) findViewById(R.id.personal_page_img);
		txtName = (TextView) findViewById(R.id.personal_page_name);
		txtgzNum = (TextView) findViewById(R.id.personal_page_gz);
		txtFans = (TextView) findViewById(R.id.personal_page_fs);
		btnSx = (Button) findViewById(R.id.personal_page_sx);
		btnaddGz = (Button) findViewById(R.id.personal_page_addgz);
		btnBack.setOnClickListener(this);
		btnSx.setOnClickListener(this);
		btnaddGz.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initApp() {
		myapp = (MyApplication) getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		userId = userInfo.getUserId();
		allList = new ArrayList<PersonHomePageInfo>();
		// Every pull and scroll load starts disabled; obja's handleTable turns them on only once
		// the first page returns posts.
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		listView = lvLst.getRefreshableView();
		title.setText("个人主页");
		btnSx.setText("e信");
		btnaddGz.setText("关注");
		// The launching screen passes the visited user's id, name and picture under these extra
		// keys.
		beenVistUserId = intent.getStringExtra("ID");
		name = intent.getStringExtra("name");
		picUrl = intent.getStringExtra("picUrl");
		setViewImage(img, picUrl);
		txtName.setText(name);
		getData();// 获取个人主页信息
	}

	private void getList() {
		// pageNum is still 1 here, so this fetches the first page.
		setWaitMsg("正在获取数据,请稍候..."); // 请求等待信息
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(obja, "getTable", "handleTable").execute(); // 执行请求
	}

	private Object obja = new Object() {
		// Expects the reply as count###…###json. String.split drops trailing empty pieces, so an
		// empty json part leaves fewer than three elements and the indexing throws. Any exception
		// here is caught, and the talkList field is returned unchanged, which is null before the first
		// load.
		public List<TalkAboutInfoBean> getTable(String responseString) {
			try {
				String pData = RepositoryService.getEBolgDao().getEBolgPage(
						beenVistUserId, 2, pageNum, pageSize);
				pData = StringUtil.removeAnyTypeStr(pData);

				System.out.println("个人主页用户ID>>>>>" + beenVistUserId);
				System.out
						.println("个人主页取到的数据>>>>>>>>>>" + pData);
				if (!TextUtils.isEmpty(pData)) {
					String[] jsons = pData.split("###");
					String count = jsons[0];
					// Only the first piece (total page count) and the third (post JSON) are read;
					// the middle piece is ignored.
					String jsonStr = jsons[2];
					// An empty count piece gives 0; for a reply of "3###…###[...]" pageCount
					// becomes 3.
					pageCount = strToInt(count);
					if (!TextUtils.isEmpty(jsonStr)) {// 取到的json串
						PersonalHomePageActivity.this.talkList = GsonUtils
								.jsonToList(jsonStr, TalkAboutInfoBean.class);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This returns the talkList field.
			return talkList;
		}

		// result is the talkList object itself, so the adapter built below is built on that same
		// list.
		public void handleTable(String responseString) {
			List<TalkAboutInfoBean> result = (List<TalkAboutInfoBean>) p_result;
			// Only a non-empty first page enables pull-down and scroll loading; otherwise both
			// stay off.
			if (result != null && result.size() > 0) {
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter = new PersonalPageAdapter(PersonalHomePageActivity.this,
						result);
				adapter.setOnZanClickedListener(new PersonalPageAdapter.OnZanClickedListener() {

					@Override
					public void onZanClicked(int position, int laudID,
							int isLaudid) {
						// These are kept in fields because the like request reads them off the
						// click; a second tap before the first request finishes overwrites them.
						isLauded = isLaudid;
						i = position;
						talkid = intToStr(laudID);
						beUserId = adapter.getList().get(position).getUserId();// 该说说的作者用户ID
						// A like state of 0 sends a like (mode 1 in obj_laud); any other value
						// sends an unlike (mode 2 in obj_del).
						if (isLauded == 0) {// 该说说未被该登录人点赞
							showDialog(DIALOG2_KEY);
							new MyAsyncTask(obj_laud, "getService", "iniDate")
									.execute();
						} else {
							showDialog(DIALOG2_KEY);
							new MyAsyncTask(obj_del, "getService", "iniDate")
									.execute();
						}
					}
				});
				adapter.setOnDelClickerListener(new PersonalPageAdapter.OnDelClickerListener() {

					@Override
					public void onDelClicker(int position, int talkID) {
						// selectedPosition and id are read later by del, after the user confirms.
						selectedPosition = position;
						id = intToStr(talkID);
						System.out.println("说说id<<<<<<<<<<<<删除" + talkID);
						new AlertDialog.Builder(PersonalHomePageActivity.this)
								.setTitle("提示")
								.setMessage("确定删除该条e博?")
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int i) {
												showDialog(DIALOG2_KEY);
												new MyAsyncTask(del,
														"getService",
														"iniDate").execute(); // 执行请求
											}
										})
								.setNeutralButton(
										"取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg0,
													int arg1) {
											}
										}).show();
					}
				});
				// The adapter is given the profile owner's id along with the posts.
				adapter.setBeenVistUserId(beenVistUserId);
				listView.setAdapter(adapter);
				setLastUpdateTime();
			} else {
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
			}
		}
	};
	private int selectedPosition;
	private String id;
	private Object obj = new Object() {
		// Has no try block; an empty reply returns the previous allList, which initApp sets to an
		// empty list.
		public List<PersonHomePageInfo> getTable(String responseString) {
			String pData = RepositoryService.getXyzxDao()
					.getPersonalHomePage(visitUserId, beenVistUserId);
			pData = StringUtil.removeAnyTypeStr(pData);
			System.out
					.println("访问者用户id>>>>>>>>>>>" + visitUserId);
			System.out.println("被访问者用户id>>>>>>>>" + beenVistUserId);
			Log.i("aa", "个人主页json=" + pData);
			if (!TextUtils.isEmpty(pData)) {
				allList = GsonUtils.jsonToList(pData, PersonHomePageInfo.class);
			}
			return allList;
		}

		public void handleTable(String responseString) {
			if (p_result != null) {
				List<PersonHomePageInfo> result = (List<PersonHomePageInfo>) p_result;
				if (result.size() != 0) {
					// Only the first element of the reply is used.
					PersonHomePageInfo info = result.get(0);
					if (info != null) {
						String gzNum = txtgzNum.getText().toString();
						// Adds the server count to the number already shown; if the view shows 2
						// and getAttentionNum returns 5, it shows 7.
						txtgzNum.setText((Integer.parseInt(gzNum) + info
								.getAttentionNum()) + "");// 拼接被关注人的关注数
						// The fan count is added the same way, through setupAttentionNum.
						setupAttentionNum(info.getFansNum());
						attentionTyp = info.getRelationShip();
						System.out.println("两者的关系>>>>>>>>>>>>>>>>>>>>>>>"
								+ attentionTyp);
						setupAttentionState(attentionTyp);
					}
				}
			}
		}
	};

	/* 说说点赞 */
	private Object obj_laud = new Object() {
		// Mode 1 sends a like; success only when the trimmed reply equals "true", and any
		// exception gives false.
		public boolean getService(String responseString) {
			String fResult = "";
			try {
				fResult = RepositoryService.getEBolgDao().LaudOrDeleteLaud(
						userId, beUserId, talkid, 1);
				fResult = StringUtil.removeAnyTypeStr(fResult);
				System.out.println("说说ID>>>>>>>>>>>>>>>>."+talkid);
				System.out.println("用户ID>>>>>>>>>>>>>>>>."+userId);
				if (fResult.toString().trim().equals("true")) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		public void iniDate(String responseString) {
			boolean result = (Boolean) p_result;
			if (result) {
				// i is the position stored in onZanClicked; the count and state change locally
				// instead of reloading the list, e.g. 4 likes becomes 5.
				int num = adapter.getList().get(i).getLaudCount();
				adapter.getList().get(i).setLaudCount(num + 1);
				adapter.getList().get(i).setIsLauded(1);
				adapter.notifyDataSetChanged();
			}
		}
	};
	/* 取消点赞 */
	private Object obj_del = new Object() {
		public boolean getService(String responseString) {
			String fResult = "";
			try {
				// Mode 2 removes the like; the reply check matches obj_laud's.
				fResult = RepositoryService.getEBolgDao().LaudOrDeleteLaud(
						userId, beUserId, talkid, 2);
				fResult = StringUtil.removeAnyTypeStr(fResult);
				System.out.println("取消说说ID>>>>>>>>>>>>>>>>."+talkid);
				System.out.println("取消用户ID>>>>>>>>>>>>>>>>."+userId);
				if (fResult.toString().trim().equals("true")) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		public void iniDate(String responseString) {
			boolean result = (Boolean) p_result;
			if (result) {
				int num = adapter.getList().get(i).getLaudCount();
				// Counts down locally and marks the post as not liked, e.g. 5 likes becomes 4.
				adapter.getList().get(i).setLaudCount(num - 1);
				adapter.getList().get(i).setIsLauded(0);
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	
	/* 删除 */
	private Object del = new Object() {
		public boolean getService(String responseString) {
			String fResult = "";
			try {
				// id is the post id stored when the delete button was tapped.
				fResult = RepositoryService.getEBolgDao().delEBlog(id);// id说说ID
				fResult = StringUtil.removeAnyTypeStr(fResult);
				System.out.println("删除返回结果"+fResult);
				if (fResult.toString().trim().equals("true")) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		public void iniDate(String responseString) {
			boolean result = (Boolean) p_result;
			if (result) {
				// Removes by the position stored at click time; relies on the adapter showing this
				// same talkList object, built from what getTable returned.
				talkList.remove(selectedPosition);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(PersonalHomePageActivity.this, "删除失败!",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Each gesture turns off the other one while its load runs, and GetDataTask's onPostExecute
	 * turns it back on, so pull-down and pull-up loads are not started together.
	 */
	private void BindListener() {
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = true;
				lvLst.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				lvLst.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}
		});
	}

	// 更新粉丝数
	private void setupAttentionNum(int number) {
		// The text view must hold an integer; with 10 shown and number -1, it shows 9.
		String txtNumStr = txtFans.getText().toString();
		int txtNumInt = Integer.parseInt(txtNumStr);
		txtFans.setText((txtNumInt + number) + "");
	}

	/**
	 * @param attentionState
	 *            0未关注关系 1已关注关系 2被关注关系 3互相关注关系
	 */
	public void setupAttentionState(int attentionState) {
		// States 0 and 2 (viewer does not follow) allow following, and 1 and 3 allow cancelling;
		// any other value leaves the button and canAddAttention as they were.
		if (attentionState == 0) {
			btnaddGz.setText("关注");
			btnaddGz.setClickable(true);
			btnaddGz.setBackgroundResource(R.drawable.blue_biankuang);
			btnaddGz.setTextColor(Color.parseColor("#227cd5"));
			canAddAttention = true;
		} else if (attentionState == 1) {
			btnaddGz.setText("取消关注");
			btnaddGz.setClickable(true);
			btnaddGz.setBackgroundResource(R.drawable.graybutton);
			btnaddGz.setTextColor(Color.WHITE);
			canAddAttention = false;
		} else if (attentionState == 2) {
			btnaddGz.setText("关注");
			btnaddGz.setClickable(true);
			btnaddGz.setBackgroundResource(R.drawable.blue_biankuang);
			canAddAttention = true;
		} else if (attentionState == 3) {
			btnaddGz.setText("相互关注");
			btnaddGz.setClickable(true);
			btnaddGz.setBackgroundResource(R.drawable.blue_biankuang);
			canAddAttention = false;
		}
	}

	// 加载用户头像
	public void setViewImage(ImageView v, String url) {
		// An empty or null url loads null, so no picture is fetched.
		Picasso.with(this).load(TextUtils.isEmpty(url) ? null : url).into(v);
	}

	/**
	 * 三个按钮 分别为返回、e信、加关注/取消关注
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.personal_page_sx:
			// Reuses the intent field; initApp has already read the launch extras, so replacing it
			// here does not affect them.
			intent = new Intent(this, WritePrivateLetterActivity.class);
			intent.putExtra("beenVistUserId", beenVistUserId);
			intent.putExtra("name", txtName.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.personal_page_addgz:
			// canAddAttention sends attentionTo when true and cancelAttention when false.
			if (canAddAttention) {// 加关注
				setWaitMsg("正在获取数据,请稍候..."); // 请求等待信息
				showDialog(DIALOG2_KEY);
				new MyAsyncTask(obj_addGZ, "getTable", "handleTable").execute(); // 执行请求
			} else {
				setWaitMsg("正在获取数据,请稍候..."); // 请求等待信息
				showDialog(DIALOG2_KEY);
				new MyAsyncTask(obj_cancel, "getTable", "handleTable")
						.execute(); // 执行请求
			}
			change = true;
			break;
		}
	}

	private Object obj_addGZ = new Object() {
		// The reply is parsed as a JSON boolean; an empty reply leaves the result false.
		public Boolean getTable(String responseString) {
			String pData = RepositoryService.getXyzxDao().attentionTo(
					visitUserId, beenVistUserId);
			pData = StringUtil.removeAnyTypeStr(pData);
			Log.i("aa", "关注结果json=" + pData);
			Boolean attention = false;
			if (!TextUtils.isEmpty(pData)) {
				attention = new Gson().fromJson(pData, Boolean.class);
			}
			return attention;
		}

		public void handleTable(String responseString) {
			boolean result = (Boolean) p_result;
			if (result) {
				// 改变按钮状态
				if (attentionTyp == 0) {
					attentionTyp = 1; // 改为已关注关系
				}
				if (attentionTyp == 2) {
					attentionTyp = 3; // 改为互相关注关系
				}
				setupAttentionState(attentionTyp);
				setupAttentionNum(1);
			}
		}
	};

	private Object obj_cancel = new Object() {
		// A field of this object, reset at the start of every call.
		boolean boo = false;

		public Boolean getTable(String responseString) {
			Log.i("aa", "取消关注参数=" + visitUserId + "=" + beenVistUserId);
			boo = false;
			String pData = RepositoryService.getEBolgDao().cancelAttention(
					visitUserId, beenVistUserId);
			pData = StringUtil.removeAnyTypeStr(pData);
			Log.i("aa", "取消关注结果json=" + pData);
			if (!TextUtils.isEmpty(pData)) {
				// Matched exactly, without the trim the like requests use.
				if (pData.equals("true")) {
					boo = true;
				}
			}
			return boo;
		}

		public void handleTable(String responseString) {
			boolean result = (Boolean) p_result;
			if (result) {
				// 改变按钮状态
				if (attentionTyp == 1) {
					attentionTyp = 0;
				}
				if (attentionTyp == 3) {
					attentionTyp = 2;
				}
				setupAttentionState(attentionTyp);
				setupAttentionNum(-1);
			}
		}
	};

	public void onBackPressed() {
		super.onBackPressed();
		// The event is posted after super.onBackPressed, and only if a follow button was clicked.
		if (change) {
			EventBus.getDefault().post(new UpdateCircleEvent());
		}
	}

	public void getData() {
		setWaitMsg("正在获取数据,请稍候..."); // 请求等待信息
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute(); // 执行请求
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * Runs pull-down loads (mIsStart true) and pull-up loads (false); results go into the talkList
	 * field.
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, List<TalkAboutInfoBean>> {
		/**
		 * hasMoreData tells the list whether pull-up can load further pages; moreList holds the
		 * next page only when it has posts.
		 */
		boolean hasMoreData = false;// 加载完毕
		List<TalkAboutInfoBean> moreList = null;

		@Override
		protected List<TalkAboutInfoBean> doInBackground(Void... params) {
			// A pull-down always asks for page 1 and replaces talkList with a new list.
			if (mIsStart) {
				// Decided from pageCount as known before this request, and again once the fresh
				// count is read below.
				if (1 < pageCount) {// 刷新是第一页
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String pData = RepositoryService.getEBolgDao().getEBolgPage(
						beenVistUserId, 2, 1, pageSize);
				pData = StringUtil.removeAnyTypeStr(pData);
				System.out.println("个人主页的上拉加载>>>>>>>>>>"+ pData);
				if (!TextUtils.isEmpty(pData)) {
					// pageNum resets to 1 only when the reply is non-empty.
					pageNum = 1;
					isSec = true;
					// The -1 limit keeps trailing empty pieces, so "5######" still splits into
					// three pieces with empty JSON and pageCount 5.
					String[] jsons = pData.split("###", -1);
					String count = jsons[0];
					String jsonStr = jsons[2];
					pageCount = strToInt(count);
					// With pageCount 3, more pages remain and pull-up stays available.
					hasMoreData = 1 < pageCount;
					if (!TextUtils.isEmpty(jsonStr)) {
						PersonalHomePageActivity.this.talkList = GsonUtils
								.jsonToList(jsonStr, TalkAboutInfoBean.class);
					}
				} else {
					isSec = false;
				}
			} else {// 加载
				// Fetches the next page only while one remains; with pageNum 2 and pageCount 3 it
				// asks for page 3.
				if (pageNum < pageCount) {
					hasMoreData = true;// 加载未结束
					pageNum++;// 每刷新一页 当前页数增加
					String pData = RepositoryService.getEBolgDao()
							.getEBolgPage(beenVistUserId, 2, pageNum, pageSize);
					pData = StringUtil.removeAnyTypeStr(pData);
					System.out.println("个人主页的上拉加载>>>>>>>>>>"+ pData);
					System.out.println("刷新页码数>>>>" + pageNum);
					System.out.println("刷新每页条数>>>>>" + pageSize);
					if (!TextUtils.isEmpty(pData)) {
						isSec = true;
						String[] jsons = pData.split("###", -1);
						String count = jsons[0];
						String jsonStr = jsons[2];
						pageCount = strToInt(count);
						if (!TextUtils.isEmpty(jsonStr)) {// 取到的json串
							List<TalkAboutInfoBean> mlist = GsonUtils
									.jsonToList(jsonStr, TalkAboutInfoBean.class);
							if (mlist != null && mlist.size() > 0) {
								moreList = mlist;
							}
						}
					} else {
						isSec = false;
						// An empty reply rolls pageNum back so the next pull-up asks for the same
						// page again.
						pageNum--;
					}
				} else {
					hasMoreData = false;
				}
			}
			// Always returns talkList; a pull-up's new posts travel in moreList and are appended
			// in onPostExecute.
			return talkList;
		}

		@Override
		protected void onPostExecute(List<TalkAboutInfoBean> result) {
			super.onPostExecute(result);
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					// A successful reload builds a new adapter over the new list, with the same
					// like and delete handling as obja's handleTable.
					if (isSec) {
						adapter = new PersonalPageAdapter(
								PersonalHomePageActivity.this, result);
						adapter.setOnZanClickedListener(new PersonalPageAdapter.OnZanClickedListener() {

							@Override
							public void onZanClicked(int position, int laudID,
									int isLaudid) {
								isLauded = isLaudid;
								i = position;
								talkid = intToStr(laudID);
								beUserId = adapter.getList().get(position).getUserId();// 该说说的作者用户ID
								if (isLauded == 0) {// 该说说未被该登录人点赞
									showDialog(DIALOG1_KEY);
									new MyAsyncTask(obj_laud, "getService",
											"iniDate").execute();
								} else {
									showDialog(DIALOG1_KEY);
									new MyAsyncTask(obj_del, "getService",
											"iniDate").execute();
								}
							}
						});
						adapter.setOnDelClickerListener(new PersonalPageAdapter.OnDelClickerListener() {

							@Override
							public void onDelClicker(int position, int talkID) {
								selectedPosition = position;
								id = intToStr(talkID);
								System.out.println("说说id<<<<<<<<<<<<删除"+ talkID);
								new AlertDialog.Builder(PersonalHomePageActivity.this)
										.setTitle("提示")
										.setMessage("确定删除该条e博?")
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int i) {
														showDialog(DIALOG2_KEY);
														new MyAsyncTask(del,
																"getService",
																"iniDate")
																.execute(); // 执行请求
													}
												})
										.setNeutralButton(
												"取消",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface arg0,
															int arg1) {
													}
												}).show();

							}
						});
						adapter.setBeenVistUserId(beenVistUserId);
						listView.setAdapter(adapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(PersonalHomePageActivity.this, "刷新失败", Toast.LENGTH_SHORT)
								.show();
					}
					// Turns scroll loading back on, since onPullDownToRefresh turned it off, and
					// ends both refresh states.
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
				} else {
					if (hasMoreData) {
						if (isSec) {
							if (moreList != null) {
								// New posts are appended to talkList before notifyDataSetChanged;
								// the adapter shows them only if it displays this same list
								// object.
								talkList.addAll(moreList);
							}
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(PersonalHomePageActivity.this,
									"暂无新的数据", Toast.LENGTH_SHORT).show();
						}
					}
					// Turns pull-down back on, since onPullUpToRefresh turned it off.
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}
			} else {
				// With no posts, only the gesture that the current load turned off is turned back
				// on, and both refresh states end.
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

	/**
	 * 字符串转为int型
	 */
	public int strToInt(String str) {
		// Null or empty text gives 0; non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		int number = 0;
		if (!TextUtils.isEmpty(str)) {
			number = Integer.parseInt(str);
		}
		return number;
	}

	public String intToStr(int i) {
		return String.valueOf(i);
	}

	/**
	 * Null or empty gives ""; carriage returns and newlines become the two-character escapes \r
	 * and \n, and single quotes become double quotes, so a'b plus a newline becomes a"b\n.
	 */
	protected String RemoveIllegalCharacterForJson(String oldValues) {
		if (TextUtils.isEmpty(oldValues))
			return "";
		String newValues = oldValues;
		if (newValues.indexOf("\r") > -1) // 把回车、换行、单引号进行转换
			newValues = newValues.replace("\r", "\\r");
		if (newValues.indexOf("\n") > -1)
			newValues = newValues.replace("\n", "\\n");
		if (newValues.indexOf("'") > -1)
			newValues = newValues.replace("'", "\"");

		return newValues;
	}
}
