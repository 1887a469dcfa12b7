/*
 * Shows the discussion thread for the package whose id arrives in the "packageId" intent extra,
 * and lets the signed-in user post a comment or a reply. CommentAsyncTask fetches comments page by
 * page into mList, which the CommonAdapter renders. Scrolling to the end asks for the next page
 * while currentPage is below totalPage. Tapping an item's reply icon stores the target user in
 * mReplyId and mReplyName and prefills the input with a "回复@name:" prefix; the send button later
 * detects and strips that prefix. A successful post reloads the list from page 1.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.PrePackageDebateInfo;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.Utility;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiscussActivity extends BaseActivity {

	private BaseAdapter adapter;
	private ListView listView;
	/** Item数据 */
	private List<PrePackageDebateInfo> mList = new ArrayList<PrePackageDebateInfo>();
	// 当前的页
	private int currentPage = 1;
	// 总页数
	private int totalPage = 1;
	// 每页的数据量
	private int pageSize = 100;
	private EditText messageEdit;
	private Button sendButton;
	/**
	 * Both come from the logged-in user; userId must hold a decimal integer because it is parsed
	 * with Integer.parseInt when posting.
	 */
	private String userId, userName;
	private PullToRefreshListView refreshListView;
	// 备课包ID
	private String packageId;
	/**
	 * Target of the current reply, set by the reply icon and sent as talkUserId and talkName; the
	 * send button resets them to 0 and "" for a plain comment.
	 */
	private int mReplyId;
	private String mReplyName;
	// 提交评论
	private String itemJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_discuss);

		userId = mApp.getUser_2().getUserId();
		userName = mApp.getUser_2().getUserName();
		packageId = this.getIntent().getStringExtra("packageId");
		refreshListView = (PullToRefreshListView) super
				.findViewById(R.id.discuss_listview);
		// 开启加载数据
		refreshListView.setPullRefreshEnabled(false);
		// Pull-down refresh is off, so only reaching the list end calls onPullUpToRefresh, which
		// drives paging.
		refreshListView.setScrollLoadEnabled(true);
		// 设置刷新参数
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// currentPage is advanced before the load, and CommentAsyncTask steps it
						// back on an empty response so the page can be asked for again. Example:
						// with totalPage 3, currentPage 1 loads page 2; at page 3 the footer is
						// simply closed.
						if (currentPage < totalPage) {
							currentPage++;
							loadComments(false);
						}
						else {
							refreshListView.onPullUpRefreshComplete();
						}
					}
				});
		listView = refreshListView.getRefreshableView();

		messageEdit = (EditText) super.findViewById(R.id.message_edit);
		sendButton = (Button) super.findViewById(R.id.send_button);
		// The adapter wraps mList itself, so loadComments and CommentAsyncTask change the display
		// by editing mList and calling notifyDataSetChanged.
		adapter = new CommonAdapter<PrePackageDebateInfo>(this, mList,
				R.layout.pl_item) {

			@Override
			public void convert(ViewHolder viewHolder, final PrePackageDebateInfo item) {
				viewHolder.setText(R.id.sj, item.getCreateTime());

				String talkName = item.getTalkName();
				final String replyName = item.getReplyName();
				String hfContent = item.getReplyContent();
				// With a talkName the header reads "replyName回复:talkName", and the span colours
				// the three characters "回复:" right after replyName; for replyName "Li" it covers
				// indices 2 to 5.
				if (!TextUtils.isEmpty(talkName)) {
					SpannableString ss = new SpannableString(replyName + "回复:"
							+ talkName);
					ss.setSpan(new ForegroundColorSpan(0xFFEE8B55), replyName.length(),
							replyName.length() + 3, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
					viewHolder.setText(R.id.xm, ss);
					// Content that still starts with "回复@talkName:" is shown without that prefix;
					// anything else is shown unchanged.
					if (hfContent.startsWith("回复@" + talkName + ":")) {
						viewHolder.setText(R.id.pl, hfContent.replace("回复@" + talkName + ":", ""));
					}else{
						viewHolder.setText(R.id.pl, hfContent);
					}
				}else{
					viewHolder.setText(R.id.xm, replyName);
					viewHolder.setText(R.id.pl, hfContent);
				}
				ImageView touxiang = (ImageView) viewHolder.getView(R.id.tx);
				Picasso.with(mContext).load(item.getReplyHead()).into(touxiang);

				viewHolder.setOnClickListener(R.id.hfiv, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 将回复的人的id带过去
						mReplyName = replyName;
						mReplyId = item.getReplyUserId();
						messageEdit.setText("回复@" + replyName + ":");
						messageEdit.setFocusable(true);
						// 设置光标在最后
						int len = messageEdit.getText().toString().trim().length();
						messageEdit.setSelection(len);
						// 打开键盘
						InputMethodManager imm = (InputMethodManager) messageEdit
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						// This toggles the soft keyboard, opening it when it is hidden so the user
						// can type after the prefix.
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
			}
		};
		listView.setAdapter(adapter);

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果发表内容为空，则提示不能为空
				String hfContent = messageEdit.getText().toString();
				if (TextUtils.isEmpty(hfContent)) {
					Utility.showTip(DiscussActivity.this, "请输入内容");
				} else {
					// A message counts as a reply only when it begins with "回复@" and contains an
					// ASCII colon; any other message clears the stored target so an old one is not
					// sent.
					boolean isReply = hfContent.contains("回复@") && hfContent.contains(":") && hfContent.startsWith("回复@");
					if (!isReply) {
						// 普通的评论
						mReplyId = 0;
						mReplyName = "";
					}
					// 去掉回复前缀
					if(isReply){
						// Everything up to and including the first colon is dropped, e.g.
						// "回复@Li:thanks" becomes "thanks".
						hfContent = hfContent.substring(hfContent.indexOf(":") + 1);
					}

					// 初始化评论内容
					messageEdit.setText("");

					// 隐藏键盘
					Utility.hideSoftInput(DiscussActivity.this);

					// 提交评论
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					PrePackageDebateInfo info = new PrePackageDebateInfo();
					info.setCreateTime(df.format(new Date()));
					// packageId must hold a decimal integer, or Integer.parseInt throws
					// NumberFormatException.
					info.setPackageId(Integer.parseInt(packageId));
					info.setReplyContent(hfContent);
					info.setReplyName(userName);
					info.setReplyUserId(Integer.parseInt(userId));
					info.setTalkName(mReplyName);
					info.setTalkUserId(mReplyId);
					// itemJson is kept in a field because replyComment.getTable reads it on the
					// background thread rather than taking it as an argument.
					itemJson = BeanToJson.toJson(info);
					setWaitMsg("正在提交数据,请稍候...");
					showDialog(DIALOG1_KEY);
					// MyAsyncTask receives the method names as strings, so replyComment's getTable
					// and handleTable must keep exactly these names.
					new MyAsyncTask(replyComment, "getTable", "handleTable").execute();
				}
			}
		});
		
		Button backBut = (Button) findViewById(R.id.back);
		backBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utility.hideSoftInput(DiscussActivity.this);
				finish();
			}
		});

		// 从服务器加载评论
		loadComments(true);
	}

	/**
	 * With isStart true it resets to page 1 and empties the list first; with false it appends
	 * whatever page currentPage already points to, so callers set currentPage beforehand.
	 */
	public void loadComments(boolean isStart) {
		if (isStart) {
			// 从第一页重新加载
			currentPage = 1;
			// Clearing and notifying right away removes old rows before the new request returns.
			mList.clear();
			adapter.notifyDataSetChanged();
		}
		new CommentAsyncTask().execute(packageId);
	}

	// 提交评论
	private Object replyComment = new Object() {
		// Posts itemJson through the repository DAO and returns the reply after
		// StringUtil.removeAnyTypeStr; param is not used.
		public String getTable(String param) {

			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getXyzxDao().prePackageReview(itemJson));

			Log.i("aa", "网络备课发布评论json=" + json);

			return json;
		}

		public void handleTable(String param) {
			// Only a result exactly equal to "true" counts as success; it triggers a full reload
			// from page 1 so the new comment appears, and any other value shows a failure toast.
			if (((String) p_result).equals("true")) {
				// 从头加载
				loadComments(true);
			} else {
				Toast.makeText(DiscussActivity.this, "评论失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 异步任务,加载评论
	 */
	private class CommentAsyncTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			// Requests pageSize (100) comments for currentPage, passing the empty string argument
			// as it stands.
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getXyzxDao().getPackageReview(params[0], "", currentPage,
							pageSize));
			Log.d("aa", "备课包评论json>>" + json);
			return json;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The footer is closed before any early return, so the loading state ends on every
			// path.
			refreshListView.onPullUpRefreshComplete();
			// 判断是否为空
			if (TextUtils.isEmpty(result)) {
				// An empty response undoes the page advance from onPullUpToRefresh; currentPage
				// never drops below 1 here.
				if (currentPage > 1) {
					currentPage--;
				}
				return;
			}
			// The response has the form pageCount###…###json; the -1 limit keeps empty trailing
			// fields, so "3###x###" still splits into three parts with an empty JSON part.
			String[] jsons = result.split("###", -1);
			String pageCountStr = jsons[0];
			String s = jsons[1];
			String jsonStr = jsons[2];
			totalPage = Integer.parseInt(pageCountStr);
			// More data is flagged while pages remain; for example, currentPage 2 of totalPage 3
			// keeps the scroll loader active.
			if(currentPage < totalPage){
				refreshListView.setHasMoreData(true);
			}else{
				refreshListView.setHasMoreData(false);
			}
			if (TextUtils.isEmpty(jsonStr)) {
				return;
			}
			List<PrePackageDebateInfo> list = (List<PrePackageDebateInfo>) Json2BeanUtils.Json2List(jsonStr,
					"com.jalrolix.timeep.bean.PrePackageDebateInfo");
			// Items are appended, so after a reset by loadComments(true) the list holds page 1
			// only.
			mList.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

}
