/*
 * Shows the comment thread for one class, fetched in pages, and posts new comments or replies to
 * it. onCreate wires the list, the reply icons and the send button, then calls loadComments(true).
 * CommentAsyncTask fetches the page named by currentPage and appends it to mList. Sending fills
 * the shared itemJson field and hands replyComment to MyAsyncTask; its getTable posts itemJson and
 * handleTable reloads from page 1 when the response code is 0.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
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
import com.jalrolix.timeep.bean.MicroClassDebateInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MicroDiscussActivity extends BaseActivity {

	/**
	 * Backing list of the adapter: each fetched page is appended to it, and a refresh clears it
	 * first.
	 */
	private List<MicroClassDebateInfo> mList = new ArrayList<MicroClassDebateInfo>();
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private BaseAdapter adapter;
	private EditText messageEdit;
	private Button sendButton;
	private String itemJson;
	private String userId;
	private String classId;
	private String userName;
	/**
	 * Name and user id of the comment being answered, set by a row's reply icon and sent as the
	 * talk name and id; they are reset to "" and 0 when the typed text does not start with the
	 * reply prefix.
	 */
	private String mReplyName;
	private int mReplyId;
	/**
	 * Paging state: currentPage is the page to request next, and totalPage is replaced by the
	 * server's pageCount after each load.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	private int pageSize = 100;

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_discuss);
		userId = mApp.getUser_2().getUserId();
		userName = mApp.getUser_2().getUserName();
		classId = getIntent().getStringExtra("classId");
		refreshListView = (PullToRefreshListView) super
				.findViewById(R.id.discuss_listview);
		// Pull-down is switched off, so only pull-up paging fires and onPullDownToRefresh does
		// nothing.
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With totalPage 3 and currentPage 1, a pull-up requests page 2; on page 3
						// it only closes the loading footer.
						if (currentPage < totalPage) {
							currentPage++;
							loadComments(false);
						} else {
							refreshListView.onPullUpRefreshComplete();
						}
					}

				});
		listView = refreshListView.getRefreshableView();
		messageEdit = (EditText) super.findViewById(R.id.message_edit);
		sendButton = (Button) super.findViewById(R.id.send_button);
		adapter = new CommonAdapter<MicroClassDebateInfo>(
				MicroDiscussActivity.this, mList, R.layout.pl_item) {
			@Override
			public void convert(ViewHolder viewHolder,
					final MicroClassDebateInfo item) {
				viewHolder.setText(R.id.sj, item.getCreatetime());
				String talkName = item.getTalkName();
				final String replyName = item.getReplyName();
				String hfContent = item.getReplyContent();
				// An empty talkName marks a top-level comment, so the name cell shows the author
				// alone.
				if (!TextUtils.isEmpty(talkName)) {
					SpannableString ss = new SpannableString(replyName + "回复:"
							+ talkName);
					// The span covers the three characters of "回复:" that follow the author's name;
					// for a name of length 2 it spans offsets 2 to 5.
					ss.setSpan(new ForegroundColorSpan(0xFFEE8B55),
							replyName.length(), replyName.length() + 3,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					viewHolder.setText(R.id.xm, ss);
					// The "回复@name:" prefix is already shown in the name cell, so it is cut from
					// the body when present.
					if (hfContent.startsWith("回复@" + talkName + ":")) {
						viewHolder.setText(R.id.pl,
								hfContent.replace("回复@" + talkName + ":", ""));
					} else {
						viewHolder.setText(R.id.pl, hfContent);
					}
				} else {
					viewHolder.setText(R.id.xm, replyName);
					viewHolder.setText(R.id.pl, hfContent);
				}
				ImageView touxiang = (ImageView) viewHolder.getView(R.id.tx);
				Picasso.with(mContext).load(item.getReplyHead()).into(touxiang);
				viewHolder.setOnClickListener(R.id.hfiv,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Sets the reply target and prefills the prefix so that the send
								// handler treats the next message as a reply to this row.
								mReplyName = replyName;
								mReplyId = item.getReplyUserId();
								messageEdit.setText("回复@" + replyName + ":");
								messageEdit.setFocusable(true);
								int len = messageEdit.getText().toString()
										.trim().length();
								messageEdit.setSelection(len);
								InputMethodManager mInputMethodManager = (InputMethodManager) messageEdit
										.getContext().getSystemService(
												INPUT_METHOD_SERVICE);
								mInputMethodManager.toggleSoftInput(0,
										InputMethodManager.HIDE_NOT_ALWAYS);
							}
						});

			}
		};
		listView.setAdapter(adapter);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String hfContent = messageEdit.getText().toString();
				if (TextUtils.isEmpty(hfContent)) {
					Utility.showTip(MicroDiscussActivity.this, "请输入内容");
				} else {
					// Text that does not start with "回复@" or has no ':' is sent as a top-level
					// comment, so any earlier reply target is cleared.
					if (!hfContent.contains("回复@") || !hfContent.contains(":")
							|| !hfContent.startsWith("回复@")) {
						mReplyId = 0;
						mReplyName = "";
					}
					// For a reply, everything up to and including the first ':' is dropped, so
					// "回复@ab:hi" sends "hi"; "a:b" is sent whole.
					if (hfContent.startsWith("回复@") && hfContent.contains(":")) {
						hfContent = hfContent.substring(hfContent
								.indexOf(":") + 1);
					}
					messageEdit.setText("");
					Utility.hideSoftInput(MicroDiscussActivity.this);
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					MicroClassDebateInfo info = new MicroClassDebateInfo();
					info.setCreatetime(df.format(new Date()));
					// Both ids are parsed as integers, so a classId or userId that is not numeric
					// throws here.
					info.setClassId(Integer.parseInt(classId));
					info.setReplyContent(hfContent);
					info.setReplyName(userName);
					info.setReplyUserId(Integer.parseInt(userId));
					info.setTalkName(mReplyName);
					info.setTalkUserId(mReplyId);
					// The JSON goes into a field because getTable, which runs later, reads it from
					// there.
					itemJson = BeanToJson.toJson(info);
					setWaitMsg("正在提交数据,请稍候...");
					showDialog(DIALOG1_KEY);
					new MyAsyncTask(replyComment, "getTable", "handleTable")
							.execute();
				}
			}
		});
		Button backBut = (Button) findViewById(R.id.back);
		backBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utility.hideSoftInput(MicroDiscussActivity.this);
				finish();
			}
		});
		loadComments(true);
	}

	/**
	 * With refresh true, paging restarts at page 1 and the list is emptied before the fetch; with
	 * false, the next page is appended.
	 */
	public void loadComments(boolean refresh) {
		if (refresh) {
			currentPage = 1;
			mList.clear();
			adapter.notifyDataSetChanged();
		}
		new CommentAsyncTask().execute(classId);
	}

	private class CommentAsyncTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... id) {
			String result = RepositoryService.getXyzxDao().getMicroclassReview(
					id[0], currentPage, pageSize);
			result = StringUtil.removeAnyTypeStr(result);
			Log.d("aa", "微课json>>" + result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The footer is closed before parsing, so it stops even when the response can't be
			// read.
			refreshListView.onPullUpRefreshComplete();
			try {
				// A null result becomes the text "null", which fails to parse and ends in the
				// catch block with nothing added.
				JSONObject root = new JSONObject(String.valueOf(result));
				int code = root.optInt("code");
				if (code == 0) {
					JSONObject data = root.optJSONObject("data");
					totalPage = data.optInt("pageCount");
					// With pageCount 4, page 2 keeps more data enabled, while page 4 turns it off.
					if (currentPage < totalPage) {
						refreshListView.setHasMoreData(true);
					} else {
						refreshListView.setHasMoreData(false);
					}
					List<MicroClassDebateInfo> list = (List<MicroClassDebateInfo>) Json2BeanUtils
							.Json2List(
									data.optJSONArray("item").toString(),
									"com.jalrolix.timeep.bean.MicroClassDebateInfo");
					mList.addAll(list);
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Passed to MyAsyncTask together with the method names "getTable" and "handleTable".
	 */
	private Object replyComment = new Object() {
		public String getTable(String st) {
			String result = RepositoryService.getXyzxDao().microclassReview(
					itemJson);
			result = StringUtil.removeAnyTypeStr(result);
			Log.i("aa", "网络备课发布评论json=" + result);
			return result;
		}

		public void handleTable(String st) {
			// handleTable reads the server reply from p_result and ignores its own argument.
			String result = (String) p_result;
			try {
				JSONObject jDataObj = new JSONObject(result);
				int code = jDataObj.optInt("code");
				if (code == 0) {
					// On success the whole thread is reloaded from page 1, so the new comment
					// appears as the server returns it.
					loadComments(true);
				} else {
					Toast.makeText(MicroDiscussActivity.this, "评论失败！", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(MicroDiscussActivity.this, "评论失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
