/*
 * Shows the review thread for one prepared lesson package and lets the user post new comments or
 * replies to them. initApp reads the package and header fields from the launching Intent, then
 * getData runs loadTask off the UI thread, and handleTable binds the result to the list. Pulling
 * up runs GetDataTask, which appends later pages to the shared allList. Both the inline send
 * button and the HFDialog build a PrePackageDebateInfo, serialise it into objJson and run
 * replyTask, which reloads the thread after a successful post. The field pair xm/hfId carries the
 * reply target from an item click to the next send.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.WlbkPlAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.PrePackageDebateInfo;
import com.jalrolix.timeep.custom.HFDialog;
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

public class WlbkPlActivity extends BaseActivity {


	private TextView title;
	private Button back;
	private PullToRefreshListView lvLst;
	private ListView mListView;
	private int userId;
	private String userName;
	private String bt,sj,fbr;
	private TextView sj2,hp2;

	/**
	 * Watches every dispatched touch so that a rightward fling can close the screen.
	 */
	private GestureDetector gesture;// 手势对象

	private MyApplication myapp;
	private Button pl;
	private Button send;
	/**
	 * Shared list that holds every loaded review: loadTask replaces it, GetDataTask appends to it,
	 * and item clicks index into it.
	 */
	private List<PrePackageDebateInfo> allList;
	private int packageId;
	private EditText re_ed;
	/**
	 * Total page count parsed from the first "###" segment of each response; it bounds how far
	 * GetDataTask may page.
	 */
	private int pageCount = 0;
	private int pageSize = 20;
	/**
	 * Page to request next; it restarts at 1 after each full load and only GetDataTask advances
	 * it.
	 */
	private int pageNum = 1;
	/**
	 * Passed unchanged in every review request; nothing in this class ever changes it from empty.
	 */
	private String sDay = "";
	private boolean isSec = false;
	private WlbkPlAdapter adapter;
	private TextView news_title;
	private HFDialog dialog;
	private TextView ly;
	private PrePackageDebateInfo info;
	/**
	 * "one" for the first load; set to "two" once the user sends, so the reload scrolls near the
	 * end of the list.
	 */
	private String replyMode;
	private SimpleDateFormat displayDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	/**
	 * JSON of the pending post, written just before replyTask runs and read by it on the
	 * background thread.
	 */
	private String objJson;
	/**
	 * Reply target name and user id; empty and 0 mean a top-level comment rather than a reply.
	 */
	private String xm = "";
	private int hfId = 0;
	private String replyCountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wlbkpl);
		findViews();
		initApp();
		BindListener();

	}

	public void findViews() {
		title = (TextView) findViewById(R.id.top_title);
		back = (Button) findViewById(R.id.back);
		lvLst = (PullToRefreshListView) findViewById(R.id.lv);
		pl = (Button) findViewById(R.id.sc);
		re_ed = (EditText) findViewById(R.id.re_edit);
		send = (Button) findViewById(R.id.send);
		news_title = (TextView) findViewById(R.id.news_title);
		ly = (TextView) findViewById(R.id.fl_name);
		sj2 = (TextView) findViewById(R.id.sj);
		hp2 = (TextView) findViewById(R.id.hptv);


	}

	public void initApp() {
		title.setText("网络备课评论");
		pl.setVisibility(View.GONE);
		allList = new ArrayList<PrePackageDebateInfo>();
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		mListView = lvLst.getRefreshableView();
		myapp = (MyApplication) getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		// strToInt maps a missing id to 0, so a user with no id posts as user 0.
		userId = strToInt(userInfo.getUserId());
		userName = userInfo.getTrueName();

		Intent intent = getIntent();
		packageId = intent.getIntExtra("packageId", 0);
		bt = intent.getStringExtra("bt");
		sj = intent.getStringExtra("sj");
		fbr = intent.getStringExtra("ly");
		replyMode = "one";
		news_title.setText(bt);
		ly.setText(fbr);
		sj2.setText(sj);

		// The first load runs as soon as the views and intent data are ready, so the list fills
		// without user action.
		getData();
	}

	public void getData() {
		setWaitMsg("正在获取数据,请稍候...");
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(loadTask, "getTable", "handleTable").execute();
	}

	/**
	 * Runs on the MyAsyncTask helper, which is handed this object with the method names getTable
	 * and handleTable.
	 */
	private Object loadTask = new Object() {
		public List<PrePackageDebateInfo> getTable(String param) {

			// The response is expected as "pageCount###x###jsonArray". Splitting with limit -1
			// keeps empty trailing parts, so "3######" yields three parts with an empty array, and
			// the list is left as it was.
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao()
					.getPackageReview("" + packageId, sDay, pageNum,
							pageSize));
            android.util.Log.i("aa", "网络备课评论json=" + json);
			if (!TextUtils.isEmpty(json)) {
				// A full reload restarts paging at page one, so the next pull-up asks for page 2.
				pageNum = 1;
				String[] jsons = json.split("###", -1);
				String pageCountStr = jsons[0];
				String s = jsons[1];
				String jsonStr = jsons[2];
				pageCount = strToInt(pageCountStr);
				if (!TextUtils.isEmpty(jsonStr)) {

					// 解析

					allList = (List<PrePackageDebateInfo>) Json2BeanUtils
							.Json2List(jsonStr,
									"com.jalrolix.timeep.bean.PrePackageDebateInfo");

					

				}
			}
			return allList;
		}

		public void handleTable(String param) {
			// Reads the background outcome from the inherited p_result field. This is the same
			// allList reference that item clicks index into.
			List<PrePackageDebateInfo> result = (List<PrePackageDebateInfo>) p_result;
			if (result != null && result.size() > 0) {
				// The badge counts only the loaded reviews, e.g. 20 on a first page of 20, not the
				// server-wide total.
				replyCountText ="" +result.size();
				hp2.setVisibility(View.VISIBLE);
				hp2.setText(replyCountText+"评论");
				// Pull-up paging turns on only when at least one review has loaded.
				lvLst.setScrollLoadEnabled(true);
				adapter=new WlbkPlAdapter(WlbkPlActivity.this,  result,
						 bt,  sj,  fbr,replyCountText,mListView);

				adapter.setOnItemClickListener(new WlbkPlAdapter.onItemClickListener() {

					@Override
					public void onItemClick(View v, int position) {
						// Looks up the tapped review in allList. The item's author becomes the
						// reply target, and the prefix "回复@name:" lets the send button recognise a
						// reply.
						PrePackageDebateInfo info = allList.get(position);
						xm = info.getReplyName().trim();
						hfId = info.getReplyUserId();
						
						re_ed.setText("回复@" + xm+":");
						re_ed.setFocusable(true);
						int len = re_ed.getText().toString().trim()
								.length();
						re_ed.setSelection(len);
								
						InputMethodManager imm = (InputMethodManager) re_ed
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						// 强制显示键盘
						imm.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
				mListView.setAdapter(adapter);
				// After a send, the view jumps to four items before the end, e.g. index 6 of 10,
				// so the newest entries show.
				if (replyMode.equals("two")) {
					if (allList.size() >= 4) {
						mListView.setSelection(allList.size() - 4);
					}
				}
			}else{
				lvLst.setScrollLoadEnabled(false);
			}
		}
	};

	public void BindListener() {

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WlbkPlActivity.this.finish();
			}
		});

		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Each pull-up loads at most one further page.
				new GetDataTask().execute();
			}
		});

		gesture = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling that moves more than 200 px vertically counts as a scroll and is
                // ignored.
                if (Math.abs(e1.getRawY() - e2.getRawY()) > 200) {
                    return true;
                }
                // Only a horizontal travel over 200 px to the right closes the screen. Every
                // branch returns true.
                if (e2.getRawX() - e1.getRawX() > 200) {
                    // 向右滑动关闭页面
                    WlbkPlActivity.this.finish();
                    return true;
                } else if (e1.getRawX() - e2.getRawX() > 200) {

                    return true;
                }

                return true;
            }
        });

		pl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDia(1,"",0);
			}
		});

		
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
                replyMode="two";
				String hfContent = re_ed.getText().toString().trim();
				// Blank or whitespace-only input is rejected with a toast before any request is
				// made.
				if (!TextUtils.isEmpty(hfContent)) {
					// The reply target set by an item click is kept only while the text still
					// begins with the "回复@" prefix and contains a colon. If the user erased or
					// changed the prefix, the post becomes a top-level comment.
					if (hfContent.contains("回复@") && hfContent.contains(":")
							&& hfContent.startsWith("回复@")) {
					} else {
						xm = "";
						hfId = 0;
					}
					// The creation time is formatted on the client as "yyyy-MM-dd HH:mm".
					Date d = new Date();
					String time = displayDF.format(d);
					info = new PrePackageDebateInfo();
					info.setCreateTime(time);
					info.setPackageId(packageId);
					info.setReplyContent(hfContent);
					info.setReplyName(userName);
					info.setReplyUserId(userId);
					info.setTalkName(xm);
					info.setTalkUserId(hfId);
					objJson = BeanToJson.toJson(info);
					android.util.Log.i("aa", "回复评论objJson=" + objJson);
					setWaitMsg("正在发送数据,请稍候...");
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(replyTask, "getTable", "handleTable")
							.execute();

				} else {
					Toast.makeText(WlbkPlActivity.this, "回复内容不能为空", Toast.LENGTH_SHORT)
							.show();

				}

			}
		});

	}
	
	
	/**
	 * Posts objJson and reports success only when the response is non-empty and contains "true".
	 */
	private Object replyTask = new Object() {
		boolean b = false;

		public Boolean getTable(String param) {
			b = false;
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao()
					.prePackageReview(objJson));
			android.util.Log.i("aa", "网络备课发布评论json=" + json);
			if (!TextUtils.isEmpty(json) && json.contains("true")) {
				b = true;
			}
			return b;
		}

		public void handleTable(String param) {
			boolean result = (Boolean) p_result;
			// On success the reply target and the input are cleared, and the whole thread reloads
			// from page one.
			if (result) {
				xm = "";
				hfId = 0;
				re_ed.setText("");
				getData();
			} else {
				Toast.makeText(WlbkPlActivity.this, "回复失败", Toast.LENGTH_SHORT)
						.show();
			}

		};
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself are also passed to the list view.
		mListView.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取触摸事件
        gesture.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return false;
    }

	
	/**
	 * Opens a reply dialog. A value of 1 for i shows a generic hint and 2 shows a reply hint; any
	 * other value keeps the dialog's own hint. The xm and hfId parameters shadow the fields, so a
	 * post from the dialog uses the values passed here.
	 */
	public void showDia(int i, String xm,int hfId) {

		replyMode="two";
		
		dialog = new HFDialog(WlbkPlActivity.this, R.style.leftdialog);
		dialog.show();
		if(i==1){
			dialog.et.setHint("说点什么吧……");
		}else if(i==2){
			dialog.et.setHint("回复@" + xm+":");
		}

		dialog.fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String hfContent = dialog.et.getText().toString().trim();
				if (!TextUtils.isEmpty(hfContent)) {
				
					Date d = new Date();
					String time = displayDF.format(d);
					info = new PrePackageDebateInfo();
					info.setCreateTime(time);
					info.setPackageId(packageId);
					info.setReplyContent(hfContent);
					info.setReplyName(userName);
					info.setReplyUserId(userId);
					info.setTalkName(xm);
					info.setTalkUserId(hfId);
					objJson = BeanToJson.toJson(info);
					android.util.Log.i("aa", "回复评论objJson=" + objJson);
					setWaitMsg("正在发送数据,请稍候...");
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(replyTask, "getTable", "handleTable")
							.execute();
					

				} else {
					Toast.makeText(WlbkPlActivity.this, "回复内容不能为空",
							Toast.LENGTH_SHORT).show();

				}
			}
		});

	}
	
	

	/**
	 * Returns 0 for a null or empty string. Non-numeric text makes Integer.parseInt throw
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
	 * Loads the next page in the background and collects its items in newItems. They are appended
	 * to allList only in onPostExecute, on the UI thread.
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, List<PrePackageDebateInfo>> {

		boolean hasMoreData = false;
		List<PrePackageDebateInfo> newItems = new ArrayList<PrePackageDebateInfo>();

		@Override
		protected List<PrePackageDebateInfo> doInBackground(Void... params) {

			// Example: with pageCount 3 and pageNum 1 this requests page 2. Once pageNum reaches
			// pageCount, hasMoreData becomes false and no request is sent.
			if (pageNum < pageCount) {
				hasMoreData = true;
				pageNum = pageNum + 1;
		
				String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao()
						.getPackageReview("" + packageId, sDay, pageNum,
								pageSize));
				android.util.Log.i("aa", "加载评论json=" + json);
				if (!TextUtils.isEmpty(json) && json.split("###", -1).length > 2) {
					isSec = true;
					String[] jsons = json.split("###", -1);
					String pageCountStr = jsons[0];
					String s = jsons[1];
					String jsonStr = jsons[2];

					pageCount = strToInt(pageCountStr);
					if (!TextUtils.isEmpty(jsonStr)) {

						// 解析

						List<PrePackageDebateInfo> mList = (List<PrePackageDebateInfo>) Json2BeanUtils
								.Json2List(jsonStr,
										"com.jalrolix.timeep.bean.PrePackageDebateInfo");

						if (mList != null && mList.size() > 0) {
							for (PrePackageDebateInfo mdj : mList) {
								newItems.add(mdj);

							}
						}

					}

				} else {
					isSec = false;
					// A short or empty response rolls pageNum back, so the next pull-up asks for
					// the same page again.
					pageNum = pageNum - 1;
				}

			} else {
				hasMoreData = false;

			}

			// Returns the existing list only to tell onPostExecute whether any reviews were loaded
			// before.
			return allList;
		}

		@Override
		protected void onPostExecute(List<PrePackageDebateInfo> result) {
			super.onPostExecute(result);
			allList.addAll(newItems);
			if (result != null && result.size() > 0) {

				if (hasMoreData) {
					if (isSec) {
						// The adapter is refreshed only when the page parsed. A failed page shows
						// a toast instead.
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(WlbkPlActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}

				}

				lvLst.onPullUpRefreshComplete();
				// Ends the pull-up indicator and, when no pages remain, tells the list to stop
				// offering more.
				lvLst.setHasMoreData(hasMoreData);
			} else {
				Toast.makeText(WlbkPlActivity.this, "刷新失败", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

}
