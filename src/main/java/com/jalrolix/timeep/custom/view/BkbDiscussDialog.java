/*
 * Shows the comments of one package in a dialog, loading them page by page and letting the user
 * post a comment or a reply. The constructor builds the views, then loadComments(true) starts a
 * CommentAsyncTask that fetches page currentPage and appends its rows to mList, which the adapter
 * renders. Pulling up past the list asks for the next page while currentPage is below totalPage. A
 * row's reply button prefills the input with "回复@name:" and records the target; the send button
 * strips that prefix and hands text, name and id to the OnReplyListener.
 */
package com.jalrolix.timeep.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.PrePackageDebateInfo;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/*两个功能，
 * 	1.上拉加载更多评论
 * 	2.点击回复按钮回复该评论
 */
public class BkbDiscussDialog extends Dialog {
	
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private BaseAdapter adapter;
	
	private EditText messageEdit;
	private Button sendButton;
	
	private OnReplyListener mListener;
	/**
	 * Reply target set by a row's reply button; send resets it to 0 and "" when the text no longer
	 * starts with the reply prefix.
	 */
	private int mReplyId;
	private String mReplyName;
	
	private List<PrePackageDebateInfo> mList;
    private String packageId;
	
    private Context mContext;
    
	/**
	 * 1-based page the next CommentAsyncTask requests; totalPage comes from the first part of each
	 * response.
	 */
	private int currentPage = 1;//当前页
	private int totalPage = 1;//总页数
	private int pageSize = 100;//每页查询条数
	
	public BkbDiscussDialog(Context context, String packageId) {
		super(context, R.style.MicroShareDialog);
		super.setContentView(R.layout.micro_discuss_dialog);
		mContext = context;
        mList = new ArrayList<PrePackageDebateInfo>();
        this.packageId=packageId;
        
		// initView must run first, because loadComments(true) calls notifyDataSetChanged on the
		// adapter that initView creates.
		initView();
		
		//刚进来需要设置默认加载底部数据
		loadComments(true);
	}
	
	private void initView() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		//title
		TextView title = (TextView) super.findViewById(R.id.discuss_title);
		title.setText("评论");
		
		//listView
		refreshListView = (PullToRefreshListView) super.findViewById(R.id.discuss_listview); 
		refreshListView.setPullRefreshEnabled(false);//不刷新
		refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//底部刷新
				if(currentPage<totalPage){
					currentPage++;
					loadComments(false);
				}else{
					// No pages left, so the pull-up state is ended without a request.
					refreshListView.onPullUpRefreshComplete();
				}
			}
        });
        listView = refreshListView.getRefreshableView();
		
		//message_edit
        messageEdit = (EditText) super.findViewById(R.id.message_edit);
		sendButton = (Button) super.findViewById(R.id.send_button);
		
		//右上角关闭按钮
		ImageView closeButton = (ImageView) super.findViewById(R.id.discuss_close);
		
		//adapter
		adapter = new CommonAdapter<PrePackageDebateInfo>(mContext, mList, R.layout.pl_item) {
			
			@Override
			public void convert(ViewHolder viewHolder, final PrePackageDebateInfo item) {
				//时间
				viewHolder.setText(R.id.sj, item.getCreateTime());
				String talkName = item.getTalkName();//评论人姓名--如果是回复评论人即存在
				final String replyName = item.getReplyName();//评论人姓名
				String hfContent = item.getReplyContent();//内容
				//回复人和被回复人
				if(!TextUtils.isEmpty(talkName)) {
					// Builds "replyName回复:talkName"; the span colours the three characters after
					// replyName, e.g. for a name of length 2 it covers offsets 2 to 5, the "回复:"
					// part.
					SpannableString ss = new SpannableString(replyName + "回复:" + talkName);
					ss.setSpan(new ForegroundColorSpan(0xffee8b55), replyName.length(), replyName.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					viewHolder.setText(R.id.xm, ss);
					// A leading "回复@talkName:" is dropped from the content, since the header line
					// already names who is answered.
					if(hfContent.startsWith("回复@" + talkName + ":"))
						viewHolder.setText(R.id.pl, hfContent.replace("回复@" + talkName + ":", ""));
					else
						viewHolder.setText(R.id.pl, hfContent);
				} else {
					viewHolder.setText(R.id.xm, replyName);
					viewHolder.setText(R.id.pl, hfContent);
				}
				ImageView touxiang = (ImageView) viewHolder.getView(R.id.tx);
				Picasso.with(mContext).load(item.getReplyHead()).into(touxiang);
				
				viewHolder.setOnClickListener(R.id.hfiv, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mReplyName = replyName;
						mReplyId = item.getReplyUserId();
						//在输入框显示出被回复人的名字
						messageEdit.setText("回复@" + replyName + ":");
						//让其获得焦点，弹出键盘进行回复
						messageEdit.setFocusable(true);
						//定位焦点
						int len = messageEdit.getText().toString().trim().length();
						// Places the cursor after the prefilled prefix.
						messageEdit.setSelection(len);
						//弹出键盘
						InputMethodManager inputManager = (InputMethodManager) messageEdit.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
				        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
			}
		};
		listView.setAdapter(adapter);
		
		//Button
		sendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null) {
					String hfContent = messageEdit.getText().toString();
					//非空校验
					if(TextUtils.isEmpty(hfContent))
						Utility.showTip(mContext, "请输入内容");
					else {
						//判断内容是否回复了某人---是则去掉该名字并进行回复，否则为评论帖子
						if(!hfContent.contains("回复@") || !hfContent.contains(":") || !hfContent.startsWith("回复@")) {
							mReplyId = 0;
							mReplyName = "";
						}
						if(hfContent.startsWith("回复@") && hfContent.contains(":"))
							//去除评论前面的@某人
							hfContent = hfContent.substring(hfContent.indexOf(":") + 1);
						mListener.reply(hfContent, mReplyName, mReplyId);
						// Clearing the input also drops the prefix, so a next send without a new
						// tap on a reply button counts as a plain comment.
						messageEdit.setText("");
					}
				}
			}
		});
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 *  如果是刷新数据，则清空mList
	 */
	public void loadComments(boolean refresh) {
		// A refresh restarts at page 1 and empties the list before the request, so rows from
		// earlier pages are not kept.
		if(refresh){
			currentPage = 1;
			mList.clear();
			adapter.notifyDataSetChanged();
		}
		new CommentAsyncTask().execute(packageId);
	}
	private class CommentAsyncTask extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread and reads currentPage as it is at that moment, with pageSize
			// rows per page.
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getPackageReview(params[0], "",
					currentPage, pageSize));
			Log.d("aa","备课包评论json>>"+json);
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Ends the pull-up state whether or not data came back.
			refreshListView.onPullUpRefreshComplete();
			if(!TextUtils.isEmpty(result)){
				// Reads up to three '###'-separated parts: total page count, a middle part
				// that is not used, then the JSON list. Missing parts are taken as empty.
				String[] jsons=result.split("###", -1);
				String pageCountStr=jsons[0];
				String middleStr=jsons.length>1?jsons[1]:"";
				String jsonStr=jsons.length>2?jsons[2]:"";
				// Integer.parseInt throws NumberFormatException when the first part is not a
				// number.
				totalPage=Integer.parseInt(pageCountStr);
				if(!TextUtils.isEmpty(jsonStr)){
			        List<PrePackageDebateInfo> list=(List<PrePackageDebateInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.PrePackageDebateInfo");
			        // Appending keeps earlier pages above the new one.
			        mList.addAll(list);
			    	adapter.notifyDataSetChanged();
				}
			}else if(currentPage>1){
				// A page that did not load is asked for again on the next pull.
				currentPage--;
			}
		}
	}
	
	public interface OnReplyListener {
		/**
		 * replyText no longer carries the reply prefix; a plain comment arrives with an empty name
		 * and id 0.
		 */
		public void reply(String replyText, String replyName, int replyId);
	}
	
	public void setOnReplyListener(OnReplyListener listener) {
		mListener = listener;
	}
	
}
