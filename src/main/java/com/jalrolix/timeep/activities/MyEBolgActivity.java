/*
 * Shows a paged list of e-blog posts for the user held by MyApplication, and lets the user like,
 * unlike and delete posts or open an author's home page. The first load and event-driven reloads
 * go through MyAsyncTask with the obj holder: getTable fetches page pageNum, and handleTable
 * builds MyEBolgAdapter and wires its like and delete callbacks. Pull-down and pull-up go through
 * GetDataTask instead, which rebuilds the adapter or appends rows. Each page response is split on
 * "###" into a total page count, a second field and a JSON list. Like, unlike and delete first
 * store the tapped position and ids in fields; a MyAsyncTask on obj_laud, obj_del or del then
 * reads them, edits the row in place on success and posts RefreshDataEvent(400).
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.MyEBolgAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.TalkAboutInfoBean;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.CommentCountEvent;
import com.jalrolix.timeep.utils.GsonUtils;
import com.jalrolix.timeep.utils.IEventBus;
import com.jalrolix.timeep.utils.RefreshDataEvent;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The lint suppression covers mDateFormat, which is built without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class MyEBolgActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    private LinearLayout add;
    private LinearLayout add_father;
    private PullToRefreshListView lvLst;
    /**
     * Month-day hour:minute text for the list's last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * True when the running GetDataTask came from a pull-down, which reloads page 1, and false for
     * a pull-up, which loads the next page. It is set before execute and read in both
     * doInBackground and onPostExecute.
     */
    private boolean mIsStart = true;
    /**
     * Current rows. getTable and a pull-down replace it, a pull-up appends to it and a delete
     * removes from it.
     */
    private List<TalkAboutInfoBean> allList;
    /**
     * Total pages, taken from the first "###" field. It stays 0 until a load succeeds and is also
     * 0 when that field is empty.
     */
    private int pageCount = 0;
    private int pageSize = 5;
    /**
     * The 1-based page last requested. Every full reload resets it to 1, and pageSize rows are
     * asked for per request.
     */
    private int pageNum = 1;
    /**
     * Whether GetDataTask's last request got a non-empty reply. onPostExecute uses it to choose
     * between updating the list and showing a failure toast.
     */
    private boolean isSec = false;
    private String userId;
    private MyApplication myapp;
    private MyEBolgAdapter adapter;
    private Intent intent;
    private ListView listView;
    private View noData;

    // 关于点赞所需的属性
    private int isLauded;
    /**
     * The like listener fills talkid, i and beUserId just before obj_laud or obj_del runs, so only
     * the latest tap is kept. i is the adapter position whose like count is changed afterwards.
     */
    private String talkid;
    private int i;
    private String beUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ebolg);
        findViews();
        initApp();
        BindListener();
    }

    private void findViews() {
        lvLst = (PullToRefreshListView) findViewById(R.id.ebolg_listview);
        add = (LinearLayout) findViewById(R.id.ebolg_add);

        add_father = (LinearLayout) findViewById(R.id.ebolg_add_father);
        // The outer layout and the inner add layout both open SendEBolgActivity, so a tap on
        // either has the same effect.
        add_father.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyEBolgActivity.this,SendEBolgActivity.class);
                startActivity(intent);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyEBolgActivity.this,SendEBolgActivity.class);
                startActivity(intent);
            }
        });

        // Used as the list's empty view only when a load through handleTable finds no rows.
        noData = (View) findViewById(R.id.nodata);
    }

    private void initApp() {
        myapp = (MyApplication) getApplication();
        PhoneUserInfo user = myapp.getUser_2();
        userId = user.getUserId();
        allList = new ArrayList<TalkAboutInfoBean>();
        // Pull refresh and scroll loading start disabled. handleTable turns them on only after a
        // load returns at least one row, so an empty feed cannot start GetDataTask.
        lvLst.setPullLoadEnabled(false);
        lvLst.setScrollLoadEnabled(false);
        lvLst.setPullRefreshEnabled(false);
        listView = lvLst.getRefreshableView();
        setWaitMsg("正在获取数据,请稍候...");
        showDialog(DIALOG1_KEY);
        // getTable reads pageNum, which is still 1 at this point.
        new MyAsyncTask(obj, "getTable", "handleTable").execute();

    }

    public void refresh() {
        setWaitMsg("正在获取数据,请稍候...");
        showDialog(DIALOG1_KEY);
        // Resetting pageNum makes getTable fetch the first page again, and handleTable then
        // rebuilds the whole adapter.
        pageNum = 1;
        new MyAsyncTask(obj, "getTable", "handleTable").execute();
    }

    @Subscribe
    public void refreshData(RefreshDataEvent dataEvent) {
        // 控制刷新
        int page = dataEvent.getPage();
        // Page 200 reloads behind the waiting dialog, and page 300 does the same reload without
        // the dialog. The 400 that this class posts matches neither branch, so likes and deletes
        // do not reload this screen.
        if (page == 200) {
            Log.e("MyEBolgActivity", "refreshData: " + page);
            refresh();
        }
        if (page == 300) {
            pageNum = 1;
            new MyAsyncTask(obj, "getTable", "handleTable").execute();
        }
    }

    /**
     * getTable runs off the main thread and returns the rows. handleTable renders the value it
     * reads from p_result, cast to that same list type.
     */
    private Object obj = new Object() {

        public List<TalkAboutInfoBean> getTable(String str) {

            String json;
            try {
                json = RepositoryService.getEBolgDao().getEBolgPage(userId, 2, pageNum, pageSize);
                json = StringUtil.removeAnyTypeStr(json);
                System.out.println("e博广场用户ID>>>>>" + userId);
                System.out.println("e博广场取到的数据>>>>>>>>>>" + json);

                if (!TextUtils.isEmpty(json)) {
                    // For example, "3###12###[...]" gives pageCount 3 and a parsed list. Without a
                    // limit, split drops trailing empty fields, so a reply whose list part is
                    // empty has only two parts and jsons[2] throws into the catch below. A
                    // non-numeric first field throws there too.
                    String[] jsons = json.split("###");
                    String page = jsons[0];
                    String count = jsons[1];
                    String list = jsons[2];
                    pageCount = strToInt(page);

                    if (!TextUtils.isEmpty(list))
                        allList = GsonUtils.jsonToList(list, TalkAboutInfoBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After an empty reply or any exception this is the previous allList, so old rows are
            // shown again rather than cleared.
            return allList;
        }

        public void handleTable(String str) {
            List<TalkAboutInfoBean> list = (List<TalkAboutInfoBean>) p_result;
            // A null or empty list takes the else branch, which shows noData and a toast.
            if (list != null && list.size() > 0) {
                lvLst.setScrollLoadEnabled(true);
                lvLst.setPullRefreshEnabled(true);
                // 初始化适配器
                adapter = new MyEBolgAdapter(MyEBolgActivity.this, list);

                adapter.setOnZanClickedListener(new MyEBolgAdapter.OnZanClickedListener() {
                    @Override
                    public void onZanClicked(int position, int eboloId, int isZan) {
                        // 获取各项数据

                        isLauded = isZan;
                        // These fields are stored before the task starts because its methods
                        // receive no post data as arguments. isZan 0 leads to a like, and any
                        // other value leads to an unlike.
                        i = position;
                        talkid = intToStr(eboloId);
                        // The post's author, read from the adapter's list at the tapped position.
                        beUserId = adapter.getList().get(position).getUserId();

                        // 发送网络请求
                        if (isLauded == 0) {
                            showDialog(DIALOG1_KEY);
                            new MyAsyncTask(obj_laud, "getService", "iniDate").execute();
                        } else {
                            showDialog(DIALOG1_KEY);
                            new MyAsyncTask(obj_del, "getService", "iniDate").execute();
                        }
                    }
                });

                // 设置删除说说监听
                adapter.setOnDelClickerListener(new MyEBolgAdapter.OnDelClickerListener() {

                    @Override
                    public void onDelClicker(int position, int eboloId) {
                        // The position and post id are kept in j and id for the del holder. The
                        // request runs only if the dialog's positive button is pressed.
                        j = position;
                        id = intToStr(eboloId);
                        System.out.println("说说id<<<<<<<<<<<<删除" + eboloId);
                        new AlertDialog.Builder(MyEBolgActivity.this).setTitle("提示").setMessage("确定删除该条e博?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    // Inside this callback, i is the dialog's button argument and
                                    // hides the field i.
                                    public void onClick(DialogInterface dialog, int i) {
                                        showDialog(DIALOG1_KEY);
                                        new MyAsyncTask(del, "getService", "iniDate").execute();
                                    }
                                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                }).show();
                    }
                });
                // setAdapter replaces any earlier adapter, so each load leaves one set of
                // listeners in use.
                listView.setAdapter(adapter);
                setLastUpdateTime();

            } else {
                lvLst.setScrollLoadEnabled(false);
                lvLst.setPullRefreshEnabled(false);
                listView.setEmptyView(noData);
                Toast.makeText(MyEBolgActivity.this, "暂无数据!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 点赞
    private Object obj_laud = new Object() {
        public boolean getService(String str) {
            boolean result = false;
            try {
                // The flag 1 here, against 2 in obj_del, is the only difference between the like
                // and unlike requests.
                String isZan = RepositoryService.getEBolgDao().LaudOrDeleteLaud(userId, beUserId, talkid, 1);

                isZan = StringUtil.removeAnyTypeStr(isZan);
                System.out.println("说说ID>>>>>>>>>>>>>>>>." + talkid);
                System.out.println("用户ID>>>>>>>>>>>>>>>>." + userId);

                // The result is true only when the trimmed reply equals "true". A null reply
                // throws, the catch absorbs it, and false is returned.
                if (isZan.trim().equals("true")) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        public void iniDate(String str) {
            boolean result = (Boolean) p_result;

            if (result) {
                // The row at i is updated locally instead of reloading, for example a laudCount of
                // 4 becomes 5 and isLauded becomes 1. This relies on i still indexing the tapped
                // row when the reply arrives.
                int count = adapter.getList().get(i).getLaudCount();
                adapter.getList().get(i).setLaudCount(count + 1);
                adapter.getList().get(i).setIsLauded(1);
                adapter.notifyDataSetChanged();
                // Posted for other subscribers. This class's refreshData ignores page 400.
                EventBus.getDefault().post(new RefreshDataEvent(400));
            } else {
                Toast.makeText(MyEBolgActivity.this, "点赞失败!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 取消点赞
    private Object obj_del = new Object() {
        public boolean getService(String str) {
            boolean result = false;
            try {
                String isZan = RepositoryService.getEBolgDao().LaudOrDeleteLaud(userId, beUserId, talkid, 2);

                isZan = StringUtil.removeAnyTypeStr(isZan);
                System.out.println("取消说说ID>>>>>>>>>>>>>>>>." + talkid);
                System.out.println("取消用户ID>>>>>>>>>>>>>>>>." + userId);

                if (isZan.trim().equals("true")) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        public void iniDate(String str) {
            boolean result = (Boolean) p_result;

            if (result) {
                int count = adapter.getList().get(i).getLaudCount();
                // For example, a laudCount of 5 becomes 4 and isLauded goes back to 0.
                adapter.getList().get(i).setLaudCount(count - 1);
                adapter.getList().get(i).setIsLauded(0);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new RefreshDataEvent(400));
            } else {
                Toast.makeText(MyEBolgActivity.this, "取消赞失败!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Object del = new Object() {
        public boolean getService(String str) {
            boolean result = false;
            try {
                // id is the string form of the post id stored by the delete listener.
                String res = RepositoryService.getEBolgDao().delEBlog(id);
                res = StringUtil.removeAnyTypeStr(res);

                System.out.println("删除返回结果" + res);
                if (res.trim().equals("true")) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        public void iniDate(String str) {
            boolean result = (Boolean) p_result;
            if (result) {
                // Removes by index, since j is an int, from allList, the list that getTable and
                // GetDataTask return.
                allList.remove(j);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new RefreshDataEvent(400));
            } else {
                Toast.makeText(MyEBolgActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * j and id hold the position and post id awaiting deletion. The delete listener sets them
     * before del runs.
     */
    private int j;
    private String id;

    private void BindListener() {

        // Each gesture disables the other while its task runs. onPostExecute turns it back on when
        // the result list is non-empty.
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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                intent = new Intent(MyEBolgActivity.this, PersonalHomePageActivity.class);

                // The tapped row's bean supplies the author id, name and picture, which are
                // trimmed and passed as the "ID", "name" and "picUrl" extras. A null field here
                // would throw.
                TalkAboutInfoBean info = (TalkAboutInfoBean) listView.getItemAtPosition(arg2);
                String ID = info.getUserId().trim();
                String name = info.getTrueName().trim();
                String picUrl = info.getHeadPicture().trim();
                intent.putExtra("name", name);
                intent.putExtra("picUrl", picUrl);
                intent.putExtra("ID", ID);
                startActivity(intent);

            }

        });
    }

    /**
     * doInBackground runs the request off the main thread and writes the shared fields pageNum,
     * pageCount, isSec and allList. onPostExecute then updates the list on the main thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, List<TalkAboutInfoBean>> {
        /**
         * Passed to setHasMoreData, which decides whether the list offers a further pull-up.
         */
        boolean hasMoreData = false;
        /**
         * Holds only the rows of the page fetched by a pull-up. They are added to allList in
         * onPostExecute on the main thread.
         */
        List<TalkAboutInfoBean> mNewRows = new ArrayList<TalkAboutInfoBean>();

        @Override
        protected List<TalkAboutInfoBean> doInBackground(Void... params) {
            if (mIsStart) {
                // hasMoreData is first judged from the pageCount of the previous fetch, and judged
                // again once page 1 has been fetched.
                if (1 < pageCount) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }

                String json;
                // A pull-down always asks for page 1, whatever pageNum was.
                json = RepositoryService.getEBolgDao().getEBolgPage(userId, 2, 1, pageSize);

                json = StringUtil.removeAnyTypeStr(json);
                System.out.println("e博广场的上拉加载>>>>>>>>>>" + json);

                if (!TextUtils.isEmpty(json)) {
                    pageNum = 1;
                    isSec = true;

                    // With limit -1, trailing empty fields are kept. So "1###0###" splits into
                    // three parts with an empty list, and allList keeps its previous rows.
                    String[] jsons = json.split("###", -1);
                    String page = jsons[0];
                    String count = jsons[1];
                    String list = jsons[2];
                    pageCount = strToInt(page);
                    // For example, a pageCount of 1 gives false and a pageCount of 4 gives true.
                    hasMoreData = 1 < pageCount;

                    if (!TextUtils.isEmpty(list))
                        allList = GsonUtils.jsonToList(list, TalkAboutInfoBean.class);
                } else {
                    isSec = false;
                }
            } else if (pageNum < pageCount) {

                // hasMoreData is set before the fetch. Example: with pageCount 3 and pageNum 1,
                // the first pull-up fetches page 2 and the second fetches page 3, both with
                // hasMoreData true. A third pull-up finds 3 not below 3 and sets it false without
                // any request.
                hasMoreData = true;
                pageNum += 1;
                String json;
                json = RepositoryService.getEBolgDao().getEBolgPage(userId, 2, pageNum, pageSize);

                json = StringUtil.removeAnyTypeStr(json);
                System.out.println("e博广场的上拉加载>>>>>>>>>>" + json);
                System.out.println("刷新页码数>>>>" + pageNum);
                System.out.println("刷新每页条数>>>>>" + pageSize);

                if (!TextUtils.isEmpty(json)) {
                    isSec = true;
                    String[] jsons = json.split("###", -1);
                    String page = jsons[0];
                    String count = jsons[1];
                    String list = jsons[2];

                    // 初始化总页数
                    pageCount = strToInt(page);
                    if (!TextUtils.isEmpty(list)) {
                        List<TalkAboutInfoBean> mTempList = GsonUtils.jsonToList(list, TalkAboutInfoBean.class);
                        if (mTempList != null && mTempList.size() > 0) {
                            for (TalkAboutInfoBean talkAboutInfoBean : mTempList) {
                                mNewRows.add(talkAboutInfoBean);
                            }
                        }
                    }
                } else {
                    isSec = false;
                    // Rolls the page back so the next pull-up asks for the same page again.
                    pageNum -= 1;
                }
            } else {
                hasMoreData = false;
            }
            // Always returns allList. In the pull-up case the new page travels separately in
            // mNewRows.
            return allList;
        }

        @Override
        protected void onPostExecute(List<TalkAboutInfoBean> result) {
            super.onPostExecute(result);

            // result is allList, so the failure toast appears whenever allList is null or empty,
            // for either direction.
            if (result != null && result.size() > 0) {
                if (mIsStart) {
                    if (isSec) {
                        // Builds a fresh adapter over the reloaded rows and wires the same like
                        // and delete handling as handleTable.
                        adapter = new MyEBolgAdapter(MyEBolgActivity.this, result);
                        adapter.setOnZanClickedListener(new MyEBolgAdapter.OnZanClickedListener() {
                            @Override
                            public void onZanClicked(int position, int eboloId, int isZan) {
                                // 获取各项数据

                                isLauded = isZan;
                                i = position;
                                talkid = intToStr(eboloId);
                                beUserId = adapter.getList().get(position).getUserId();

                                // 发送网络请求
                                if (isLauded == 0) {
                                    showDialog(DIALOG1_KEY);
                                    new MyAsyncTask(obj_laud, "getService", "iniDate").execute();
                                } else {
                                    showDialog(DIALOG1_KEY);
                                    new MyAsyncTask(obj_del, "getService", "iniDate").execute();
                                }
                            }
                        });

                        // 设置删除说说监听
                        adapter.setOnDelClickerListener(new MyEBolgAdapter.OnDelClickerListener() {

                            @Override
                            public void onDelClicker(int position, int eboloId) {
                                j = position;
                                id = intToStr(eboloId);
                                System.out.println("说说id<<<<<<<<<<<<删除" + eboloId);
                                new AlertDialog.Builder(MyEBolgActivity.this).setTitle("提示").setMessage("确定删除该条e博?")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int i) {
                                                showDialog(DIALOG1_KEY);
                                                new MyAsyncTask(del, "getService", "iniDate").execute();
                                            }
                                        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                            }
                                        }).show();
                            }
                        });
                        listView.setAdapter(adapter);
                        setLastUpdateTime();
                    } else {
                        Toast.makeText(MyEBolgActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                    }

                    // Turns scroll loading back on after onPullDownToRefresh turned it off.
                    lvLst.setScrollLoadEnabled(true);
                    lvLst.setHasMoreData(hasMoreData);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                } else {
                    // After a pull-up, the adapter is only told its data changed; the rows
                    // appended to allList here are not handed over again.
                    if (hasMoreData) {
                        // Rows are appended only when this pull-up's request got a non-empty
                        // reply. Otherwise pageNum has already been rolled back and only a toast
                        // is shown.
                        if (isSec) {
                            allList.addAll(mNewRows);
                            adapter.notifyDataSetChanged();
                            setLastUpdateTime();
                        } else {
                            Toast.makeText(MyEBolgActivity.this, "暂无新的数据", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Turns pull refresh back on after onPullUpToRefresh turned it off.
                    lvLst.setPullRefreshEnabled(true);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                    lvLst.setHasMoreData(hasMoreData);
                }
            } else {
                Toast.makeText(MyEBolgActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setLastUpdateTime() {
        // The label always shows the current time, not a time reported by the server.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    // 把String转换成Int
    public int strToInt(String string) {
        // Null or empty text gives 0, and a non-numeric string throws NumberFormatException.
        int value = 0;

        if (!TextUtils.isEmpty(string)) {
            value = Integer.parseInt(string);
        }
        return value;
    }

    // 把int转换成String
    public String intToStr(int i) {
        return String.valueOf(i);
    }

    // 转义字符串中的回车和换行符
    protected String RemoveIllegalCharacterForJson(String jsonString) {
        // Each real carriage return or line feed becomes a backslash followed by r or n, so "a\nb"
        // turns into a\\nb and can sit inside a JSON string literal. A null argument throws.
        String returnString = jsonString.replace("\r", "\\r");
        returnString = returnString.replace("\n", "\\n");
        returnString = returnString.replace("'", "'");
        return returnString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void commentCountChange(CommentCountEvent countEvent) {
        int id = countEvent.getId();
        int count = countEvent.getCount();
        // Events with id 0, or events that arrive before any adapter exists, are ignored.
        if (id == 0 || adapter == null)
            return;

        List<TalkAboutInfoBean> list = adapter.getList();
        // The count is added to the first row whose id matches, for example discussCount 2 plus
        // count 1 gives 3. The loop stops there, so a duplicate post id further down is left
        // unchanged.
        for (TalkAboutInfoBean infoBean : list) {
            int talkId = infoBean.getId();
            if (id == talkId) {
                infoBean.setDiscussCount(infoBean.getDiscussCount() + count);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
