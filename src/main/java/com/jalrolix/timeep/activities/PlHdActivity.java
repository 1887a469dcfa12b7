/*
 * Shows and posts comments on a reading activity. On create, it reads the activity id and header
 * text from the launching intent, then loads the first page of comments through MyAsyncTask, which
 * is given an anonymous object and the names of its getTable and handleTable methods. Pull-up
 * loading in GetDataTask fetches later pages and appends them to the shared allList, tracked by
 * pageNum and pageCount from the last response. Tapping a comment fills the input with a reply
 * prefix and records the target in xm and hfId; sending posts the comment as JSON through obj_hf
 * and, on success, reloads from page one.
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
import com.jalrolix.timeep.adapter.PlHdAdapter;
import com.jalrolix.timeep.bean.ActivityReviewInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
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

/**
 * 读书活动评论
 */
public class PlHdActivity extends BaseActivity {

	private ListView mListView;
	
	private PullToRefreshListView lvLst;
	
	private PlHdAdapter adapter;
	private TextView title;
	private Button back;
	private TextView news_title;
	private TextView classNameTv;
	private TextView sjTv;
	private TextView hpTv;
	private MyApplication myapp;
	private String classNameStr;
	private String sjStr;
	private int userId;
	private String userName;
	private EditText re_ed;
	private int activityId;
	private String btStr;
	/**
	 * pageCount comes from the first "###" field of each response; pageNum is the last page
	 * loaded, so loading continues while pageNum < pageCount.
	 */
	private int pageCount = 0;
	private int pageSize = 20;
	private int pageNum = 1;
	private String hpStr;
	private SimpleDateFormat displayDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private Button send;
	private ActivityReviewInfo infos;
	/**
	 * Set by the send handler just before obj_hf runs, whose getTable posts it; it must be
	 * assigned first.
	 */
	private String objJson;
	/**
	 * xm and hfId are the reply target's name and user id; empty and 0 mean a plain comment rather
	 * than a reply.
	 */
	private String xm = "";
	private int hfId = 0;
	/**
	 * "one" on first load, "two" after the first send, which makes handleTable scroll near the end
	 * of the reloaded list.
	 */
	private String listMode;
	/**
	 * Passed as the day filter on every page request and never changed here, so it stays empty.
	 */
	private String sDay = "";
	
	private List<ActivityReviewInfo> allList;
	/**
	 * True when the last pull-up request got a non-empty response, so onPostExecute can tell a
	 * failed fetch from a successful one.
	 */
	private boolean isSec = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plhd);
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

	public void initApp() {
		title.setText("读书活动评论");
		
		allList = new ArrayList<ActivityReviewInfo>();
		
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		mListView = lvLst.getRefreshableView();
		
		myapp = (MyApplication) getApplication();
		// Assumes the application already holds a logged-in user; the trimmed real name is sent as
		// the commenter's name.
		userName = myapp.getUser_2().getTrueName().trim();
		PhoneUserInfo userInfo = myapp.getUser_2();
		userId = strToInt(userInfo.getUserId());
		Intent intent = getIntent();
		activityId = intent.getIntExtra("activityId", 0);
		btStr = intent.getStringExtra("bt");
		classNameStr = intent.getStringExtra("className");
		sjStr = intent.getStringExtra("sj");

		news_title.setText(btStr);
		classNameTv.setText(classNameStr);
		sjTv.setText(sjStr);
		listMode = "one";
		getData();
	}

	public void getData() {
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		// MyAsyncTask receives obj and the names of its two methods; handleTable reads the fetched
		// list back from p_result.
		new MyAsyncTask(obj, "getTable", "handleTable").execute();
	}

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Pull-down is a no-op; only pull-up, which handleTable enables once comments exist, loads
		// the next page.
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
				listMode = "two";
				String hfContent = re_ed.getText().toString().trim();
				if (!TextUtils.isEmpty(hfContent)) {
					// Keeps the reply target only if the text still starts with "回复@" and contains
					// ":"; if the user erased the prefix, the post becomes a plain comment.
					if (!hfContent.contains("回复@")
							|| !hfContent.contains(":")
							|| !hfContent.startsWith("回复@")) {
						xm = "";
						hfId = 0;
					}
					Date d = new Date();
					String time = displayDF.format(d);

					infos = new ActivityReviewInfo();
					infos.setActId(activityId);
					infos.setReviewDate(time);
					infos.setContent(hfContent);
					infos.setUserId(userId);
					infos.setTrueName(userName);
					infos.setRepateUserId(hfId);
					infos.setRepateTrueName(xm);

					objJson = BeanToJson.toJson(infos);
					Log.i("aa", "回复评论objJson=" + objJson);
					setWaitMsg("正在发送数据,请稍候...");
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(obj_hf, "getTable", "handleTable").execute();
				} else {
					Toast.makeText(PlHdActivity.this, "回复内容不能为空",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * getTable always requests page 1 and resets pageNum, so it serves both the first load and the
	 * reload after posting.
	 */
	private Object obj = new Object() {
		public List<ActivityReviewInfo> getTable(String param) {
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getXyzxDao().getActivityReviewPage(activityId, sDay, 1, pageSize));
			Log.i("activityId = ", "" + activityId);
			Log.i("aa", "读书活动评论json=" + json);
			if (!TextUtils.isEmpty(json)) {
				pageNum = 1;
				// Response layout is page count, an unused middle field, then the JSON array,
				// joined by "###".
				String[] jsons = json.split("###");
				String pageCountStr = jsons[0];
				String s = jsons[1];
				String jsonStr = jsons[2];
				pageCount = strToInt(pageCountStr);
				if (!TextUtils.isEmpty(jsonStr)) {
					allList = (List<ActivityReviewInfo>) Json2BeanUtils.Json2List(
							jsonStr, "com.jalrolix.timeep.bean.ActivityReviewInfo");
				}
			}
			
			// When the response is empty, the earlier allList is returned unchanged.
			return allList;
		}

		public void handleTable(String param) {
			@SuppressWarnings("unchecked")
			List<ActivityReviewInfo> result = (List<ActivityReviewInfo>) p_result;
			if (null != result && result.size() > 0) {
				// Counts only the comments loaded so far, at most pageSize (20) on a fresh load,
				// not the server's total.
				hpStr = "" + result.size();
				hpTv.setVisibility(View.VISIBLE);
				hpTv.setText(hpStr + "评论");
				lvLst.setScrollLoadEnabled(true);
				adapter = new PlHdAdapter(PlHdActivity.this, result, mListView);
				adapter.setOnItemClickListener(new PlHdAdapter.onItemClickListener() {
					
					@Override
					public void onItemClick(View v, int position) {
						// Indexes allList, so positions must match the list the adapter shows.
						ActivityReviewInfo info = allList.get(position);
						xm = info.getTrueName().trim();
						hfId = info.getUserId();
						re_ed.setText("回复@" + xm + ":");
						re_ed.setFocusable(true);
						int len = re_ed.getText().toString().trim().length();
						re_ed.setSelection(len);
						InputMethodManager inputManager = (InputMethodManager) re_ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
						inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
				mListView.setAdapter(adapter);
				// After a send, scrolls so the last four rows show; with 20 items the selection is
				// position 16.
				if(listMode.equals("two")&&allList.size()>=4){
					mListView.setSelection(allList.size()-4);
				}
			} else {
				lvLst.setScrollLoadEnabled(false);
				Toast.makeText(PlHdActivity.this, "暂无数据", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	private Object obj_hf = new Object() {
		boolean succeeded = false;

		public Boolean getTable(String param) {
			succeeded = false;
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getXyzxDao().addActivityReview(objJson));
			Log.i("aa", "网络备课发布评论json=" + json);
			// Success is any non-empty response containing the text "true".
			if (!TextUtils.isEmpty(json) && json.contains("true")) {
				succeeded = true;
			}
			return succeeded;
		}

		public void handleTable(String param) {
			Boolean result = (Boolean) p_result;
			if (result) {

				// Clears the reply target and input before reloading, so the next send is a plain
				// comment unless a row is tapped again.
				xm = "";
				hfId = 0;
				re_ed.setText("");
				getData();
			} else {
				Toast.makeText(PlHdActivity.this, "回复失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
	
	/**
	 * Fetches one more page on pull-up; new items go into loaded in the background and are
	 * appended to allList only on the UI thread in onPostExecute.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<ActivityReviewInfo>> {
		
		/**
		 * True whenever a further page was requested, even if that request returned nothing.
		 */
		boolean hasMoreData = false;
		private List<ActivityReviewInfo> loaded = new ArrayList<ActivityReviewInfo>();
		
		@Override
		protected List<ActivityReviewInfo> doInBackground(Void... params) {
			
			// Example: pageCount 3 and pageNum 1 requests page 2; at pageNum 3 nothing is fetched
			// and the footer is told there is no more data.
			if (pageNum < pageCount) {		
				hasMoreData = true;
				pageNum = pageNum + 1;
				
				String json = StringUtil.removeAnyTypeStr(RepositoryService
						.getXyzxDao().getActivityReviewPage(activityId, sDay, pageNum, pageSize));				
				Log.i("aa", "加载评论json=" + json);				
				if (!TextUtils.isEmpty(json)) {
					isSec = true;
					// The -1 limit keeps trailing empty fields, so jsons[2] exists even when the
					// list part is empty.
					String[] jsons = json.split("###", -1);
					String pageCountStr = jsons[0];
					String s = jsons[1];
					String jsonStr = jsons[2];
					pageCount = strToInt(pageCountStr);
					if (!TextUtils.isEmpty(jsonStr)) {
						
						List<ActivityReviewInfo> mList = (List<ActivityReviewInfo>) Json2BeanUtils.Json2List(
								jsonStr, "com.jalrolix.timeep.bean.ActivityReviewInfo");
						if (mList != null && mList.size() > 0) {
							for (ActivityReviewInfo info : mList) {
								loaded.add(info);
							}
						}
					}
				} else {
					// Undoes the page increment so the same page is requested on the next pull-up.
					isSec = false;
					pageNum = pageNum-1;				
				}				

			} else {
				hasMoreData = false;
			}
			
			// Returns allList rather than the new items; onPostExecute only checks it is non-empty
			// before appending loaded.
			return allList;
		}

		@Override
		protected void onPostExecute(List<ActivityReviewInfo> result) {
			super.onPostExecute(result);

			if (null != result && result.size() > 0) {
				if (hasMoreData) {
					if (isSec) {
						allList.addAll(loaded);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(PlHdActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
					}
				}
				// 数据加载完成
            	lvLst.onPullUpRefreshComplete();
            	// 设置是否还有更多数据
            	lvLst.setHasMoreData(hasMoreData);
            	
			} else {
				// With an empty allList the footer is neither completed nor updated.
				Toast.makeText(PlHdActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns 0 for null or empty text; non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int strToInt(String str) {
		int i = 0;
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
		return i;
	}

}
