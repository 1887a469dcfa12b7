/*
 * Shows the comments on one work, identified by the "id" intent extra, and lets the signed-in user
 * post a new comment or reply to a listed one. The first page is loaded by MyAsyncTask calling
 * obj's getTable and then handleTable, which replaces allList and builds the adapter over it.
 * Pulling up runs GetDataTask, which fetches the next page and appends it to that same list.
 * Sending builds a WritReviewInfo, serialises it into objJson and runs obj_hf the same way; on
 * success the list is reloaded from page one. The reply target lives in xm and hfId: tapping an
 * item sets it, and it is cleared after a send or when the typed text is not in reply form.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.PlZpAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.WritReviewInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlZpActivity extends BaseActivity {
	private TextView title;
	private Button back;// 顶部返回按钮
	private TextView news_title;// 标题
	private TextView classNameTv;// 分类
	private TextView sjTv;// 时间
	private TextView hpTv;// 评论数
	private EditText re_ed;// 编辑框
	private Button send;// 发送按钮
	/**
	 * pageNum is the last page loaded and pageCount the total the server reported; GetDataTask
	 * fetches only while pageNum is below pageCount.
	 */
	private int pageCount = 0;// 总页数
	private int pageSize = 20;// 每页显示的数量
	private int pageNum = 1;// 当前的页数
	private String btStr;// 名称
	private String classNameStr;// 分类
	private String sjStr;// 时间
	private String hpStr;// 评论数
	private String objJson;// 提交服务器数据的json字符串
	/**
	 * Set by GetDataTask: true when its last page request got a non-empty response.
	 */
	private boolean isSec = false;
	private String writeId;// 作品ID

	// ListView展示评论的数据
	private PullToRefreshListView lvLst;
	private ListView mListView;
	private PlZpAdapter adapter;
	private List<WritReviewInfo> allList;
	private MyApplication myapp;
	private int userId;
	private SimpleDateFormat displayDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private WritReviewInfo infos;
	/**
	 * "one" for the first load and "two" once the user has sent; handleTable scrolls towards the
	 * end only in "two".
	 */
	private String sendMode;// 提交评论的模式

	/**
	 * Name and user id of the comment being replied to; an empty name and 0 mean a top-level
	 * comment.
	 */
	private String xm = "";
	private int hfId = 0;
	/**
	 * Passed unchanged to every page request; nothing in this class assigns it.
	 */
	private String sDay = "";
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plzp);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		title = (TextView) findViewById(R.id.top_title);
		back = (Button) findViewById(R.id.back);
		news_title = (TextView) findViewById(R.id.news_title);
		classNameTv = (TextView) findViewById(R.id.fl_name);
		sjTv = (TextView) findViewById(R.id.sj);
		hpTv = (TextView) findViewById(R.id.hptv);
		lvLst = (PullToRefreshListView) findViewById(R.id.lv);
		re_ed = (EditText) findViewById(R.id.re_edit);
		send = (Button) findViewById(R.id.send);
	}

	/**
	 * Pull-to-refresh and scroll loading start disabled; handleTable enables scroll loading once
	 * the first page has items.
	 */
	public void initApp() {
		title.setText("作品评论");
		allList = new ArrayList<WritReviewInfo>();
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);

		mListView = lvLst.getRefreshableView();
		myapp = (MyApplication) getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		userId = strToInt(userInfo.getUserId());
		userName = userInfo.getTrueName();
		Intent intent = this.getIntent();
		writeId = intent.getStringExtra("id");
		btStr = intent.getStringExtra("bt");
		classNameStr = intent.getStringExtra("className");
		sjStr = intent.getStringExtra("sj");

		news_title.setText(btStr);
		classNameTv.setText(classNameStr);
		sjTv.setText(sjStr);
		sendMode = "one";

		// Runs last, because the request needs writeId from the intent.
		getData();
	}

	public void getData() {
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<WritReviewInfo>> {
		boolean hasMoreData = false;
		private List<WritReviewInfo> newItems = new ArrayList<WritReviewInfo>();

		@Override
		protected List<WritReviewInfo> doInBackground(Void... params) {
			// Example: with pageCount 3 and pageNum 1, pulls fetch page 2, then page 3, and the
			// third pull finds 3 < 3 false and reports no more data.
			if (pageNum < pageCount) {
				hasMoreData = true;
				pageNum++;
				int id;
				if (!TextUtils.isEmpty(writeId)) {
					id = Integer.parseInt(writeId);
				} else {
					id = 0;
				}
				String json = StringUtil.removeAnyTypeStr(RepositoryService
						.getXyzxDao().getWriteReviewPage(id, sDay, pageNum, pageSize));
				Log.i("aa", "加载评论json=" + json);
				if (!TextUtils.isEmpty(json)) {
					isSec = true;
					// The limit -1 keeps trailing empty fields, so "3###x###" still yields three
					// fields, the last one empty; field 0 is the page count and field 2 the
					// comment JSON.
					String[] jsons = json.split("###", -1);
					String pageCountStr = jsons[0];
					String jsonStr = jsons[2];
					pageCount = strToInt(pageCountStr);
					if (!TextUtils.isEmpty(jsonStr)) {
						List<WritReviewInfo> mList = (List<WritReviewInfo>) Json2BeanUtils
								.Json2List(jsonStr, "com.jalrolix.timeep.bean.WritReviewInfo");
						if (mList != null && mList.size() > 0) {
							for (WritReviewInfo info : mList) {
								// Collected here and appended to allList in place on the main
								// thread. The adapter holds this same list, and item clicks index
								// allList by position, so it must not be replaced while paging.
								newItems.add(info);
							}
						}
					}
				} else {
					isSec = false;
					// Rolls the page number back so the next pull-up asks for the same page again.
					pageNum--;
				}
			} else {
				hasMoreData = false;
			}
			// Returns the whole list, not the new page, so the emptiness check in onPostExecute
			// covers everything loaded so far.
			return allList;
		}

		@Override
		protected void onPostExecute(List<WritReviewInfo> result) {
			super.onPostExecute(result);
			// Appended before the checks so the adapter sees the new rows when it is notified.
			allList.addAll(newItems);
			if (result != null && result.size() > 0) {
				// Here hasMoreData means a page was requested; once pageNum reaches pageCount it
				// is false and the footer is told no more data remains.
				if (hasMoreData) {// 有更多数据
					if (isSec) {
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(PlZpActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				lvLst.onPullUpRefreshComplete();
				lvLst.setHasMoreData(hasMoreData);
			} else {
				Toast.makeText(PlZpActivity.this, "刷新失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}
		});

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMode = "two";
				String hfContent = re_ed.getText().toString().trim();
				if (!TextUtils.isEmpty(hfContent)) {
					// The reply target is kept only if the text starts with 回复@ and contains a
					// colon; deleting the prefix turns the send into a plain comment.
					if (!hfContent.contains("回复@") || !hfContent.contains(":")
							|| !(hfContent.startsWith("回复@"))) {
						xm = "";
						hfId = 0;
					}
					Date d = new Date();
					// Timestamp from the device clock in the yyyy-MM-dd HH:mm pattern of
					// displayDF.
					String time = displayDF.format(d);
					infos = new WritReviewInfo();
					int id;
					if (!TextUtils.isEmpty(writeId)) {
						id = Integer.parseInt(writeId);
					} else {
						id = 0;
					}
					infos.setWriId(id);
					infos.setUserId(userId);
					infos.setContent(hfContent);
					infos.setReviewDate(time);
					infos.setRepateUserId(hfId);
					infos.setRepateTrueName(xm);
					infos.setTrueName(userName);
					// objJson is the shared field that obj_hf.getTable posts, so it must be set
					// before the task starts.
					objJson = BeanToJson.toJson(infos);
					Log.i("aa", "回复评论objJson=" + objJson);
					setWaitMsg("正在发送数据,请稍候...");
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(obj_hf, "getTable", "handleTable")
							.execute();
				} else {
					Toast.makeText(PlZpActivity.this, "回复内容不能为空",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Target for MyAsyncTask: getTable fetches page one, and handleTable reads the outcome from
	 * p_result and rebuilds the list view.
	 */
	private Object obj = new Object() {
		public List<WritReviewInfo> getTable(String param) {
			int id;
			if (!TextUtils.isEmpty(writeId)) {
				id = Integer.parseInt(writeId);
			} else {
				id = 0;
			}
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getXyzxDao().getWriteReviewPage(id, sDay, 1, pageSize));
			Log.i("aa", "读书活动评论json=" + json);
			if (!TextUtils.isEmpty(json)) {
				// Resets paging so the next GetDataTask continues from page 2.
				pageNum = 1;
				String[] jsons = json.split("###");
				String pageCountStr = jsons[0];
				String jsonStr = jsons[2];
				pageCount = strToInt(pageCountStr);
				if (!TextUtils.isEmpty(jsonStr)) {
					// Replaces allList, so the adapter built in handleTable and later GetDataTask
					// appends share this new list.
					allList = (List<WritReviewInfo>) Json2BeanUtils
							.Json2List(jsonStr, "com.jalrolix.timeep.bean.WritReviewInfo");
				}
			}
			// On an empty response the previous allList comes back unchanged.
			return allList;
		}

		public void handleTable(String param) {
			List<WritReviewInfo> result = (List<WritReviewInfo>) p_result;
			if (result != null && result.size() > 0) {
				// Shows the number of items loaded, for example 20 when the first page is full,
				// not the server total.
				hpStr = "" + result.size();
				hpTv.setVisibility(View.VISIBLE);
				hpTv.setText(hpStr + "评论");
				lvLst.setScrollLoadEnabled(true);
				adapter = new PlZpAdapter(PlZpActivity.this,
						result, mListView);
				adapter.setOnItemClickListener(new PlZpAdapter.onItemClickListener() {
					@Override
					public void onItemClick(View v, int position) {
						// position indexes allList, which is the same list the adapter was given.
						WritReviewInfo info = allList.get(position);
						xm = info.getTrueName().trim();
						hfId = info.getUserId();
						re_ed.setText("回复@" + xm + ":");
						re_ed.setFocusable(true);
						// Puts the cursor after the "回复@name:" prefix so typing continues the
						// reply.
						int len = re_ed.getText().toString().trim().length();
						re_ed.setSelection(len);
						InputMethodManager imm = ((InputMethodManager) re_ed
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE));
						imm.toggleSoftInput(
								InputMethodManager.RESULT_UNCHANGED_SHOWN,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
				mListView.setAdapter(adapter);
				// After a send, selects the item four from the end; with 10 items that is index 6.
				if (sendMode.equals("two") && allList.size() >= 4) {
					mListView.setSelection(allList.size() - 4);
				}
			} else {
				lvLst.setScrollLoadEnabled(false);
			}
		}
	};

	/**
	 * Null or empty gives 0; other non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int strToInt(String str) {
		int i = 0;
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
		return i;
	}

	/**
	 * 提交评论回复
	 */
	private Object obj_hf = new Object() {
		// Reset on each call so a failed post never reports an earlier success.
		boolean added = false;

		public Boolean getTable(String param) {
			added = false;
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getXyzxDao().addWriteReview(objJson));
			Log.i("aa", "网络备课发布评论json=" + json);
			// Success is any non-empty response containing the substring true.
			if (!TextUtils.isEmpty(json) && json.contains("true")) {
				added = true;
			}
			return added;
		}

		public void handleTable(String param) {
			boolean result = (Boolean) p_result;
			if (result) {
				// Clears the reply target and editor, then reloads from page one so the new
				// comment appears; sendMode stays "two", so handleTable scrolls near the end.
				xm = "";
				hfId = 0;
				re_ed.setText("");
				getData();
			} else {
				Toast.makeText(PlZpActivity.this, "回复失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
}
