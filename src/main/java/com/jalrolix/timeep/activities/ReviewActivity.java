/*
 * Shows one post's author, text and avatar above a paged list of its comments, and lets the user
 * comment on the post or reply to a commenter. onCreate reads the talkId extra, binds views and
 * listeners, then getEbolgContent starts two MyAsyncTask jobs, each driving a helper object's
 * getTable then handleTable: contentLoader fills the header and records the author's id, and
 * replyLoader fills the list. Sending builds a TalkAboutReplyBean into objJson for replySubmitter,
 * which on success reloads both and bumps commentUpdateCount. onBackPressed posts that count on
 * EventBus. Paging state (pageNum, pageCount, allList) and the reply target (xm, hfId) are shared
 * by the loaders, GetDataTask and the click handlers.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.ReviewActivityAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.TalkAboutInfoBean;
import com.jalrolix.timeep.bean.TalkAboutReplyBean;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.CommentCountEvent;
import com.jalrolix.timeep.utils.Expression;
import com.jalrolix.timeep.utils.GsonUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("SimpleDateFormat")
public class ReviewActivity extends BaseActivity implements View.OnClickListener {

	private EditText etReview;
	private Button btnSend;
	private TextView txtTitle;
	private TextView txtNum;
	private Button btnBack;
	private Button btnSmile;
	private ImageView image;
	private TextView name;
	private TextView content;
	private Intent intent;
	private String talk;
	private String id;
	private ListView listView;
	private MyApplication myapp;
	private int talkId_int;
	private String userId;
	private String userName;
	private SimpleDateFormat displayDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private TalkAboutReplyBean info;
	private String objJson;
	private ReviewActivityAdapter adapter;
	private ReviewActivityAdapter.onItemClickListener itemClickListener;
	private List<TalkAboutReplyBean> allList;
	private List<TalkAboutInfoBean> list_title;
	private PullToRefreshListView lvLst;
	
	/**
	 * True when the current GetDataTask run is a pull-down refresh of page 1, false when it loads
	 * the next page.
	 */
	private boolean mIsStart = true;
	/**
	 * Starts at 3 before any response arrives; every successful fetch overwrites it with the
	 * server's page count.
	 */
	private int pageCount = 3;
	private int pageSize = 10;
	private int pageNum = 1;
	private String pageAllStr;
	/**
	 * "one" on first load, "two" after a send; replyLoader only scrolls toward the end in mode
	 * "two".
	 */
	private String replyMode;
	/**
	 * Whether the last GetDataTask fetch got a non-empty response; onPostExecute uses it to tell
	 * success from failure.
	 */
	private boolean isSec = false;
	/**
	 * Name of the commenter being replied to, or empty when the reply goes to the post's author.
	 */
	private String xm = "";
	private String hfId = "";
	/**
	 * Counts successful sends in this session; onBackPressed reports it.
	 */
	private int commentUpdateCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review);
		intent = this.getIntent();
		
		//获取上个activity传入的说说id
		talk = intent.getStringExtra("talkId");
		System.out.println("回复取到的说说ID" + talk);

		findView();
		initApp();
		//绑定事件
		BindListener();

		//获取e博广场说说详细内容
		getEbolgContent();
	}

	//控件初始化
	private void findView() {
		etReview = (EditText) findViewById(R.id.review_edt);// 评论
		btnSend = (Button) findViewById(R.id.review_btnsend);// 发送按钮
		txtTitle = (TextView) findViewById(R.id.review_title_name);// title
		txtNum = (TextView) findViewById(R.id.review_num);
		btnBack = (Button) findViewById(R.id.review_cancel);// 返回按钮
		btnSmile = (Button) findViewById(R.id.review_biaoqing);// 表情按钮
		image = (ImageView) findViewById(R.id.review_img);// 图像
		name = (TextView) findViewById(R.id.review_name);// 人员姓名
		content = (TextView) findViewById(R.id.review_content);// 说说内容
		btnBack.setOnClickListener(this);
		lvLst = (PullToRefreshListView) findViewById(R.id.review_listview);
	}

	//应用初始化
	private void initApp() {
		allList = new ArrayList<TalkAboutReplyBean>();
		list_title = new ArrayList<TalkAboutInfoBean>();
		lvLst.setPullLoadEnabled(false);
		lvLst.setScrollLoadEnabled(false);
		lvLst.setPullRefreshEnabled(false);
		listView = lvLst.getRefreshableView();
		txtTitle.setText("评论");
		btnSend.setText("发送");
		
		myapp = (MyApplication) getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		userId = userInfo.getUserId();
		userName = userInfo.getTrueName();
		// Empty or missing talkId becomes 0 here; a non-numeric one throws NumberFormatException.
		talkId_int = strToInt(talk);
		replyMode = "one";
		
		// 点击事件发送评论
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				replyMode = "two";
				String hfContent = etReview.getText().toString().trim();
				if (!TextUtils.isEmpty(hfContent)) {
					
					// Text not in the "回复@name:" form produced by tapping a comment targets the
					// post's author instead, using id from contentLoader; id stays null until that
					// load has finished.
					if (!hfContent.contains("回复@")
							|| !hfContent.contains(":")
							|| !hfContent
									.startsWith("回复@")) {
						xm = "";
						hfId = id;

					}
					
					Date d = new Date();
					String time = displayDF.format(d);
					info = new TalkAboutReplyBean();
					info.setCommentTime(time);
					info.setTalkId(talkId_int);
					info.setCommentContent(hfContent);
					info.setReplyName(userName);
					info.setCommentUserId(userId);
					info.setTalkName(xm);
					info.setBeenCommentUserId(hfId);
					// objJson is the field replySubmitter reads on its background thread, so it
					// must be set before the task starts.
					objJson = BeanToJson.toJson(info);
					Log.i("aa", "e博广场回复评论objJson=" + objJson);
					Utility.hideSoftInput(ReviewActivity.this);
					setWaitMsg("正在发送数据,请稍候...");
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(replySubmitter, "getTable", "handleTable").execute();
				
				} else {
					Toast.makeText(ReviewActivity.this, "回复内容不能为空",
							Toast.LENGTH_SHORT).show();
				}

			}

		});
		//表情按钮
		btnSmile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Expression ex = new Expression(ReviewActivity.this, etReview);
				ex.MyDialog();
			}
		});

	}
	
	private void getEbolgContent(){
		if(!TextUtils.isEmpty(talk)){
			System.out.println("取到的说说ID>>>>>>>>>>" + talk);
			
			//获取e博广场说说详细内容
			new MyAsyncTask(contentLoader, "getTable", "handleTable").execute();
			//获取e博广场评论列表
			setWaitMsg("正在获取评论列表,请稍候...");
			showDialog(DIALOG2_KEY);
			new MyAsyncTask(replyLoader, "getTable", "handleTable").execute();
			}	
	}
	//绑定事件
	private void BindListener(){
		lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = true;
				lvLst.setScrollLoadEnabled(false);
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsStart = false;
				lvLst.setPullRefreshEnabled(false);
				new GetDataTask().execute();
			}
		});
	}
	
	//下拉刷新和上拉加载
	private class GetDataTask extends AsyncTask<Void, Void, List<TalkAboutReplyBean>> {
		boolean hasMoreData = false ;
		List<TalkAboutReplyBean> moreList = new ArrayList<TalkAboutReplyBean>();
		@Override
		protected List<TalkAboutReplyBean> doInBackground(Void... params) {
			if (mIsStart) {
				// Provisional value from the previous pageCount; a successful fetch replaces it a
				// few lines down.
				if (1 < pageCount) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				String json = StringUtil.removeAnyTypeStr(RepositoryService.getEBolgDao().getReviewPageInfo(talk, 1, pageSize));
				System.out.println("评论列表下拉刷新>>>>>>>>>>" + json);
				if(!TextUtils.isEmpty(json)){
					pageNum = 1;
					isSec = true;
					// The response is "pageCount###total###list"; the -1 limit keeps a trailing
					// empty list segment so jsons[2] still exists.
					String[] jsons = json.split("###", -1);
					String pageCountStr = jsons[0];
					String jsonStr = jsons[2];
					pageCount = strToInt(pageCountStr);
					hasMoreData = 1 < pageCount;
					if (!TextUtils.isEmpty(jsonStr)) {
						allList = GsonUtils.jsonToList(jsonStr, TalkAboutReplyBean.class);
					}
				} else {
					isSec = false;
				}

			} else {
				// Load-more: with pageNum 1 and pageCount 3, page 2 is requested; an empty reply
				// rolls pageNum back so the next pull retries the same page.
				if (pageNum < pageCount) {
					hasMoreData = true;
					pageNum += 1;
					String json = StringUtil.removeAnyTypeStr(RepositoryService.getEBolgDao().getReviewPageInfo(talk, pageNum, pageSize));
					System.out.println("评论列表上拉加载>>>>>>>>>>" + json);
					if (!TextUtils.isEmpty(json)) {
						isSec = true;
						String[] jsons = json.split("###", -1);
						String pageCountStr = jsons[0];
						String jsonStr = jsons[2];
						pageCount = strToInt(pageCountStr);
						if (!TextUtils.isEmpty(jsonStr)) {
							List<TalkAboutReplyBean> mlist = GsonUtils.jsonToList(jsonStr, TalkAboutReplyBean.class);
							if (mlist != null && mlist.size() > 0) {
								for (TalkAboutReplyBean talkAboutReplyBean : mlist) {
									moreList.add(talkAboutReplyBean);
								}
							}
						}
					} else {
						isSec = false;
						pageNum -= 1;
					}

				} else {
					hasMoreData = false;
				}
			}
			// New rows sit in moreList and are appended to allList in onPostExecute on the UI
			// thread, where the adapter observes it.
			return allList;
		}

		@Override
		protected void onPostExecute(List<TalkAboutReplyBean> result) {
			super.onPostExecute(result);
			// An empty allList counts as failure even if the server answered.
			if (result != null && result.size() > 0) {
				if (mIsStart) {
					if (isSec) {
						adapter = new ReviewActivityAdapter(ReviewActivity.this, result, listView);
						adapter.setOnItemClickListener(itemClickListener);
						listView.setAdapter(adapter);
						setLastUpdateTime();
					} else {
						Toast.makeText(ReviewActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
					}
					// Re-enables the gesture that onPullDownToRefresh disabled, so the two loads
					// cannot overlap.
					lvLst.setScrollLoadEnabled(true);
					lvLst.setHasMoreData(hasMoreData);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
				} else {
					if (hasMoreData) {
						if (isSec) {
							allList.addAll(moreList);
							adapter.notifyDataSetChanged();
							setLastUpdateTime();
						} else {
							Toast.makeText(ReviewActivity.this, "暂无新数据",
									Toast.LENGTH_SHORT).show();
						}
					}
					// Mirror of the pull-down branch: restores pull-refresh disabled in
					// onPullUpToRefresh.
					lvLst.setPullRefreshEnabled(true);
					lvLst.onPullDownRefreshComplete();
					lvLst.onPullUpRefreshComplete();
					lvLst.setHasMoreData(hasMoreData);
				}

			} else {
				if (mIsStart) {
					lvLst.setScrollLoadEnabled(true);
				} else {
					lvLst.setPullRefreshEnabled(true);
				}
				lvLst.onPullDownRefreshComplete();
				lvLst.onPullUpRefreshComplete();
				Toast.makeText(ReviewActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
			}

		}
	}
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lvLst.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero timestamp yields an empty label rather than the 1970 epoch.
		if (0 == time) {
			return "";
		}
		return displayDF.format(new Date(time));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.review_cancel:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	 /**
     *  获取说说内容详情的处理
     */
	private Object contentLoader = new Object() {
		
		// Runs off the UI thread; when the response is empty the earlier list_title is returned,
		// initially an empty list.
		public List<TalkAboutInfoBean> getTable(String param) {
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getEBolgDao().getEboTalkDetails(talk));
			System.out.println("说说详细内容数据"+json);
			if(!TextUtils.isEmpty(json)){
				list_title = GsonUtils.jsonToList(json, TalkAboutInfoBean.class);
			}
			return list_title;
		}

		public void handleTable(String param) {
			// p_result carries the value getTable returned.
			List<TalkAboutInfoBean> result = (List<TalkAboutInfoBean>) p_result;

			if (result != null && result.size()>0) {

				// Only the first entry is used; its userId becomes the default reply target for
				// the send button.
				String trueName = list_title.get(0).getTrueName().trim();
				String pic = list_title.get(0).getHeadPicture().trim();
				String nr = list_title.get(0).getComment().trim();
				id = list_title.get(0).getUserId().trim();
				name.setText(trueName);
				content.setText(nr);

				setViewImage(image, pic);
			}
		}

	};
	
	 /**
     *  获取评论列表的处理
     */
	private Object replyLoader = new Object() {
		
		public List<TalkAboutReplyBean> getTable(String param) {
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getEBolgDao().getReviewPageInfo(talk, 1, pageSize));
			System.out.println("e博广场评论列表数据"+json);
			if(!TextUtils.isEmpty(json)){
				pageNum = 1;
				// Same "pageCount###total###list" layout as GetDataTask; the middle part is the
				// total shown next to "条".
				String[] jsons = json.split("###");
				String pageCountStr = jsons[0];
				pageAllStr = jsons[1];
				String jsonStr = jsons[2];
				pageCount = strToInt(pageCountStr);
				if (!TextUtils.isEmpty(jsonStr)) {
					allList = GsonUtils.jsonToList(jsonStr, TalkAboutReplyBean.class);	
				}		
			}
			return allList;
		}

		public void handleTable(String param) {
			List<TalkAboutReplyBean> result = (List<TalkAboutReplyBean>) p_result;

			if (result != null && result.size()>0) {
				if(!TextUtils.isEmpty(pageAllStr)){
					txtNum.setText(pageAllStr + "条");
				}else{
					txtNum.setText("0条");
				}
				lvLst.setScrollLoadEnabled(true);
				lvLst.setPullRefreshEnabled(true);
				adapter = new ReviewActivityAdapter(ReviewActivity.this, result, listView);
				// Stored in itemClickListener so adapters rebuilt by GetDataTask refreshes get the
				// same handler.
				adapter.setOnItemClickListener(itemClickListener = new ReviewActivityAdapter.onItemClickListener() {
					
					@Override
					public void onItemClick(View v, int position) {
						// position indexes allList, the list backing the adapter.
						TalkAboutReplyBean info = allList.get(position);
						xm = info.getReplyName().trim();
						hfId = info.getCommentUserId().trim();
						// Prefills the reply prefix that the send handler recognises, keeping xm
						// and hfId as the target.
						etReview.setText("回复@"+xm+":");
						etReview.setFocusable(true);
						int len=etReview.getText().toString().trim().length();
						etReview.setSelection(len);
						InputMethodManager imm = (InputMethodManager) etReview.getContext().getSystemService(INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
				listView.setAdapter(adapter);
				// After a send with 12 comments loaded, row 8 is selected so the last rows,
				// including the new comment, are in view.
				if(replyMode.equals("two") && allList.size()>=4){
					listView.setSelection(allList.size()-4);
				}
				setLastUpdateTime();
				
			} else {
				// With no comments both gestures are turned off, so paging cannot start from an
				// empty list.
				lvLst.setScrollLoadEnabled(false);
				lvLst.setPullRefreshEnabled(false);
				Toast.makeText(ReviewActivity.this, "暂无评论", Toast.LENGTH_SHORT).show();
			}
		}

	};
	
	private Object replySubmitter = new Object() {
		boolean success = false;

		public Boolean getTable(String param) {
			success = false;
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getEBolgDao().reviewTalkAboutInfo(objJson));
			Log.i("aa", "e博广场发布评论json="+json);
			if(!TextUtils.isEmpty(json)){
			// The reply counts as successful when the response text contains "true" anywhere.
			if (json.contains("true"))
				success = true;
			}
			return success;
		}

		public void handleTable(String param) {
			boolean result = (Boolean) p_result;
			if (result) {
				xm = "";
				hfId = "";
				etReview.setText("");
				commentUpdateCount = commentUpdateCount + 1;
				// Reloads the header and page 1 of comments; replyMode is "two" now, so the list
				// scrolls near its end.
				getEbolgContent();
			} else {
				Toast.makeText(ReviewActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void setViewImage(ImageView v, String url) {
		new ImageDownloadTask().execute(url, v);
	}

	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
		private ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bmp = null;
			// params[0] is the URL string and params[1] the target ImageView, in the order
			// setViewImage passes them.
			imageView = (ImageView) params[1];
			InputStream in = null;
			try {
				in = new URL((String) params[0]).openStream();
				bmp = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			imageView.setImageBitmap(result);
		}
	}

	/**
	 * Null or empty yields 0; non-numeric text throws NumberFormatException.
	 */
	public int strToInt(String str) {
		int i = 0;
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
		return i;
	}

	public String intToStr(int i) {
		return String.valueOf(i);
	}
	
	@Override
	public void onBackPressed() {
		// The event is posted only if at least one comment was sent, carrying the count and the
		// post id.
		if(commentUpdateCount != 0){
			EventBus.getDefault().post(new CommentCountEvent(commentUpdateCount, talkId_int));
		}
		
		finish();
	}
}
