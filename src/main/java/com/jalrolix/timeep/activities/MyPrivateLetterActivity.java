/*
 * Shows the current user's private-letter conversations as a pageable list with search, delete and
 * open-conversation actions. Three handler objects each pair a getTable that calls the server with
 * a handleTable that reads p_result and updates the views, and they are passed to MyAsyncTask
 * together with those two method names; GetDataTask handles pull-down refresh and pull-up paging.
 * Every reply is text split on "###": field 0 is the page count and field 2 is the JSON list of
 * MessageSendInfo rows. All paths share allList, pageNum, pageCount and searchName. Long-press
 * stores HHID and location before a delete, which then removes that row from allList in place.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.MyPrivateLetterAdapter;
import com.jalrolix.timeep.bean.MessageSendInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 私信:我的私信
 */
@SuppressLint("SimpleDateFormat")
public class MyPrivateLetterActivity extends BaseActivity implements View.OnClickListener {

    private EditText editText;
    private Button btnSearch, btnSendLetter, btnDelAll;
    private Intent intent;

    /**
     * Formats the pull list's last-updated label as month-day hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * True for a pull-down refresh, which reloads page 1. False for a pull-up, which loads the
     * next page. GetDataTask reads it both in the background and in onPostExecute.
     */
    private boolean mIsStart = true;
    /**
     * Total pages as reported in field 0 of the last reply; 0 until a reply has been parsed.
     */
    private int pageCount = 0;
    private int pageSize = 9;
    /**
     * Last page loaded. Page-1 fetches reset it to 1, pull-up increments it, and it is decremented
     * again when that pull-up gets an empty reply.
     */
    private int pageNum = 1;
    private String userId;
    /**
     * Set by GetDataTask to whether its fetch returned non-empty text; onPostExecute picks success
     * or failure handling from it.
     */
    private boolean isSec = false;
    /**
     * Filter sent with every page request. It is set only by the search button, so later refreshes
     * and pages keep the last search.
     */
    private String searchName = "";
    private PullToRefreshListView lvLst;
    private ListView listView;
    private MyPrivateLetterAdapter adapter;
    /**
     * The list the current adapter is built on. Pull-up additions and deletions change this same
     * object and then call notifyDataSetChanged.
     */
    private List<MessageSendInfo> allList;
    private TextView nodata_tv;
    private String HHID = "";//对话另一方的ID
    /**
     * List position of the last long-pressed row; obj_delect removes this index from allList.
     */
    private int location = 0;
    private MyApplication myapp;
    SQLiteDatabase configDB;
    /**
     * Holds the read-state records keyed by module "mk0203" and a sender id, which the item click
     * and the adapter use.
     */
    ModuleDao moduleDao = RepositoryService.getModuleDao();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before initApp, which uses lvLst and the buttons. BindListener comes
        // last because it needs listView, which initApp takes from lvLst.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_private_letter);

        intent = new Intent();
        findView();
        initApp();
        BindListener();
    }

    private void findView() {
        editText = (EditText) findViewById(R.id.my_private_letter_edtxt);
        btnSearch = (Button) findViewById(R.id.my_private_letter_searchbtn);
        btnSendLetter = (Button) findViewById(R.id.my_private_letter_fsx);
        btnDelAll = (Button) findViewById(R.id.my_private_letter_delall);
        btnSearch.setOnClickListener(this);
        btnSendLetter.setOnClickListener(this);
        btnDelAll.setOnClickListener(this);
        lvLst = (PullToRefreshListView) findViewById(R.id.my_private_letter_listview);
        nodata_tv = (TextView) findViewById(R.id.nodatatv);
    }

    /**
     * 初始化变量
     */
    private void initApp() {
        // initApp runs from onCreate and again from every onResume, so each return to this screen
        // starts with a new empty allList and reloads page 1 with the current searchName.
        allList = new ArrayList<>();
        // All gestures stay off until handleTable sees rows, so no paging starts before pageCount
        // is known.
        lvLst.setPullLoadEnabled(false);
        lvLst.setScrollLoadEnabled(false);
        lvLst.setPullRefreshEnabled(false);
        listView = lvLst.getRefreshableView();
        btnSendLetter.setText("发e信");
        btnDelAll.setText("删除所有私信");
        myapp = (MyApplication) getApplication();
        PhoneUserInfo userInfo = myapp.getUser_2();
        configDB = myapp.getConfigDB();
        // userId is later passed to Integer.parseInt, so it must be a numeric string.
        userId = userInfo.getUserId();

        setWaitMsg("正在获取数据,请稍候...");
        showDialog(DIALOG1_KEY);
        // Initial load with obj; handleTable decides whether the list or the no-data text is
        // shown.
        new MyAsyncTask(obj, "getTable", "handleTable").execute();
    }

    /**
     * 事件监听
     */
    private void BindListener() {
        lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Scroll-load is turned off while page 1 reloads; onPostExecute turns it back on.
                mIsStart = true;
                lvLst.setScrollLoadEnabled(false);
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-refresh is turned off while the next page loads; onPostExecute turns it
                // back on.
                mIsStart = false;
                lvLst.setPullRefreshEnabled(false);
                new GetDataTask().execute();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageSendInfo sendInfo = (MessageSendInfo) listView.getItemAtPosition(position);
                // Only rows the other party sent are marked as read. For example, with userId "12"
                // and dispatcherId 30, the "mk0203" record for "30" is updated if it exists and
                // inserted otherwise.
                if (sendInfo.getDispatcherId() != Integer.parseInt(userId)) {

                    if (moduleDao.getNewsReadState(configDB, "mk0203", String.valueOf(sendInfo.getDispatcherId()))) {
                        moduleDao.updateNewsReadState(configDB, "mk0203", String.valueOf(sendInfo.getDispatcherId()));
                    } else {
                        moduleDao.insertNewsReadState(configDB, "mk0203", String.valueOf(sendInfo.getDispatcherId()));
                    }
                }
                // The detail screen gets both ids and the recipient name, whichever side the
                // current user is on.
                intent = new Intent(MyPrivateLetterActivity.this, PrivateLetterDetailedActivity.class);
                intent.putExtra("dispatcherId", sendInfo.getDispatcherId());
                intent.putExtra("recipientId", sendInfo.getRecipientId());
                intent.putExtra("recipientName", sendInfo.getRecipientName());
                System.out.println("跳转dispatcherId发布者ID:" + sendInfo.getDispatcherId());
                System.out.println("跳转recipientId接收者ID:" + sendInfo.getRecipientId());
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            private AlertDialog dialog;
            private ListView lv;
            private String name = "~~";

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the dialog opens so that obj_delect, which runs after
                // confirmation, knows which row to remove.
                location = position;
                MessageSendInfo sendInfo = (MessageSendInfo) listView.getItemAtPosition(position);
                int dispatcherId = sendInfo.getDispatcherId();
                String idStr = String.valueOf(dispatcherId);
                // The partner is whichever side is not the current user. With userId "12",
                // dispatcher 12 and recipient 30, HHID becomes "30" and the title uses the
                // recipient's name. Otherwise the dispatcher's id and name are used.
                if (idStr.trim().equals(userId)) {
                    HHID = String.valueOf(sendInfo.getRecipientId());
                    name = sendInfo.getRecipientName().trim();
                } else {
                    HHID = String.valueOf(sendInfo.getDispatcherId());
                    name = sendInfo.getDispatcherName();
                }
                AlertDialog.Builder bulider = new AlertDialog.Builder(getParent());
                bulider.setTitle("确定删除与" + name + "的对话？");
                bulider.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                setWaitMsg("正在获取数据,请稍候...");
                                showDialog(DIALOG1_KEY);
                                // Confirmation runs obj_delect, which deletes the session between
                                // userId and the HHID set above.
                                new MyAsyncTask(obj_delect, "getTable", "handleTable").execute();
                            }
                        });
                bulider.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                bulider.show();
                return true;
            }
        });
    }

    /**
     * One page fetch per gesture. doInBackground updates the paging fields and collects rows off
     * the UI thread. onPostExecute applies them to the adapter and resets the gesture states.
     */
    private class GetDataTask extends AsyncTask<Void, Void, List<MessageSendInfo>> {
        //判断下拉还是上拉是否还有可以请求的数据
        boolean hasMoreData = false;
        /**
         * Rows of the fetched page, kept here until onPostExecute appends them on the UI thread.
         */
        List<MessageSendInfo> newItems = new ArrayList<>();

        @Override
        protected List<MessageSendInfo> doInBackground(Void... params) {
            if (mIsStart) {
                // hasMoreData is compared against the page count from the previous response,
                // and again once this fetch updates pageCount.
                if (1 < pageCount) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
                String json = StringUtil.removeAnyTypeStr(RepositoryService
                        .getPrivateLetterDao().getMessageSendInfoPage(userId,
                                searchName, "", "", "", 1, pageSize));
                System.out.println("我的e信下拉刷新>>>>>>>>>>" + json);
                if (!TextUtils.isEmpty(json)) {
                    pageNum = 1;
                    isSec = true;
                    // The -1 limit keeps trailing empty fields, so "1###x###" still gives three
                    // parts and jsons[2] is "".
                    String[] jsons = json.split("###", -1);
                    String pageCountStr = jsons[0];
                    String jsonStr = jsons[2];
                    pageCount = strToInt(pageCountStr);
                    // Recomputed from the fresh count. For example, pageCount 3 gives true and
                    // pageCount 1 gives false.
                    hasMoreData = 1 < pageCount;

                    if (!TextUtils.isEmpty(jsonStr)) {
                        List<MessageSendInfo> mlist = (List<MessageSendInfo>) Json2BeanUtils.Json2List(jsonStr,
                                        "com.jalrolix.timeep.bean.MessageSendInfo");
                        // Replaces allList; onPostExecute then builds a new adapter over this
                        // list.
                        allList = mlist;
                    }
                } else {
                    // On an empty reply allList is kept as it was, and onPostExecute shows the
                    // failure toast if the old list still has rows.
                    isSec = false;
                }
            } else {
                // A page is fetched only while pages remain. For example, pageNum 1 and pageCount
                // 3 request page 2; pageNum 3 and pageCount 3 fetch nothing.
                if (pageNum < pageCount) {
                    hasMoreData = true;
                    pageNum = pageNum + 1;
                    String json = StringUtil.removeAnyTypeStr(RepositoryService
                            .getPrivateLetterDao().getMessageSendInfoPage(userId,
                                    searchName, "", "", "", pageNum, pageSize));
                    System.out.println("我的e信上拉加载>>>>>>>>>>" + json);
                    if (!TextUtils.isEmpty(json)) {
                        isSec = true;
                        String[] jsons = json.split("###", -1);
                        String pageCountStr = jsons[0];
                        String jsonStr = jsons[2];
                        pageCount = strToInt(pageCountStr);

                        if (!TextUtils.isEmpty(jsonStr)) {
                            List<MessageSendInfo> mlist = (List<MessageSendInfo>) Json2BeanUtils.Json2List(jsonStr,
                                            "com.jalrolix.timeep.bean.MessageSendInfo");

                            if (mlist != null && mlist.size() > 0) {
                                for (MessageSendInfo messageSendInfo : mlist) {
                                    // Items are collected here and added in onPostExecute to the
                                    // same list object the adapter was built from on pull-down,
                                    // so the notifyDataSetChanged call there shows them without a
                                    // new adapter.
                                    newItems.add(messageSendInfo);
                                }
                            }
                        }
                    } else {
                        isSec = false;
                        // Undoes the increment so that the next pull-up asks for the same page
                        // again.
                        pageNum = pageNum - 1;
                    }
                } else {
                    hasMoreData = false;
                }
            }
            // Returns allList on every path. On pull-up this is the existing list, so the
            // null-or-empty check in onPostExecute tests the rows already shown, not the new page.
            return allList;
        }

        @Override
        protected void onPostExecute(List<MessageSendInfo> result) {
            super.onPostExecute(result);
            // A null or empty result shows a toast, ends the refresh and turns both gestures back on.
            if (result != null && result.size() > 0) {
                // The pull-down path rebuilds the adapter only when the fetch returned text. In
                // both cases it re-enables scroll-load and ends both refresh states.
                if (mIsStart) {
                    if (isSec) {
                        adapter = new MyPrivateLetterAdapter(
                                MyPrivateLetterActivity.this, result, listView);
                        adapter.setConfigDB(configDB);
                        adapter.setModuleDao(moduleDao);
                        adapter.setUserId(Integer.parseInt(userId));
                        listView.setAdapter(adapter);
                        setLastUpdateTime();
                    } else {
                        Toast.makeText(MyPrivateLetterActivity.this, "刷新失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    lvLst.setScrollLoadEnabled(true);
                    lvLst.setHasMoreData(hasMoreData);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                } else {
                    // Rows are appended only when a page was actually requested. When pageNum has
                    // reached pageCount, hasMoreData is false and nothing changes.
                    if (hasMoreData) {
                        if (isSec) {
                            allList.addAll(newItems);
                            adapter.notifyDataSetChanged();
                            setLastUpdateTime();
                        } else {
                            Toast.makeText(MyPrivateLetterActivity.this,
                                    "暂无新的e信", Toast.LENGTH_SHORT).show();
                        }
                    }
                    lvLst.setPullRefreshEnabled(true);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                    lvLst.setHasMoreData(hasMoreData);
                }
            } else {
                Toast.makeText(MyPrivateLetterActivity.this, "刷新失败",
                        Toast.LENGTH_SHORT).show();
                lvLst.setScrollLoadEnabled(true);
                lvLst.setPullRefreshEnabled(true);
                lvLst.onPullDownRefreshComplete();
                lvLst.onPullUpRefreshComplete();
            }
        }
    }

    /**
     * Initial load run from initApp. It requests page 1 with the current searchName.
     */
    private Object obj = new Object() {
        // Separates an exception from an empty reply, so handleTable can show the right toast.
        boolean failed = false;

        public List<MessageSendInfo> getTable(String null_str) {
            // Reset on each run because the same handler object is reused by every initApp call.
            failed = false;
            try {
                String json = StringUtil.removeAnyTypeStr(RepositoryService
                        .getPrivateLetterDao().getMessageSendInfoPage(userId,
                                searchName, "", "", "", 1, pageSize));
                System.out.println("用户ID>>>>>>>>>>" + userId);
                System.out.println("我的e信进入时获取数据>>>>>>>>>>" + json);
                if (!TextUtils.isEmpty(json)) {
                    pageNum = 1;
                    // Without a limit, split drops trailing empty fields. A reply with an empty
                    // list part then has no jsons[2], and the exception is reported through the
                    // catch as a failure.
                    String[] jsons = json.split("###");
                    String pageCountStr = jsons[0];
                    String segment = jsons[1];
                    String jsonStr = jsons[2];
                    pageCount = strToInt(pageCountStr);

                    if (!TextUtils.isEmpty(jsonStr)) {
                        allList = (List<MessageSendInfo>) Json2BeanUtils
                                .Json2List(jsonStr,
                                        "com.jalrolix.timeep.bean.MessageSendInfo");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            // initApp creates a fresh allList before each run, so after an exception or an empty
            // reply this returns an empty list.
            return allList;
        }


        public void handleTable(String null_str) {
            // p_result is cast to the List type that getTable returns.
            List<MessageSendInfo> result = (List<MessageSendInfo>) p_result;
            if (result != null && result.size() > 0) {
                nodata_tv.setVisibility(View.GONE);
                lvLst.setVisibility(View.VISIBLE);
                lvLst.setScrollLoadEnabled(true);
                lvLst.setPullRefreshEnabled(true);
                // The adapter is built on allList itself, so later pull-up additions and deletions
                // show through notifyDataSetChanged.
                adapter = new MyPrivateLetterAdapter(MyPrivateLetterActivity.this, result, listView);
                adapter.setConfigDB(configDB);
                adapter.setModuleDao(moduleDao);
                adapter.setUserId(Integer.parseInt(userId));
                listView.setAdapter(adapter);
                setLastUpdateTime();
            } else {
                nodata_tv.setVisibility(View.VISIBLE);
                lvLst.setVisibility(View.GONE);
                lvLst.setScrollLoadEnabled(false);
                lvLst.setPullRefreshEnabled(false);
                // An empty list with failed set reads as a fetch failure; otherwise it reads as no
                // letters yet.
                Toast.makeText(MyPrivateLetterActivity.this, failed ? "获取数据失败!" : "暂无e信!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 搜索私信的handler
     */
    private Object obj_search = new Object() {
        // Same page-1 request as obj, but with the searchName just read from the edit box and with
        // no exception handling.
        public List<MessageSendInfo> getTable(String null_str) {
            String json = StringUtil.removeAnyTypeStr(RepositoryService
                    .getPrivateLetterDao().getMessageSendInfoPage(userId,
                            searchName, "", "", "", 1, pageSize));
            Log.i("aa", "搜索班级公告json=" + json);
            if (!TextUtils.isEmpty(json)) {
                pageNum = 1;
                // As in obj, without a limit a reply whose list part is empty has no jsons[2].
                String[] jsons = json.split("###");
                String pageCountStr = jsons[0];
                String segment = jsons[1];
                String jsonStr = jsons[2];
                pageCount = strToInt(pageCountStr);
                Log.i("aa", "搜索班级公告总页数 pageCount=" + pageCount);
                if (!TextUtils.isEmpty(jsonStr)) {
                    allList = (List<MessageSendInfo>) Json2BeanUtils
                            .Json2List(jsonStr,
                                    "com.jalrolix.timeep.bean.MessageSendInfo");
                }
            }
            return allList;
        }

        public void handleTable(String null_str) {
            List<MessageSendInfo> result = (List<MessageSendInfo>) p_result;
            if (result != null && result.size() > 0) {
                nodata_tv.setVisibility(View.GONE);
                lvLst.setVisibility(View.VISIBLE);
                lvLst.setScrollLoadEnabled(true);
                lvLst.setPullRefreshEnabled(true);
                adapter = new MyPrivateLetterAdapter(MyPrivateLetterActivity.this, result, listView);
                adapter.setConfigDB(configDB);
                adapter.setModuleDao(moduleDao);
                adapter.setUserId(Integer.parseInt(userId));
                listView.setAdapter(adapter);
                setLastUpdateTime();
            } else {
                // An empty but non-null result installs an adapter over a new empty allList, so
                // the old rows are not left behind under the no-data text.
                if (result != null) {
                    allList = new ArrayList<MessageSendInfo>();
                    adapter = new MyPrivateLetterAdapter(MyPrivateLetterActivity.this, allList, listView);
                    adapter.setConfigDB(configDB);
                    adapter.setModuleDao(moduleDao);
                    adapter.setUserId(Integer.parseInt(userId));
                    listView.setAdapter(adapter);
                    setLastUpdateTime();
                }
                nodata_tv.setVisibility(View.VISIBLE);
                lvLst.setVisibility(View.GONE);
                lvLst.setScrollLoadEnabled(false);
                lvLst.setPullRefreshEnabled(false);
            }
        }
    };

    private Object obj_delect = new Object() {
        boolean boo = false;

        public Boolean getTable(String null_str) {
            boo = false;
            try {
                String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao()
                        .deleteMessageSessionInfo(userId, HHID));
                Log.i("aa", "json=" + json);
                // Only the exact reply "true" counts as a deleted session. Any other text, an
                // empty reply or an exception leaves boo false.
                if (!TextUtils.isEmpty(json) && json.equals("true")) {
                    boo = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return boo;
        }

        public void handleTable(String null_str) {
            // p_result is unboxed as the Boolean that getTable returns.
            boolean result = (Boolean) p_result;
            if (result) {
                // Removing by index works because allList is the adapter's own list and location
                // was taken from the long-pressed list position.
                allList.remove(location);
                adapter.notifyDataSetChanged();
                // When the last row is deleted, the no-data view is shown and both gestures are
                // turned off, as in the empty initial load.
                if (allList.size() == 0) {
                    nodata_tv.setVisibility(View.VISIBLE);
                    lvLst.setVisibility(View.GONE);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                    lvLst.setScrollLoadEnabled(false);
                    lvLst.setPullRefreshEnabled(false);
                }
            } else {
                Toast.makeText(MyPrivateLetterActivity.this, "删除失败!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 设置最后更新时间
     */
    private void setLastUpdateTime() {
        // Called after each successful load so the label shows when the list last changed.
        String text = formatDateTime(System.currentTimeMillis());
        lvLst.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label; setLastUpdateTime always passes the current time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_private_letter_searchbtn:
                // The trimmed text becomes the filter for this search and for every later refresh
                // and page; an empty box searches with "".
                searchName = editText.getText().toString().trim();
                setWaitMsg("正在获取数据,请稍候...");
                showDialog(DIALOG1_KEY);
                new MyAsyncTask(obj_search, "getTable", "handleTable").execute();

                break;
            case R.id.my_private_letter_fsx://发私信
                intent = new Intent(this, SendPrivateLetterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Null or empty text gives 0, so a missing page count disables paging. Non-numeric text makes
     * Integer.parseInt throw NumberFormatException. For example, "3" gives 3.
     */
    public int strToInt(String strInt) {
        int intNum = 0;
        if (!TextUtils.isEmpty(strInt)) {
            intNum = Integer.parseInt(strInt);
        }
        return intNum;
    }

    public String intToStr(int intNum) {
        return String.valueOf(intNum);
    }

    @Override
    protected void onResume() {
        // Reloads page 1 each time the activity returns to the foreground, for example after a
        // letter is sent or a conversation is read.
        super.onResume();
        initApp();
    }
}
