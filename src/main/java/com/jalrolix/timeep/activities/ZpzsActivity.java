/*
 * Shows a school's activities as a paged pull-to-refresh list and lets the user open, add, edit or
 * delete them. onCreate finds the views, reads the clock offset, config database and the user's
 * org id from the application, starts loading page 1, and then builds the list and adapter. Each
 * load runs getTable through MyAsyncTask and hands the result to handleTable, which appends it to
 * the shared list. Pull-down clears the list and restarts at page 1, and pull-up asks for the next
 * page. Paging state lives in the pageNum, pageCount and hasMoreData fields, and deletes use the
 * id and selectedPosition fields set when a row's delete action is tapped.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.ZpzsAdapter;
import com.jalrolix.timeep.bean.ActivityInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZpzsActivity extends BaseActivity {

    private LinearLayout no_data,add;
    private PullToRefreshListView lvLst;
    private TextView nodata_tv;
    private ZpzsAdapter adapter;
    private LinearLayout add_father;
    private ListView mListView;
    private List<ActivityInfo> allList;
    private MyApplication myapp;
    /**
     * Formats the list's last-updated label as two-digit month-day followed by hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private boolean mIsStart = true;
    /**
     * Total page count from the last non-empty reply; it is 0 until then, and also 0 when the
     * count part of the reply is empty.
     */
    private int pageCount = 0;
    /**
     * Number of rows asked for in each page request.
     */
    private int pageSize = 10;
    /**
     * 1-based page that the next getTable call asks for; pull-up raises it before the request, and
     * handleTable lowers it again when that page comes back empty.
     */
    private int pageNum = 1;
    private boolean isSec = false;
    private String id;// 删除那条
    private int selectedPosition;// 所在位置
    private Intent intent;
    private int updatePosition;//更新的位置
    private String updateId;
    private Date date;
    private int schoolId;
    private String sDay, eDay;
    /**
     * Set by getTable only when a page has a JSON part: true while pageNum is below pageCount.
     * handleTable passes it to the list.
     */
    private boolean hasMoreData = false;
    SQLiteDatabase configDB;
    ModuleDao moduleDao = RepositoryService.getModuleDao();


    /**
     * initApp must run before BindListener, because it sets date, which BindListener hands to the
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zpzs);

        intent = new Intent();
        findViews();
        initApp();
        BindListener();// 绑定监听
    }
    
    /**
     * Both the add button and its parent layout open AddCampusActivity, so a tap anywhere in that
     * area starts an add.
     */
    public void findViews() {
        lvLst = (PullToRefreshListView) this.findViewById(R.id.lv);
        no_data = (LinearLayout) this.findViewById(R.id.no_data);
        nodata_tv = (TextView) this.findViewById(R.id.nodata_tv);
        add = (LinearLayout) this.findViewById(R.id.add);
        add_father = (LinearLayout) this.findViewById(R.id.add_father);

        add_father.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZpzsActivity.this,AddCampusActivity.class);
                startDetailActivity(intent, 0);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZpzsActivity.this,AddCampusActivity.class);
                startDetailActivity(intent, 0);
            }
        });


    }

    /**
     * date is the current time shifted by the application's stored difference, and it is later
     * given to the adapter as the current day.
     */
    public void initApp() {
        myapp = (MyApplication) this.getApplication();
        configDB = myapp.getConfigDB();
        date = DateUtil.getRevisionTime(myapp.getDifferenceTime());
        PhoneUserInfo userInfo = myapp.getUser_2();
        // getUser_2 must return a user here, or getOrgId throws before the first load starts.
        schoolId = userInfo.getOrgId();
        lvLst.setPullLoadEnabled(false);
        lvLst.setScrollLoadEnabled(true);
        lvLst.setPullRefreshEnabled(true);
        mListView = lvLst.getRefreshableView();
        // ColorDrawable(0) is fully transparent, so rows are drawn with no visible separator.
        mListView.setDivider(new ColorDrawable(0));
        getData();

    }

    /**
     * Shows the wait dialog, then runs getTable and handleTable on obj with pageNum still at its
     * starting value of 1.
     */
    public void getData() {
        setWaitMsg("正在获取数据,请稍候...");
        showDialog(DIALOG1_KEY);
        new MyAsyncTask(obj, "getTable", "handleTable").execute(new String[0]);


    }

    /**
     * Wires refresh, row tap, delete and update handling, and creates allList and the adapter that
     * every later load appends to.
     */
    public void BindListener() {

        lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied before the request, so handleTable appends page 1 to an
                // empty list instead of adding it after the rows already shown.
                allList.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                new MyAsyncTask(obj, "getTable", "handleTable").execute(new String[0]);


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum is raised before the request so getTable asks for the next page. For
                // example, 3 becomes 4; if page 4 is empty, handleTable steps it back to 3.
                pageNum++;
                new MyAsyncTask(obj, "getTable", "handleTable").execute(new String[0]);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                ActivityInfo info = (ActivityInfo) mListView.getItemAtPosition(position);
                Intent intent = new Intent(ZpzsActivity.this, HdjjActivity.class);
                // putExtra accepts the object only if ActivityInfo is Serializable or Parcelable.
                intent.putExtra("activityinfo", info);
                startDetailActivity(intent, 0);
            }
        });
        // allList is shared with the adapter. Every later change edits it in place and then calls
        // notifyDataSetChanged, so the adapter keeps showing the same list object.
        allList = new ArrayList<ActivityInfo>();
        adapter = new ZpzsAdapter(ZpzsActivity.this, allList);
        adapter.setOnDelClickerListener(new ZpzsAdapter.OnDelClickerListener() {

            @Override
            public void onDelClicker(int position, int activityId) {
                // selectedPosition and id are stored in fields because the delete task reads them later. They
                // must still describe the clicked row when iniDate runs.
                selectedPosition = position;
                id = intToStr(activityId);
                System.out.println("删除的校园活动ID>>>>>>" + id);
                new AlertDialog.Builder(ZpzsActivity.this)
                        .setTitle("提示")
                        .setMessage("确定删除该校园活动?")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        // 执行删除操作
                                        showDialog(DIALOG1_KEY);
                                        // getService deletes the stored id on the server, and
                                        // iniDate removes the row at selectedPosition only when
                                        // the server answered true.
                                        new MyAsyncTask(del,
                                                "getService", "iniDate")
                                                .execute(new String[0]);
                                    }
                                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
        adapter.setOnUpdateClickerListener(new ZpzsAdapter.onUpdateClickerListener() {

            @Override
            public void onUpdateClicker(int position, int activityId) {
                // Only the id is passed on, as a string extra. updatePosition is kept in a field.
                updatePosition = position;
                updateId = intToStr(activityId);
                intent = new Intent(ZpzsActivity.this, UpdateCampusActivity.class);
                intent.putExtra("updateId", updateId);
                startDetailActivity(intent);
            }
        });
        // date comes from initApp, which onCreate runs before this method.
        adapter.setNowDay(date);
        adapter.setModuleDao(moduleDao);
        adapter.setConfigDB(configDB);
        mListView.setAdapter(adapter);

    }

    /**
     * MyAsyncTask is given this object together with the method names getTable and handleTable as
     * strings, so those strings must keep matching these method names.
     */
    private Object obj = new Object() {

        public List<ActivityInfo> getTable(String arg) {
            System.out.println("校园活动参数>>" + schoolId + "=" + sDay+ "=" + eDay);
            List<ActivityInfo> mList = null;
            // sDay and eDay are passed as they stand, together with the current pageNum and
            // pageSize.
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
                    .getActivityPageForPad(schoolId, "", sDay, eDay, "", pageNum, pageSize));
            Log.i("aa", "班级读书活动json="+json);
            if (!TextUtils.isEmpty(json)) {
                // The reply is split on ###. A limit of -1 keeps trailing empty parts, so
                // "5###x###" gives three parts with an empty JSON part rather than two parts.
                String[] jsons = json.split("###", -1);
                String pageCountStr = jsons[0];
                String s = jsons[1];
                String jsonStr = jsons[2];
                // With pageCount 3, a pageNum of 1 or 2 sets hasMoreData to true and a pageNum of
                // 3 sets it to false.
                pageCount = strToInt(pageCountStr);
                Log.i("aa", "班级读书活动总页数 pageCount="+pageCount);
                // An empty JSON part leaves mList null and hasMoreData unchanged, and handleTable
                // treats that as a page with no rows.
                if (!TextUtils.isEmpty(jsonStr)) {
                    mList = (List<ActivityInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.ActivityInfo");
                    if (pageNum < pageCount) {
                        hasMoreData = true;
                    } else {
                        hasMoreData = false;
                    }
                }
            }
            return mList;
        }

        // Reads getTable's list from p_result. Both refresh indicators are closed whatever came
        // back.
        public void handleTable(String arg) {
            @SuppressWarnings("unchecked")
            List<ActivityInfo> result = (List<ActivityInfo>) p_result;
            lvLst.onPullDownRefreshComplete();
            lvLst.onPullUpRefreshComplete();
            if (result != null && result.size() > 0) {
                no_data.setVisibility(View.GONE);
                lvLst.setVisibility(View.VISIBLE);
                // New rows are appended, so a pull-down has to clear allList first to avoid
                // showing page 1 twice.
                allList.addAll(result);
                adapter.notifyDataSetChanged();
                System.out.println(pageNum + "=" + pageCount + "=" + hasMoreData);
                lvLst.setHasMoreData(hasMoreData);
                setLastUpdateTime();

            } else if (pageNum > 1) {
                // This undoes the raise from pull-up, so the next pull-up asks for the same page
                // again. The rows already shown stay visible.
                pageNum--;
            } else {
                // Only an empty first page switches to the no-data view.
                no_data.setVisibility(View.VISIBLE);
                lvLst.setVisibility(View.GONE);
            }

        }

    };

    /**
     * Holds the delete call; its method names are also passed to MyAsyncTask as strings.
     */
    private Object del = new Object() {
        public boolean getService(String arg) {
            boolean isDel = false;
            try {
                // Any exception from the call or from the comparison below is caught and leaves
                // isDel false, which makes iniDate show the failure toast.
                String result = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
                        .deleteOrgActivity(id));
                System.out.println("删除返回结果" + result);
                // Only the exact text true, after trimming, counts as a successful delete.
                if (result.toString().trim().equals("true")) {
                    isDel = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isDel;

        }

        public void iniDate(String arg) {
            // Casts and unboxes the Boolean result of getService.
            boolean isDel = (Boolean) p_result;
            if (isDel) {
                // The row is removed by its stored position, not by its id, so allList must still
                // be in the order it had when the delete was tapped.
                allList.remove(selectedPosition);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(ZpzsActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Stamps the list's last-updated label with the current device time.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lvLst.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label instead of a formatted epoch.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Loads a page on its own AsyncTask. When mIsStart is set, it reloads page 1 and replaces
     * allList; otherwise it appends the next page while pageNum is below pageCount.
     */
    private class GetDataTask extends AsyncTask<Void, Void, List<ActivityInfo>> {

        /**
         * This shadows the activity's hasMoreData, so what this task sets reaches only the
         * setHasMoreData call in its onPostExecute.
         */
        boolean hasMoreData = false;

        @Override
        protected List<ActivityInfo> doInBackground(Void... params) {
            // Reload branch: a non-empty reply resets pageNum to 1 and sets isSec, which tells
            // onPostExecute that the fetch succeeded.
            if (mIsStart) {
                if (1 < pageCount) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
                String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
                        .getActivityPageForPad(schoolId, "", sDay, eDay, "", 1, pageSize));
                Log.i("aa", "刷新读书活动json="+json);
                if (!TextUtils.isEmpty(json)){
                    pageNum = 1;
                    isSec = true;
                    
                    String[] jsons = json.split("###", -1);
                    String pageCountStr = jsons[0];
                    String s = jsons[1];
                    String jsonStr = jsons[2];
                    pageCount = strToInt(pageCountStr);
                    hasMoreData = 1 < pageCount;
                    Log.i("aa", "刷新读书活动总页数 pageCount="+pageCount);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // allList is replaced with a new list object, so onPostExecute builds a
                        // new adapter around it instead of notifying the old one.
                        allList = (List<ActivityInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.ActivityInfo");
                    }
    
                } else {
                    isSec = false;
                }
            } else {
                // Load-more branch: pageNum is raised only while pages remain, and it is lowered
                // again if the reply is empty.
                if(pageNum < pageCount) {
                    hasMoreData = true;
                    pageNum++;
                    String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
                            .getActivityPageForPad(schoolId, "", sDay, eDay, "", pageNum, pageSize));
                    Log.i("aa", "加载读书活动json="+json);
                    if (!TextUtils.isEmpty(json)){
                        isSec = true;
                        String[] jsons = json.split("###", -1);
                        String pageCountStr = jsons[0];
                        String s = jsons[1];
                        String jsonStr = jsons[2];
                        pageCount = strToInt(pageCountStr);
                        Log.i("aa", "加载读书活动总页数 pageCount="+pageCount);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            List<ActivityInfo> mList = (List<ActivityInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.ActivityInfo");
                            if (mList != null && mList.size() > 0){
                                for (ActivityInfo activityInfo : mList) {
                                    allList.add(activityInfo);
                                }
                            }
                        }
                        
                    } else {
                        isSec = false;
                        pageNum--;
                    }
                } else {
                    hasMoreData = false;
                }
               
            }
            // Both branches return allList, so onPostExecute sees the whole list, not just the
            // newly loaded page.
            return allList;
        }

        @Override
        protected void onPostExecute(List<ActivityInfo> result) {
            super.onPostExecute(result);
            // A null or empty list shows the failure toast and leaves the refresh indicators open.
            if (result != null && result.size() > 0) {
                if (mIsStart) {
                    if(isSec){
                        // The new adapter gets the same delete, update, date, dao and config
                        // wiring that BindListener gives the first one.
                        adapter = new ZpzsAdapter(ZpzsActivity.this, allList);
                        adapter.setOnDelClickerListener(new ZpzsAdapter.OnDelClickerListener() {

                            @Override
                            public void onDelClicker(int position, int activityId) {
                                selectedPosition = position;
                                id = intToStr(activityId);
                                System.out.println("删除的网络课堂ID>>>>>>" + id);
                                new AlertDialog.Builder(ZpzsActivity.this)
                                        .setTitle("提示")
                                        .setMessage("确定删除该网络课堂?")
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int i) {
                                                        // 执行删除操作
                                                        showDialog(DIALOG1_KEY);
                                                        new MyAsyncTask(del,
                                                                "getService", "iniDate")
                                                                .execute(new String[0]);
                                                    }
                                                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }
                        });
                        adapter.setOnUpdateClickerListener(new ZpzsAdapter.onUpdateClickerListener() {

                            @Override
                            public void onUpdateClicker(int position, int activityId) {
                                updatePosition = position;
                                updateId = intToStr(activityId);
                                intent = new Intent(ZpzsActivity.this, UpdateCampusActivity.class);
                                intent.putExtra("updateId", updateId);
                                startDetailActivity(intent);
                            }
                        });
                        adapter.setNowDay(date);
                        adapter.setModuleDao(moduleDao);
                        adapter.setConfigDB(configDB);
                        mListView.setAdapter(adapter);
    
                        setLastUpdateTime();
                    } else {
                        Toast.makeText(ZpzsActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                    }

                    // After a reload, scroll loading is turned back on and the list is told
                    // whether more pages remain.
                    lvLst.setScrollLoadEnabled(true);
                    lvLst.setHasMoreData(hasMoreData);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                } else {
                    // Load-more updates the view only when a page was expected. At the last page
                    // it just closes the indicators.
                    if (hasMoreData){
                        if(isSec){
                            adapter.notifyDataSetChanged();
                            setLastUpdateTime();
                        } else {
                            Toast.makeText(ZpzsActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    lvLst.setPullRefreshEnabled(true);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                    lvLst.setHasMoreData(hasMoreData);
                }
            } else {
                Toast.makeText(ZpzsActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
            }

        }
    }
    
    /**
     * Null or empty text gives 0, so a missing page count leaves no further pages. Other
     * non-numeric text makes parseInt throw NumberFormatException.
     */
    public int strToInt(String str) {
        int i = 0;
        if (!TextUtils.isEmpty(str))
            i = Integer.parseInt(str);
        return i;
    }
    
    /**
     * Turns the adapter's int activity id into the string form that the delete call and the update
     * extra use.
     */
    public String intToStr(int i) {
        return String.valueOf(i);
    }

}
