/*
 * Shows a class's student score themes in a pull-to-refresh list, fetched page by page from the
 * repository service with an optional keyword and date-range filter. The first load, the reload on
 * resume, searches and deletions each hand an anonymous object to MyAsyncTask together with the
 * method names getTable and handleTable, while pull-down and pull-up go through GetDataTask. All
 * these paths share allList, pageNum, pageCount and the filter fields, so the page counter and
 * filters left by one path are what the next one uses. Each list reply is a string split on "###"
 * into a count, a page count and a JSON array. Tapping a row opens its details, long-pressing
 * offers deletion, and the add bar opens the score entry screen.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.XscjAdapter;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.StudentMarkThemeInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @功能描述: 学生成绩列表界面
 */
@SuppressLint("SimpleDateFormat")
public class XscjActivity extends BaseActivity {
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only if it
     * still points to this instance, so destroying an older instance never clears a newer one's
     * reference.
     */
    public static XscjActivity xscj = null;
    private MyApplication myapp;
    private PullToRefreshListView plv;
    private ListView mListView;
    /**
     * Formats the list's last-updated label as month-day hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * True when the running GetDataTask was started by a pull-down (reload page 1), false for a
     * pull-up (next page); GetDataTask reads it in both doInBackground and onPostExecute.
     */
    private boolean mIsStart = true;
    /**
     * Replaced whole by each page-1 load and extended by pull-up pages; deletion also removes from
     * it by row position.
     */
    private List<StudentMarkThemeInfo> allList; // 存储从服务器取到的全部数据
    private XscjAdapter adapter;
    private TextView noData;
    private int classId;
    private LinearLayout add_father;
    /**
     * Row position from the last long-press; obj_delscore removes this index from allList once the
     * server confirms the deletion.
     */
    private int location;
    /**
     * Theme id of the long-pressed row, sent by obj_delscore to the delete call.
     */
    private int themeId;
    private TextView timeStart;
    private TextView timeEnd;
    private EditText searchEdt;
    private ImageView searchImg;
    /**
     * Captured once in initApp; both date pickers open on this date, whatever was picked before.
     */
    private Calendar cal;
    /**
     * Taken from the second "###" field of each list reply; pull-up only fetches while pageNum is
     * below it.
     */
    private int pageCount = 0; // 总页数
    private int pageSize = 20; // 每页取二十条数据
    /**
     * Last page loaded; page-1 loads reset it to 1 and pull-up advances it by one, stepping back
     * if the reply is empty.
     */
    private int pageNum = 1; // 1第一页
    /**
     * Set by GetDataTask: true when its fetch got a non-empty reply, telling onPostExecute whether
     * to update the list or show a failure toast.
     */
    private boolean isSec = false;
    /**
     * Filter dates in yyyy-MM-dd form, empty when not chosen; they only take effect on the next
     * fetch, not when picked.
     */
    private String sDay = "";
    private String eDay = "";
    /**
     * Keyword filter, read from the search box only when the search icon is tapped.
     */
    private String searchStr = "";
    /**
     * Parses the picked dates so the end date can be compared with the start date.
     */
    private SimpleDateFormat displayDF = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xscj);
        xscj = this;
        // Views must be looked up before initApp, which configures plv and mListView, and before
        // BindListener attaches listeners to them.
        findViews();
        initApp();
        BindListener();
    }

    @Override
    protected void onDestroy() {
        if (xscj == this) {
            xscj = null;
        }
        super.onDestroy();
    }

    public void findViews() {
        plv = (PullToRefreshListView) findViewById(R.id.lv);
        noData = (TextView) findViewById(R.id.nodata);
        add_father = (LinearLayout) findViewById(R.id.xsci_add_father);
        timeStart = (TextView) findViewById(R.id.time_start);
        timeEnd = (TextView) findViewById(R.id.time_end);
        searchEdt = (EditText) findViewById(R.id.search_edt);
        searchImg = (ImageView) findViewById(R.id.search_img);
    }

    /**
     * Reads the class id from the application's class info, starts with an empty list, and turns
     * off all three pull and scroll loading modes before starting the first load; handleTable
     * turns pull-down and scroll loading on only when rows arrive.
     */
    public void initApp() {
        myapp = (MyApplication) getApplication();
        RealClassInfo classInfo = myapp.getClassInfo();
        classId = classInfo.getRealClassId();
        allList = new ArrayList<StudentMarkThemeInfo>();
        plv.setPullLoadEnabled(false);
        plv.setScrollLoadEnabled(false);
        plv.setPullRefreshEnabled(false);
        mListView = plv.getRefreshableView();
        // A transparent divider one pixel high separates the rows.
        mListView.setDivider(new ColorDrawable(0));
        mListView.setDividerHeight(1);
        cal = Calendar.getInstance();
        getData();
    }

    /**
     * Starts a load through obj with whatever pageNum and filters are current; when called from
     * initApp these are page 1 with no filters.
     */
    public void getData() {
        setWaitMsg("正在获取数据,请稍候...");
        // Shows DIALOG1_KEY with the wait message set on the line above.
        showDialog(DIALOG1_KEY);
        // MyAsyncTask is given the target object and the names of its fetch and result methods,
        // which each anonymous object below defines.
        new MyAsyncTask(obj, "getTable", "handleTable").execute();
    }

    /** 获取数据 */
    private Object obj = new Object() {
        // Fetches one page for the class and parses it: a reply such as "45###3###[...]" yields
        // pageCount 3 and a new allList from the JSON array, while the first field is read but
        // unused. On an empty reply or an empty third field allList is left as it was, so the
        // previous rows are returned.
        public List<StudentMarkThemeInfo> getTable(String param) {
            // Uses the current pageNum, search text and date range, so a reload keeps the filters
            // that were last set.
            String json = RepositoryService.getJwzxDao().getResultsFBPage(classId + "", searchStr, sDay, eDay, pageNum, pageSize);
            json = StringUtil.removeAnyTypeStr(json);
            Log.i("aa", "学生成绩主题列表=" + json);
            if (!TextUtils.isEmpty(json)) {
                // The limit -1 keeps trailing empty fields, so a reply ending in "###" still has a
                // third element, empty, instead of only two.
                String[] jsons = json.split("###", -1);
                String count = jsons[0];
                pageCount = Integer.parseInt(jsons[1].trim());
                String jsonStr = jsons[2];
                if (!TextUtils.isEmpty(jsonStr)) {
                    allList = (List<StudentMarkThemeInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.StudentMarkThemeInfo");
                }
            }
            return allList;
        }

        // Reads the fetched list from p_result; with rows it shows the list on a fresh adapter and
        // enables pull-down and scroll loading, otherwise it shows the no-data text and disables
        // both so no paging starts on an empty list.
        public void handleTable(String param) {
            List<StudentMarkThemeInfo> result = (List<StudentMarkThemeInfo>) p_result;
            if (result != null && result.size() > 0) {
                noData.setVisibility(View.GONE);
                plv.setVisibility(View.VISIBLE);
                plv.setScrollLoadEnabled(true);
                plv.setPullRefreshEnabled(true);
                adapter = new XscjAdapter(XscjActivity.this, result);
                mListView.setAdapter(adapter);
                setLastUpdateTime();
            } else {
                noData.setVisibility(View.VISIBLE);
                plv.setVisibility(View.GONE);
                plv.setScrollLoadEnabled(false);
                plv.setPullRefreshEnabled(false);
            }
        }
    };

    /**
     * Reloads through obj when the base activity invokes this hook, keeping the current keyword
     * and dates; pageNum is reset first because obj's getTable requests pageNum.
     */
    @Override
    public void onResumTwo() {
        super.onResumTwo();
        pageNum = 1;
        setWaitMsg("正在获取数据,请稍候...");
        showDialog(DIALOG1_KEY);
        new MyAsyncTask(obj, "getTable", "handleTable").execute();
    }

    public void BindListener() {
        // Each direction turns off the other direction's loading while its GetDataTask runs, and
        // onPostExecute turns it back on, keeping a pull-down and a pull-up from overlapping.
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { // 下拉
                mIsStart = true;
                plv.setScrollLoadEnabled(false);
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { // 上拉
                mIsStart = false;
                plv.setPullRefreshEnabled(false);
                new GetDataTask().execute();
            }
        });
        add_father.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XscjActivity.this, AddScoreActivity.class);
                startDetailActivity(intent);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            private AlertDialog dialog;

            // Records the row position and theme id in fields because the delete task runs later
            // and reads them from there; returning true consumes the long-press so the item click
            // listener does not also open the detail screen.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                location = position;
                StudentMarkThemeInfo studentmark = (StudentMarkThemeInfo) mListView.getItemAtPosition(position);
                String bt = studentmark.getMarkTitle();
                themeId = studentmark.getThemeId();
                // The dialog is built on the activity returned by getParent(), so this screen is
                // expected to run embedded inside another activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(XscjActivity.this.getParent());
                builder.setTitle("提示");
                builder.setMessage("确定要删除:" + bt + "?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除成绩
                        setWaitMsg("正在获取数据,请稍候...");
                        showDialog(DIALOG1_KEY);
                        // The delete object defines methods under the same names getTable and
                        // handleTable, so it runs through the same MyAsyncTask call as the list
                        // loads.
                        new MyAsyncTask(obj_delscore, "getTable", "handleTable").execute();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialog = builder.create();
                dialog.show();
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the theme id under the key "themeInfo", plus the trimmed title, time and
                // operator name, to XscjInfoActivity.
                StudentMarkThemeInfo themeInfo = (StudentMarkThemeInfo) mListView.getItemAtPosition(position);
                int themeId = themeInfo.getThemeId();
                String title = themeInfo.getMarkTitle().trim();
                String sj = themeInfo.getMarkTime().trim();
                String teacherName = themeInfo.getOperatorName().trim();
                Intent intent = new Intent(XscjActivity.this, XscjInfoActivity.class);
                intent.putExtra("themeInfo", themeId);
                intent.putExtra("title", title);
                intent.putExtra("sj", sj);
                intent.putExtra("teacherName", teacherName);
                startDetailActivity(intent);
            }
        });
        timeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added; month and day are
                        // then zero-padded, e.g. monthOfYear 8 and dayOfMonth 5 become "09" and
                        // "05", giving the yyyy-MM-dd form that displayDF parses.
                        monthOfYear = monthOfYear + 1;
                        String strm = "";
                        if (monthOfYear < 10) {
                            strm = "0" + monthOfYear;
                        } else {
                            strm = "" + monthOfYear;
                        }
                        String strd = "";
                        if (dayOfMonth < 10) {
                            strd = "0" + dayOfMonth;
                        } else {
                            strd = "" + dayOfMonth;
                        }
                        // Only stores and shows the start date; nothing is fetched until the
                        // search icon is tapped.
                        sDay = year + "-" + strm + "-" + strd;
                        timeStart.setText(sDay);
                        Log.e("aa", "开始时间 = " + sDay);
                    }
                };
                // Opens on the date held in cal, not on a previously picked date.
                DatePickerDialog date = new DatePickerDialog(XscjActivity.this.getParent(), callBack, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                date.show();
            }
        });

        timeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        monthOfYear = monthOfYear + 1;
                        String strm = "";
                        if (monthOfYear < 10) {
                            strm = "0" + monthOfYear;
                        } else {
                            strm = "" + monthOfYear;
                        }
                        String strd = "";
                        if (dayOfMonth < 10) {
                            strd = "0" + dayOfMonth;
                        } else {
                            strd = "" + dayOfMonth;
                        }
                        String day = year + "-" + strm + "-" + strd;
                        // An end date is refused until a start date exists, because it has to be
                        // compared against one.
                        if (TextUtils.isEmpty(sDay)) {
                            Toast.makeText(XscjActivity.this, "请选择开始日期", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // Compares both dates as milliseconds at the start of their days,
                                // so an end on the same day as the start is accepted; a refused
                                // pick or a parse failure leaves eDay unchanged.
                                if (displayDF.parse(day).getTime() < displayDF.parse(sDay).getTime()) {
                                    Toast.makeText(XscjActivity.this, "结束日期不能小于开始日期", Toast.LENGTH_SHORT).show();
                                } else {
                                    eDay = day;
                                    timeEnd.setText(eDay);
                                    Log.e("aa", "结束时间 = " + eDay);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                DatePickerDialog date = new DatePickerDialog(XscjActivity.this.getParent(), callBack, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                date.show();
            }
        });

        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyword is read from the box only here, so text typed without tapping the
                // icon is not used by later pull-downs or pull-ups.
                searchStr = searchEdt.getText().toString().trim();
                Log.e("aa", "classId = " + classId);
                Log.e("aa", "searchStr = " + searchStr);
                Log.e("aa", "sDay = " + sDay);
                Log.e("aa", "eDay = " + eDay);
                Log.e("aa", "pageNum = " + pageNum);
                Log.e("aa", "pageSize = " + pageSize);

                setWaitMsg("正在获取数据,请稍候...");
                showDialog(DIALOG1_KEY);
                // Searches go through obj_search, which requests page 1 regardless of pageNum.
                new MyAsyncTask(obj_search, "getTable", "handleTable").execute();
            }
        });
    }

    /** 搜索数据 */
    private Object obj_search = new Object() {
        // Same parsing as obj's getTable, but it always requests page 1 and resets pageNum to 1
        // once the reply is non-empty, so a following pull-up asks for page 2.
        public List<StudentMarkThemeInfo> getTable(String param) {
            String json = RepositoryService.getJwzxDao().getResultsFBPage(classId + "", searchStr, sDay, eDay, 1, pageSize);
            json = StringUtil.removeAnyTypeStr(json);
            Log.i("aa", "搜索学生成绩主题列表=" + json);
            if (!TextUtils.isEmpty(json)) {
                pageNum = 1;
                String[] jsons = json.split("###", -1);
                String count = jsons[0];
                pageCount = Integer.parseInt(jsons[1].trim());
                String jsonStr = jsons[2];
                if (!TextUtils.isEmpty(jsonStr)) {
                    allList = (List<StudentMarkThemeInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.StudentMarkThemeInfo");
                }
            }
            return allList;
        }

        // Differs from obj's handleTable when the parsed list is empty: allList is replaced by a
        // new empty list set on a new adapter, so rows from the previous search no longer stay in
        // allList behind the hidden list.
        public void handleTable(String param) {
            List<StudentMarkThemeInfo> result = (List<StudentMarkThemeInfo>) p_result;
            if (result != null && result.size() > 0) {
                noData.setVisibility(View.GONE);
                plv.setVisibility(View.VISIBLE);
                plv.setScrollLoadEnabled(true);
                plv.setPullRefreshEnabled(true);
                adapter = new XscjAdapter(XscjActivity.this, result);
                mListView.setAdapter(adapter);
                setLastUpdateTime();
            } else {
                if (result != null) {
                    allList = new ArrayList<StudentMarkThemeInfo>();
                    adapter = new XscjAdapter(XscjActivity.this, allList);
                    mListView.setAdapter(adapter);
                    setLastUpdateTime();
                }
                noData.setVisibility(View.VISIBLE);
                plv.setVisibility(View.GONE);
                plv.setScrollLoadEnabled(false);
                plv.setPullRefreshEnabled(false);
            }
        }
    };

    /**
     * Runs one pull-to-refresh step on a background thread: a pull-down reloads page 1 into
     * allList, a pull-up fetches page pageNum + 1 into moreList. Either way it returns allList,
     * and onPostExecute updates the adapter and the list's refresh state on the UI thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, List<StudentMarkThemeInfo>> {
        /**
         * Passed to plv.setHasMoreData; for a pull-down it comes from pageCount, for a pull-up
         * from whether another page remained.
         */
        boolean hasMoreData = false;
        private final List<StudentMarkThemeInfo> moreList = new ArrayList<StudentMarkThemeInfo>();

        @Override
        protected List<StudentMarkThemeInfo> doInBackground(Void... params) { // params 是调用时传过来的参数

            // 下拉
            if (mIsStart) {
                /* 根据页数判断是否有更多数据，有就设hasMoreData为true，否则为false */
                if (1 < pageCount) {
                    // Decided from pageCount before this reload updates it, e.g. pageCount 3 gives
                    // true and 1 gives false, so a new page count only shows on the next refresh.
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
                String json = RepositoryService.getJwzxDao().getResultsFBPage(classId + "", searchStr, sDay, eDay, 1, pageSize);
                json = StringUtil.removeAnyTypeStr(json);
                Log.i("aa", "刷新学生成绩主题列表=" + json);
                if (!TextUtils.isEmpty(json)) {
                    // pageNum goes back to 1 so the next pull-up asks for page 2.
                    pageNum = 1;
                    isSec = true;
                    String[] jsons = json.split("###", -1);
                    String count = jsons[0];
                    pageCount = Integer.parseInt(jsons[1].trim());
                    String jsonStr = jsons[2];
                    if (!TextUtils.isEmpty(jsonStr)) {
                        allList = (List<StudentMarkThemeInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.StudentMarkThemeInfo");
                    }
                } else {
                    isSec = false;
                }
            } else { // 上拉
                // Trace with pageCount 3: from pageNum 1 the pulls fetch page 2, then page 3; at
                // pageNum 3 the test fails, nothing is fetched and hasMoreData becomes false.
                if (pageNum < pageCount) {
                    hasMoreData = true;
                    pageNum = pageNum + 1;
                    String json = RepositoryService.getJwzxDao().getResultsFBPage(classId + "", searchStr, sDay, eDay, pageNum, pageSize);
                    json = StringUtil.removeAnyTypeStr(json);
                    Log.i("aa", "加载学生成绩主题列表=" + json);
                    if (!TextUtils.isEmpty(json)) {
                        isSec = true;
                        String[] jsons = json.split("###", -1);
                        String count = jsons[0];
                        pageCount = Integer.parseInt(jsons[1].trim());
                        String jsonStr = jsons[2];
                        if (!TextUtils.isEmpty(jsonStr)) {
                            List<StudentMarkThemeInfo> list = (List<StudentMarkThemeInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.StudentMarkThemeInfo");
                            if (list != null && list.size() > 0) {
                                for (StudentMarkThemeInfo studentMarkThemeInfo : list) {
                                    // Rows are collected here and added to the list that backs
                                    // the current adapter in onPostExecute, on the UI thread.
                                    moreList.add(studentMarkThemeInfo);
                                }
                            }
                        }
                    } else {
                        isSec = false;
                        // An empty reply rolls pageNum back so the same page is requested on the
                        // next pull-up.
                        pageNum = pageNum - 1;
                    }
                } else {
                    hasMoreData = false;
                }
            }
            // Returns allList even for a pull-up; the new page is only added to it in
            // onPostExecute.
            return allList;
        }

        /* onPostExecute()方法在doInBackground方法完成之后调用。 */
        @Override
        protected void onPostExecute(List<StudentMarkThemeInfo> result) {
            super.onPostExecute(result);
            // A null or empty list means no data was ever loaded; a toast is shown and the refresh
            // is marked complete.
            if (result != null && result.size() > 0) {
                // A pull-down sets a new adapter on the reloaded allList only if its fetch got a
                // reply; either way scroll loading, turned off when the pull started, is turned
                // back on.
                if (mIsStart) { // 下拉刷新更新UI
                    if (isSec) {
                        adapter = new XscjAdapter(XscjActivity.this, allList);
                        mListView.setAdapter(adapter);
                        setLastUpdateTime();
                    } else {
                        Toast.makeText(XscjActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                    }
                    plv.setScrollLoadEnabled(true);
                    plv.setHasMoreData(hasMoreData);
                    plv.onPullDownRefreshComplete();
                    plv.onPullUpRefreshComplete();
                } else {// 上拉刷新数据
                    // Rows are appended only when another page was requested and answered; when no
                    // page remained, only the refresh state is reset.
                    if (hasMoreData) {
                        if (isSec) {
                            allList.addAll(moreList);
                            adapter.notifyDataSetChanged();
                            setLastUpdateTime();
                        } else {
                            Toast.makeText(XscjActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                    plv.setPullRefreshEnabled(true);
                    plv.onPullDownRefreshComplete();
                    plv.onPullUpRefreshComplete();
                    plv.setHasMoreData(hasMoreData);
                }
            } else {
                Toast.makeText(XscjActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                // Re-enables whichever direction was turned off when the pull started.
                if (mIsStart) {
                    plv.setScrollLoadEnabled(true);
                } else {
                    plv.setPullRefreshEnabled(true);
                }
                plv.onPullDownRefreshComplete();
                plv.onPullUpRefreshComplete();
            }
        }
    }

    /** 删除一条成绩 */
    private Object obj_delscore = new Object() {
        // Result of the last delete call, reset to false at the start of each call so an empty
        // reply reports false.
        boolean b = false;

        // Asks the server to delete the theme stored by the long-press; only a reply that trims to
        // exactly "true" counts as success.
        public Boolean getTable(String param) {
            b = false;
            String json = RepositoryService.getJwzxDao().deleteStudentMarkSubjectById(themeId + "");
            json = StringUtil.removeAnyTypeStr(json);
            Log.i("aa", "删除学生成绩json=" + json);
            if (!TextUtils.isEmpty(json)) {
                if (json.trim().equals("true")) {
                    b = true;
                } else {
                    b = false;
                }
            }
            return b;
        }

        // On success removes the row at the long-pressed position from allList and refreshes the
        // adapter without reloading; if that empties the list, the no-data text replaces it and
        // both loading modes are completed and turned off.
        public void handleTable(String param) {
            boolean result = (Boolean) p_result;
            if (result) {
                allList.remove(location);
                adapter.notifyDataSetChanged();
                if (allList.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                    plv.setVisibility(View.GONE);
                    plv.setScrollLoadEnabled(true);
                    plv.onPullDownRefreshComplete();
                    plv.onPullUpRefreshComplete();
                    plv.setScrollLoadEnabled(false);
                    plv.setPullRefreshEnabled(false);
                }
            } else {
                Toast.makeText(XscjActivity.this, "删除成绩失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Stamps the list's last-updated label with the current time in the mDateFormat form.
     */
    private void setLastUpdateTime() {

        String text = formatDateTime(System.currentTimeMillis());
        plv.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time yields an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

}
