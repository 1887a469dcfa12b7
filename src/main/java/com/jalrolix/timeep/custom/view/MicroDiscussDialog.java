/*
 * A comment dialog for one micro class. The caller gives it the first page of comments and the
 * page count, and it lets the current user post a comment or reply to one. Tapping a row makes
 * that author the reply target: xm holds the name, hfId the user id, and the input is prefilled
 * with "回复@name:". Scrolling to the bottom runs LoadTask for the next page and appends it. Send
 * builds a MicroClassDebateInfo and posts it through ReplyTask. On success the list is cleared and
 * page 1 is loaded again. The context must be a BaseActivity whose application is MyApplication
 * with a user from getUser_2.
 */
package com.jalrolix.timeep.custom.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.MicroClassPlAdapter;
import com.jalrolix.timeep.bean.MicroClassDebateInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.WebConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroDiscussDialog extends Dialog implements View.OnClickListener {

    private BaseActivity mContext;

    private ListView actualListView;
    private EditText replyEditText;
    private Button sendButton;
    private ImageView closeImgView;

    private int classId;
    /**
     * This list, given by the caller, backs the adapter; item clicks read their comment from it by
     * position.
     */
    List<MicroClassDebateInfo> dataList;
    private PullToRefreshListView refreshListView;
    /**
     * pageNum is the 1-based page last requested. It is raised before a load and lowered again
     * when the load fails.
     */
    private int pageNum = 1;
    /**
     * pageCount starts with the caller's value and is then replaced by each successful LoadTask
     * response.
     */
    private int pageCount = 1;
    /**
     * Each LoadTask asks the server for 9 comments.
     */
    private int pageSize = 9;
    private String userId;
    private String userName;
    /**
     * Name of the comment author being replied to; empty means a top-level comment.
     */
    private String xm = "";
    /**
     * User id of the reply target; 0 means none.
     */
    private int hfId = 0;

    MicroClassPlAdapter adapter;
    private MyApplication myapp;

    public MicroDiscussDialog(BaseActivity context, List<MicroClassDebateInfo> list, int classId, int pageCount) {
        super(context, R.style.MicroShareDialog);
        super.setContentView(R.layout.micro_discuss_dialog);
        mContext = context;
        dataList = list;
        this.classId = classId;
        this.pageCount = pageCount;

        myapp = (MyApplication) mContext.getApplication();
        PhoneUserInfo userInfo = myapp.getUser_2();
        // userId is later passed to Integer.parseInt in onClick, so a non-numeric id throws when
        // the user sends.
        userId = userInfo.getUserId();
        userName = userInfo.getUserName();
        initView();
    }

    private void initView() {
        closeImgView = (ImageView) findViewById(R.id.discuss_close);
        closeImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        refreshListView = (PullToRefreshListView) findViewById(R.id.discuss_listview);
        replyEditText = (EditText) findViewById(R.id.message_edit);
        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
        actualListView = refreshListView.getRefreshableView();
        adapter = new MicroClassPlAdapter(mContext, dataList, actualListView);
        adapter.setOnItemClickListener(new MicroClassPlAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a comment makes its author the reply target.
                MicroClassDebateInfo mcd = dataList.get(position);
                // The name is trimmed so the prefix and talk name carry no stray spaces.
                xm = mcd.getReplyName().trim();
                hfId = mcd.getReplyUserId();
                // This prefix is what onClick checks to decide whether the text is still a reply.
                replyEditText.setText("回复@" + xm + ":");
                replyEditText.setFocusable(true);
                // The cursor goes to the end of the prefix so typing continues after the colon.
                int Rlength = replyEditText.getText().toString().trim().length();
                replyEditText.setSelection(Rlength);
                InputMethodManager imm = (InputMethodManager) replyEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state, showing it when it is hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        actualListView.setAdapter(adapter);
        // Only scrolling to the end loads more; pull-down refresh is off and its handler returns
        // at once.
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                return ;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page the footer is closed with no request. For example, pageNum 3
                // with pageCount 3 stops here.
                if (pageNum >= pageCount) {
                    refreshListView.onPullUpRefreshComplete();
                    return;
                }
                // LoadTask reads the pageNum field when it runs, so the increment must come first.
                pageNum++;
                new LoadTask(classId).execute();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_button:
                String content_str = replyEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(content_str)) {
                    // If the user removed or edited the "回复@...:" prefix, the reply target is
                    // cleared. For example, "hello" posts with an empty xm and hfId 0.
                    if (!content_str.contains("回复@") || !content_str.contains(":") || !content_str.startsWith("回复@")) {
                        xm = "";
                        hfId = 0;
                    }
                    // For a reply, text up to and including the first ':' is dropped; for example,
                    // "回复@Li:hi" sends "hi". Other text is sent whole.
                    if (content_str.startsWith("回复@") && content_str.contains(":")) {
                        content_str = content_str.substring(content_str.indexOf(":") + 1);
                    }
                    // The timestamp has minute precision and uses Locale.CHINA.
                    SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    Date d = new Date();
                    String time = mDateFormat.format(d);
                    //封装
                    MicroClassDebateInfo mcd = new MicroClassDebateInfo();
                    mcd.setCreatetime(time);
                    mcd.setClassId(classId);
                    mcd.setReplyContent(content_str);
                    // The sender goes into the reply fields and the target into the talk fields.
                    // An empty talk name with talk id 0 marks a plain comment.
                    mcd.setReplyName(userName);
                    mcd.setTalkName(xm);
                    mcd.setReplyUserId(Integer.parseInt(userId));
                    mcd.setTalkUserId(hfId);
                    // This string is only logged; ReplyTask serializes the bean itself through
                    // BeanToJson.
                    String objJson = mcd.toString();
                    Log.i("aa", "回复评论objJson=" + objJson);
                    //键盘消失
                    hintKbTwo();
                    //执行AsyncTask
                    new ReplyTask().execute(mcd);
                } else {
                    Toast.makeText(mContext, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fetches one page of comments for classId and appends it to the adapter. classId is fixed at
     * construction, while pageNum and pageSize are read from the dialog when doInBackground runs.
     */
    class LoadTask extends AsyncTask<Void, Integer, String> {
        private int classId;

        LoadTask(int classId) {
            super();
            this.classId = classId;
        }

        @Override
        protected String doInBackground(Void... params) {
            Log.d("微课编号classId>>>>", "" + classId);
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().getMicroclassReview(String.valueOf(classId), pageNum, pageSize));
            Log.d("aa", "微课评论json=" + json);
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The footer is reset first, so it stops spinning on success and on failure alike.
            refreshListView.onPullUpRefreshComplete();
            try {
                JSONObject objJson = new JSONObject(result);
                int code = objJson.optInt("code");
                if (WebConstant.SUCCESS == code) {
                    JSONObject data = objJson.optJSONObject("data");
                    // optInt gives 0 when pageCount is absent. Then pageNum >= pageCount holds and
                    // no more pages are requested.
                    pageCount = data.optInt("pageCount");
                    JSONArray jsonArray = data.optJSONArray("item");
                    List<MicroClassDebateInfo> mcdList = new ArrayList<MicroClassDebateInfo>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // Missing keys give 0 for ints and "" for strings through optInt and
                        // optString.
                        int classId = jsonObject.optInt("classId");
                        int talkUserId = jsonObject.optInt("talkUserId");
                        int replyUserId = jsonObject.optInt("replyUserId");
                        String talkName = jsonObject.optString("talkName");
                        String replyName = jsonObject.optString("replyName");
                        String replyContent = jsonObject.optString("replyContent");
                        String talkHead = jsonObject.optString("talkHead");
                        String replyHead = jsonObject.optString("replyHead");
                        String createTime = jsonObject.optString("createtime");
                        MicroClassDebateInfo mcd = new MicroClassDebateInfo();
                        mcd.setClassId(classId);
                        mcd.setTalkUserId(talkUserId);
                        mcd.setReplyUserId(replyUserId);
                        mcd.setTalkName(talkName);
                        mcd.setReplyName(replyName);
                        mcd.setReplyContent(replyContent);
                        mcd.setTalkHead(talkHead);
                        mcd.setReplyHead(replyHead);
                        mcd.setCreatetime(createTime);
                        mcdList.add(mcd);
                    }
                    // Rows are appended to adapter.list, so the pages already loaded stay on
                    // screen.
                    adapter.list.addAll(mcdList);
                    adapter.notifyDataSetChanged();
                } else {
                    // The page number is rolled back so the next scroll asks for the same page
                    // again.
                    pageNum--;
                    Toast.makeText(mContext, "获取讨论信息失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                pageNum--;
                Toast.makeText(mContext, "获取讨论信息失败", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * 回复异步任务
     */
    class ReplyTask extends AsyncTask<MicroClassDebateInfo, Integer, String> {
        private ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A modal progress dialog stays up until onPostExecute dismisses it.
            pdialog = ProgressDialog.show(mContext, "", "正在处理...");
        }

        @Override
        protected String doInBackground(MicroClassDebateInfo... params) {
            // Only the first bean passed to execute is sent.
            String objJson = BeanToJson.toJson(params[0]);
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao()
                    .microclassReview(objJson));
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The progress dialog closes before parsing, so it closes whatever the response holds.
            pdialog.dismiss();
            //请求服务器响应的对象Json
            JSONObject objJson;
            try {
                objJson = new JSONObject(result);
                int code = objJson.optInt("code");
                if (WebConstant.SUCCESS == code) {
                    Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                    // The reply target and input are reset only on success; on failure the text
                    // stays so the user can send again.
                    xm = "";
                    hfId = 0;
                    replyEditText.setText("");
                    // The list is emptied and page 1 reloaded so the new comment shows among the
                    // server's results. pageCount is refreshed by that load.
                    adapter.list.clear();
                    adapter.notifyDataSetChanged();
                    pageNum = 1;
                    new LoadTask(classId).execute();
                } else {
                    Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
            }


        }

    }


    /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        // The keyboard is hidden only when the input method is active and the dialog has a focused
        // view with a window token.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
