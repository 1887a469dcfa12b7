/*
 * Shows a list of teaching resources that can be attached to a classroom, taken either from the
 * user's own resources or from the school's, and filtered by a resource type picked in a second
 * radio group. Each load asks the learning-center service for one page of rows; the reply has the
 * form "pageCount###pageSize###json". The fields resourcesType, resourceTypeId, pageNum,
 * pageCount, mIsStart and isSec are shared by the loader objects, the two refresh tasks and the
 * click handlers. A full load (obj or obj_org through MyAsyncTask, or a pull-down) always restarts
 * at page 1, and a pull-up then fetches the pages after it. Tapping add on a row asks for
 * confirmation and then sends a "type_resourceId" flag for the classroom through obj_add.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.AddOnlineResourcesAdapter;
import com.jalrolix.timeep.adapter.OrgResourcesAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.ResourceInfo_Org;
import com.jalrolix.timeep.bean.ResourceInfo_Person;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DensityUtil;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 网络课堂中添加资源界面
 * </p>
 */
public class AddOnlineResourcesActivity extends BaseActivity {
    /**
     * Rows for the personal source. getTable and a pull-down replace this list. A pull-up appends
     * to it in place, which is why the adapter built on it can show the new rows after
     * notifyDataSetChanged.
     */
    private List<ResourceInfo_Person> allList; // 个人资源展示数据
    /**
     * Rows for the school source, handled the same way as allList but by obj_org and GetDataTask1.
     */
    private List<ResourceInfo_Org> all_List; // 教育学校数据

    private MyApplication myapp;
    /**
     * classroomId and classroomType come from the launching intent. resourceID and
     * resourceFlag_resourceIds are written on each add tap and read later by obj_add, so they
     * always hold the most recently tapped row.
     */
    private String userId,orgId,resourceID, classroomId, resourceFlag_resourceIds, classroomType;// 用户ID,课程id
    private Intent intent;
    private LinearLayout add,add_father,no_data;
    private ImageView nodata_iv;
    private TextView nodata_tv;
    /**
     * This is rb_1, the first button in rg_type. Checking it when the source changes puts the type
     * filter back on its first option, which matches resourceTypeId "0".
     */
    private RadioButton radioButton;

    /**
     * Labels for the two source buttons built in initApp. Index 0 is personal and index 1 is
     * school, matching the checkedId % 20 switch in BindListener.
     */
    private String[] className = { "我的资源", "学校资源" }; // 资源类型
    /**
     * Type filter sent with every page request. rg_type sets it: rb_1 gives "0", rb_2 gives "1",
     * and so on up to rb_9, which gives "8".
     */
    private String resourceTypeId = "0"; // 当前展示的资源类型ID
    /**
     * 1 means the personal source and 2 means the school source. It chooses which loader and
     * adapter are used, and it becomes the prefix of resourceFlag_resourceIds.
     */
    private int resourcesType = 1; // 当前展示的资源类型

    private RadioGroup rg;
    private RadioGroup rg_type;
    private PullToRefreshListView lvLst;
    private ListView listView;
    private LayoutInflater inflater; // 布局资源转换
    private AddOnlineResourcesAdapter adapter; // 资源适配器
    private OrgResourcesAdapter orgAdapter; // 学校资源适配器
    private float density; // 屏幕密度

    // 格式化日期时间
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * True for a pull-down, which reloads page 1, and false for a pull-up, which loads the next
     * page. The refresh listener sets it just before it starts a task, and both doInBackground and
     * onPostExecute of that task read it.
     */
    private boolean mIsStart = true;
    /**
     * Set by doInBackground and read by onPostExecute. It is true only when the latest request
     * returned a non-empty reply and parsing did not throw.
     */
    private boolean isSec = false; // 本次获取是否成功
    /**
     * pageCount is taken from the server reply, pageSize fixes 9 rows per request, and pageNum is
     * the last page loaded. For example, with pageCount 3 after a load, two pull-ups fetch pages 2
     * and 3, and a third finds pageNum equal to pageCount and sends no request.
     */
    private int pageCount = 0, pageSize = 9, pageNum = 1; // 分页信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_online_resources);
        intent = new Intent();
        // Only the launching intent returned by getIntent is kept. initApp reads the classroom
        // extras from it.
        intent = this.getIntent();
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // findView must run first, because initApp sets visibility on the views it finds and adds
        // buttons to rg. BindListener runs last, so the source button checked during setup does
        // not reach the rg listener.
        findView();
        initApp();
        BindListener();
    }

    /**
     * <p>
     * 方法描述: 查找控件
     * </p>
     */
    private void findView() {
        rg = (RadioGroup) findViewById(R.id.rg_resources);
        rg_type = (RadioGroup) findViewById(R.id.rgtype_resources);
        lvLst = (PullToRefreshListView) findViewById(R.id.resources_list);
        add = (LinearLayout) findViewById(R.id.add);
        add_father=(LinearLayout) findViewById(R.id.add_father);
        no_data=(LinearLayout) findViewById(R.id.no_data);
        nodata_iv=(ImageView) findViewById(R.id.nodata_iv);
        nodata_tv=(TextView) findViewById(R.id.nodata_tv);

        // Kept so the source listener can reset the type filter to its first button.
        radioButton=(RadioButton) findViewById(R.id.rb_1);
    }

    /**
     * <p>
     * 方法描述: 初始化赋值
     * </p>
     */
    private void initApp() {
        myapp = (MyApplication) getApplication();
        PhoneUserInfo userInfo  =myapp.getUser_2();
        // initApp needs a current user: a null user or user id throws here, before any list is
        // loaded.
        userId = userInfo.getUserId().trim();
        // Only the school loaders send orgId, as a decimal string.
        orgId=intToStr(userInfo.getOrgId());// 获取当前用户所在学校ID
        // Both extras are passed unchanged to the service. A missing extra arrives as null.
        classroomId = intent.getStringExtra("classroomId");// 获取课程ID
        classroomType = intent.getStringExtra("classroomType");

        // The no-data panel shows only its text. The image stays hidden for every empty result.
        nodata_iv.setVisibility(View.GONE);
        nodata_tv.setText("暂无数据");

        // 下拉刷新控件上下加载不能实现,上拉加载和下拉刷新不可用
        allList = new ArrayList<ResourceInfo_Person>();
        all_List = new ArrayList<ResourceInfo_Org>();
        // All three loading modes start off. handleTable turns pull-down and scroll loading on
        // once a non-empty list is shown, and off again for an empty one.
        lvLst.setPullLoadEnabled(false);
        lvLst.setScrollLoadEnabled(false);
        lvLst.setPullRefreshEnabled(false);
        // 获取到listView对象
        listView = lvLst.getRefreshableView();

        // 获取屏幕密度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The density is handed to DensityUtil.dip2px below to size each source button 100 dp
        // wide.
        density = metric.density;

        // 初始化资源类型数据
        for (int i = 0; i < 2; i++) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.mainhost_item_rb, null);
            // The ids 20 and 21 let the rg listener recover the index with checkedId % 20: 20
            // gives 0, the personal source, and 21 gives 1, the school source.
            rb.setId(i + 20);
            rb.setText(className[i]);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(density, 100), RelativeLayout.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(lp);
            if (i == 0) {
                // The first button is checked before it is added to rg and before any listener
                // exists, so this selection starts no load. The explicit call below does the first
                // load instead.
                rb.setChecked(true);
            }
            rg.addView(rb);
        }
        // The wait dialog is shown before the first request. The first load is page 1 of personal
        // resources with resourceTypeId "0". MyAsyncTask receives the loader object together with
        // the names of its fetch method and its display method.
        setWaitMsg("正在获取数据,请稍候...");
        showDialog(DIALOG2_KEY);// 等待
        new MyAsyncTask(obj, "getTable", "handleTable").execute();




        // The add panel and its parent both open ResourceUploadActivity in the same way, so a tap
        // on either one leads to the upload screen.
        add_father.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddOnlineResourcesActivity.this,ResourceUploadActivity.class);
                innerStartDetailActivity(intent);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddOnlineResourcesActivity.this,ResourceUploadActivity.class);
                innerStartDetailActivity(intent);
            }
        });

    }

    /**
     * <p>
     * 方法描述: 事件监听
     * </p>
     * 
     */
    private void BindListener() {
        // 设置刷新监听
        lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            // This first listener serves the personal source. The rg listener replaces it whenever
            // the source changes.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsStart = true;
                // Scroll loading stays off while a pull-down runs, and onPostExecute turns it back
                // on.
                lvLst.setScrollLoadEnabled(false);
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsStart = false;
                // Pull-down refresh stays off while a pull-up runs, and the pull-up branch of
                // onPostExecute turns it back on.
                lvLst.setPullRefreshEnabled(false);
                new GetDataTask().execute();
            }
        });

        // 更换资源类型
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This maps the generated ids back to 0 for personal and 1 for school. Both cases
                // reset the type filter to "0" before they load.
                switch (checkedId % 20) {
                    case 0:
                        resourcesType = 1;
                        resourceTypeId = "0";

                        radioButton.setChecked(true);

                        // resourcesType was set to 1 just above, so the listener installed here is
                        // the one whose pulls run GetDataTask.
                        if (resourcesType == 1) {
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
                        } else if (resourcesType == 2) {
                            lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                                @Override
                                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                    mIsStart = true;
                                    lvLst.setScrollLoadEnabled(false);
                                    new GetDataTask1().execute();
                                }

                                @Override
                                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                    mIsStart = false;
                                    lvLst.setPullRefreshEnabled(false);
                                    new GetDataTask1().execute();
                                }
                            });
                        }
                        // 加载个人资源
                        new MyAsyncTask(obj, "getTable", "handleTable").execute();
                        break;
                    case 1:
                        resourcesType = 2;
                        resourceTypeId = "0";
                        radioButton.setChecked(true);

                        // resourcesType is 2 in this case, so later pulls go through GetDataTask1
                        // and refresh the school list.
                        if (resourcesType == 1) {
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
                        } else if (resourcesType == 2) {
                            lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                                @Override
                                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                    mIsStart = true;
                                    lvLst.setScrollLoadEnabled(false);
                                    new GetDataTask1().execute();
                                }

                                @Override
                                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                    mIsStart = false;
                                    lvLst.setPullRefreshEnabled(false);
                                    new GetDataTask1().execute();
                                }
                            });
                        }

                        // 加载学校资源
                        new MyAsyncTask(obj_org, "getTable", "handleTable").execute();
                        break;
                }
            }
        });

        // 资源包含的资源类型
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each type button sets resourceTypeId to its position minus one and reloads page
                // 1 of the source currently shown. For example, rb_4 while school resources are
                // shown sets "3" and runs obj_org.getTable.
                switch (checkedId) {
                    case R.id.rb_1:
                        resourceTypeId = "0";
                        if (resourcesType == 1) {
                            new MyAsyncTask(obj, "getTable", "handleTable").execute();
                        } else if (resourcesType == 2) {
                            new MyAsyncTask(obj_org, "getTable", "handleTable").execute();
                        }
                        break;
                    case R.id.rb_2:
                        resourceTypeId = "1";
                        if (resourcesType == 1) {
                            new MyAsyncTask(obj, "getTable", "handleTable").execute();
                        } else if (resourcesType == 2) {
                            new MyAsyncTask(obj_org, "getTable", "handleTable").execute();
                        }
                        break;
                    case R.id.rb_3:
                        resourceTypeId = "2";
                        if (resourcesType == 1) {
                            new MyAsyncTask(obj, "getTable", "handleTable").execute();
                        } else if (resourcesType == 2) {
                            new MyAsyncTask(obj_org, "getTable", "handleTable").execute();
                        }
                        break;
                    case R.id.rb_4:
                        resourceTypeId = "3";
                        if (resourcesType == 1) {
                            new MyAsyncTask(obj, "getTable", "handleTable").execute();
                        } else if (resourcesType == 2) {
                            new MyAsyncTask(obj_org, "getTable", "handleTable").execute();
                        }
                        break;
                    case R.id.rb_5:
                        resourceTypeId = "4";
                        if (resourcesType == 1) {
                            new MyAsyncTask(obj, "getTable", "handleTable").execute();
                        } else if (resourcesType == 2) {
                            new MyAsyncTask(obj_org, "getTable", "handleTable").execute();
                        }
                        break;
                    case R.id.rb_6:
                        resourceTypeId = "5";
                        if (resourcesType == 1) {
                            new MyAsyncTask(obj, "getTable", "handleTable").execute();
                        } else if (resourcesType == 2) {
                            new MyAsyncTask(obj_org, "getTable", "handleTable").execute();
                        }
                        break;
                    case R.id.rb_7:
                        resourceTypeId = "6";
                        if (resourcesType == 1) {
                            new MyAsyncTask(obj, "getTable", "handleTable").execute();
                        } else if (resourcesType == 2) {
                            new MyAsyncTask(obj_org, "getTable", "handleTable").execute();
                        }
                        break;
                    case R.id.rb_8:
                        resourceTypeId = "7";
                        if (resourcesType == 1) {
                            new MyAsyncTask(obj, "getTable", "handleTable").execute();
                        } else if (resourcesType == 2) {
                            new MyAsyncTask(obj_org, "getTable", "handleTable").execute();
                        }
                        break;
                    case R.id.rb_9:
                        resourceTypeId = "8";
                        if (resourcesType == 1) {
                            new MyAsyncTask(obj, "getTable", "handleTable").execute();
                        } else if (resourcesType == 2) {
                            new MyAsyncTask(obj_org, "getTable", "handleTable").execute();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 判断有无SD卡
     */
    private boolean isHaveSDCard(){
        // Returns true only when the external storage state is exactly MEDIA_MOUNTED. A read-only
        // mount gives a different state string and so returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * <p>
     * 方法描述: 设置上次更新的刷新时间
     * </p>
     */
    private void setLastUpdateTime() {
        // The label uses the MM-dd HH:mm pattern, so it shows neither the year nor seconds.
        String text = formatDateTime(System.currentTimeMillis());
        lvLst.setLastUpdatedLabel(text);
    }

    /**
     * <p>
     * 方法描述: 刷新时间格式化
     * </p>
     * 
     * @param time
     */
    private String formatDateTime(long time) {
        // A time of 0 gives an empty label instead of formatting the epoch instant.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    /**
     * 个人资源数据加载
     */
    private Object obj = new Object() {
        /*
         * 获取服务端资源数据
         */
        public List<ResourceInfo_Person> getTable(String param) {
            // Loads page 1 for the current user and type filter. When the reply or its JSON part
            // is empty, allList is not touched, so the previous rows are returned and shown again.
            String json;
            try {
                // Resetting here makes the next pull-up ask for page 2 instead of continuing from
                // an earlier source or filter.
                pageNum = 1;
                json = StringUtil
                        .removeAnyTypeStr(RepositoryService.getLearningCenterDao().findPersonResourcePage(userId, "",
                                resourceTypeId, classroomType, "", pageNum, pageSize));// 获取json集合数据可用
                System.out.println("用户ID>>>>>>>>>>" + userId);
                System.out.println("资源类型Id>>>>>>>>>>" + resourceTypeId);
                System.out.println("学段ID>>>>>>>>>>" + classroomType);
                System.out.println("个人资源列表数据>>>>>>>>>>" + json);
                if (!TextUtils.isEmpty(json)) {
                    // The server reply is "pageCount###pageSize###json". String.split drops
                    // trailing empty parts, so "3###9###" yields two items and sz[2] throws. The
                    // catch below then replaces allList with an empty list.
                    String sz[] = json.split("###");
                    String pCount = sz[0];
                    String pSize = sz[1];
                    String jsonStr = sz[2];
                    // For example, "3###9###[...]" sets pageCount to 3. A count that is not a
                    // number makes strToInt throw, and the catch then empties the list.
                    pageCount = strToInt(pCount);
                    // An empty JSON part leaves the previous allList in place, rather than
                    // clearing it.
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // json转换List
                        allList = (List<ResourceInfo_Person>) Json2BeanUtils.Json2List(jsonStr,
                                "com.jalrolix.timeep.bean.ResourceInfo_Person");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                allList = new ArrayList<ResourceInfo_Person>();
            }
            // After an exception this returns an empty list.
            return allList;
        }

        /*
         * 数据显示处理操作
         */
        public void handleTable(String param) {
            @SuppressWarnings("unchecked")
            List<ResourceInfo_Person> result = (List<ResourceInfo_Person>) p_result;
            // The result is read from p_result, not from param. A non-empty list is shown with
            // pull-down and scroll loading enabled; a null or empty one shows the no-data panel
            // and turns both modes off.
            if (result != null && result.size() > 0) {
                no_data.setVisibility(View.GONE);
                lvLst.setVisibility(View.VISIBLE);
                lvLst.setScrollLoadEnabled(true);
                lvLst.setPullRefreshEnabled(true);

                // A new adapter is built on every full load, so the list starts again from its
                // first row.
                adapter = new AddOnlineResourcesAdapter(AddOnlineResourcesActivity.this, result);


                /**
                 * 设置添加事件监听器
                 */
                adapter.setOnAddClickerListener(new AddOnlineResourcesAdapter.OnAddClickerListener(){
                    @Override
                    public void onAddClicker(int position, int resourceId, String name) {
                        // The id and flag are stored in fields instead of being passed along.
                        // obj_add reads them when the user confirms, so it sends the flag of the
                        // most recent tap.
                        resourceID = intToStr(resourceId);// 资源ID
                        // 如果点击是个人资源resourcesType值是1
                        resourceFlag_resourceIds = resourcesType + "_" + resourceID;
                        System.out.println("点击resourceFlag_resourceIds<<<<<" + resourceFlag_resourceIds);

                        new AlertDialog.Builder(AddOnlineResourcesActivity.this).setTitle("提示")
                                .setMessage("确定添加该资源?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int i) {

                                        // Only the positive button sends the add request. Cancel
                                        // does nothing beyond closing the dialog.
                                        new MyAsyncTask(obj_add, "getService", "iniDate").execute();
                                    }
                                }).setNeutralButton("取消", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        }).show();
                    }
                });

                listView.setAdapter(adapter);
                // The refresh header records when the rows on screen were last loaded.
                setLastUpdateTime();// 更新刷新时间
            }else {
                no_data.setVisibility(View.VISIBLE);
                lvLst.setVisibility(View.GONE);
                lvLst.setScrollLoadEnabled(false);
                lvLst.setPullRefreshEnabled(false);
            }
        }
    };

    /**
     * 学校资源数据加载
     */
    private Object obj_org = new Object() {
        /*
         * 获取服务端资源数据
         */
        public List<ResourceInfo_Org> getTable(String param) {
            // Same flow as the personal getTable, but it calls findOrgResourcePage with orgId and
            // one extra empty argument and fills all_List. An empty reply again returns the
            // previous school rows.
            String json;
            try {
                pageNum = 1;
                json = StringUtil
                        .removeAnyTypeStr(RepositoryService.getLearningCenterDao().findOrgResourcePage(orgId, "",
                                resourceTypeId, classroomType, "", "", pageNum, pageSize));// 获取json集合数据可用
                System.out.println("用户ID>>>>>>>>>>" + orgId);
                System.out.println("资源类型Id>>>>>>>>>>" + resourceTypeId);
                System.out.println("学段ID>>>>>>>>>>" + classroomType);
                System.out.println("学校资源列表数据>>>>>>>>>>" + json);
                if (!TextUtils.isEmpty(json)) {
                    // Uses the same "pageCount###pageSize###json" reply format, so the same
                    // short-reply behaviour applies.
                    String sz[] = json.split("###");
                    String pCount = sz[0];
                    String pSize = sz[1];
                    String jsonStr = sz[2];
                    pageCount = strToInt(pCount);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // json转换List
                        all_List = (List<ResourceInfo_Org>) Json2BeanUtils.Json2List(jsonStr,
                                "com.jalrolix.timeep.bean.ResourceInfo_Org");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                all_List = new ArrayList<ResourceInfo_Org>();
            }
            // After an exception this returns an empty list.
            return all_List;
        }

        /*
         * 数据显示处理操作
         */
        public void handleTable(String param) {
            @SuppressWarnings("unchecked")
            List<ResourceInfo_Org> result = (List<ResourceInfo_Org>) p_result;
            // Same display rules as the personal handleTable, with OrgResourcesAdapter in place of
            // AddOnlineResourcesAdapter.
            if (result != null && result.size() > 0) {
                no_data.setVisibility(View.GONE);
                lvLst.setVisibility(View.VISIBLE);
                lvLst.setScrollLoadEnabled(true);
                lvLst.setPullRefreshEnabled(true);

                orgAdapter = new OrgResourcesAdapter(AddOnlineResourcesActivity.this, result);

                /**
                 * 设置添加事件监听器
                 */
                orgAdapter.setOnaddClickerListener(new OrgResourcesAdapter.OnaddClickerListener(){
                    @Override
                    public void onaddClicker(int position, int resourceId, String name) {
                        resourceID = intToStr(resourceId);// 资源ID
                        // 如果点击的是学校资源resourceFlag值为2
                        resourceFlag_resourceIds = resourcesType + "_" + resourceID;
                        System.out.println("点击resourceFlag_resourceIds<<<<<" + resourceFlag_resourceIds);

                        new AlertDialog.Builder(AddOnlineResourcesActivity.this).setTitle("提示")
                                .setMessage("确定添加该资源?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int i) {

                                        new MyAsyncTask(obj_add, "getService", "iniDate").execute();
                                    }
                                }).setNeutralButton("取消", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        }).show();
                    }
                });
                // The school adapter replaces whatever adapter the list held before.
                listView.setAdapter(orgAdapter);
                setLastUpdateTime();// 更新刷新时间
            }else {
                no_data.setVisibility(View.VISIBLE);
                lvLst.setVisibility(View.GONE);
                lvLst.setScrollLoadEnabled(false);
                lvLst.setPullRefreshEnabled(false);
            }
        }
    };

    /**
     * 添加资源到课堂
     */
    private Object obj_add = new Object() {
        /*
         * 获取服务端数据
         */
        public boolean getService(String param) {
            // Returns true only when the service reply, trimmed, equals "true". Any other reply,
            // or an exception such as one from a null reply, leaves the result false.
            String json;
            boolean isOperator = false;
            try {
                json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
                        .addClassroomInfoResource(classroomId, resourceFlag_resourceIds));
                System.out.println("classroomId课堂ID>>>>>>" + classroomId);
                System.out.println("resourceFlag_resourceIds>>>>>>" + resourceFlag_resourceIds);
                System.out.println("删除返回结果" + json);
                // Surrounding whitespace is ignored, so " true " counts as success, but "TRUE"
                // does not.
                if (json.toString().trim().equals("true")) {
                    isOperator = true;
                } else {
                    isOperator = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isOperator;
        }

        /*
         * 数据显示处理操作
         */
        public void iniDate(String param) {
            // The Boolean result is read from p_result. On success only the adapter of the source
            // shown at that moment is notified; the rows themselves are not reloaded here.
            boolean result = (Boolean) p_result;
            if (result) {
                // resourcesType is read when the result arrives. It is not taken from when the add
                // was tapped.
                if (resourcesType == 2) {
                    orgAdapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged(); // 重新加载adapter数据,资源数据list需要更新
                }
                Toast.makeText(AddOnlineResourcesActivity.this, "添加成功!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AddOnlineResourcesActivity.this, "添加失败!", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * <p>
     * 类描述: 这里做获取网络数据
     * </p>
     * 
     */
    private class GetDataTask extends AsyncTask<Void, Void, List<ResourceInfo_Person>> {
        /**
         * Both fields belong to one task run. hasMoreData drives the footer through
         * setHasMoreData, and moreList collects the rows of the next page for a pull-up.
         */
        boolean hasMoreData = false;
        List<ResourceInfo_Person> moreList = new ArrayList<ResourceInfo_Person>();

        // 后台处理部分
        @Override
        protected List<ResourceInfo_Person> doInBackground(Void... params) {
            // 每次访问接口请求新数据
            try {
            // A pull-down always asks for page 1 directly. pageNum is reset to 1 only when the
            // reply is non-empty.
            if (mIsStart) {
                // hasMoreData starts from the pageCount of the previous load and is set again
                // from the fresh page count once this request returns one.
                if (1 < pageCount) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
                String json = StringUtil
                        .removeAnyTypeStr(RepositoryService.getLearningCenterDao().findPersonResourcePage(userId, "",
                                resourceTypeId, classroomType, "", 1, pageSize));// 获取json集合数据可用
                System.out.println("资源的上拉加载>>>>>>>>>>" + json);
                if (!TextUtils.isEmpty(json)) {
                    pageNum = 1;
                    isSec = true;
                    String sz[] = json.split("###");
                    String pCount = sz[0];
                    String pSize = sz[1];
                    String jsonStr = sz[2];
                    pageCount = strToInt(pCount);
                    // For example, a reply with page count 1 gives false, so the footer is told
                    // there is nothing more to load.
                    hasMoreData = 1 < pageCount;
                    if (!TextUtils.isEmpty(jsonStr)) {
                        List<ResourceInfo_Person> mlist = (List<ResourceInfo_Person>) Json2BeanUtils.Json2List(jsonStr,
                                "com.jalrolix.timeep.bean.ResourceInfo_Person");
                        // Replaces allList with the new list object, and onPostExecute builds a
                        // fresh adapter on it.
                        allList = mlist;
                    }
                } else {
                    // With an empty reply, allList is unchanged and still returned, so
                    // onPostExecute shows "刷新失败" while the old rows stay on screen.
                    isSec = false;
                }
            } else {
                // A pull-up fetches only while pageNum is below pageCount. For example, pageNum 2
                // with pageCount 3 fetches page 3; the next pull-up finds 3 is not below 3, sends
                // no request, and sets hasMoreData false.
                if (pageNum < pageCount) {
                    hasMoreData = true;
                    // The page number is raised before the request so that it asks for the next
                    // page. Both failure paths lower it again, so a retry asks for the same page.
                    pageNum++;
                    String json = StringUtil
                            .removeAnyTypeStr(RepositoryService.getLearningCenterDao().findPersonResourcePage(userId,
                                    "", resourceTypeId, classroomType, "", pageNum, pageSize));// 获取json集合数据可用
                    System.out.println("网络课堂的上拉加载>>>>>>>>>>" + json);
                    if (!TextUtils.isEmpty(json)) {
                        isSec = true;
                        String sz[] = json.split("###");
                        String pCount = sz[0];
                        String pSize = sz[1];
                        String jsonStr = sz[2];
                        // pageCount is read again from each page reply, so the limit follows the
                        // server's latest count.
                        pageCount = strToInt(pCount);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            List<ResourceInfo_Person> mlist = (List<ResourceInfo_Person>) Json2BeanUtils.Json2List(
                                    jsonStr, "com.jalrolix.timeep.bean.ResourceInfo_Person");
                            if (null != mlist && mlist.size() > 0) {
                                for (ResourceInfo_Person resource : mlist) {
                                    // New rows are collected here; the pull-up branch of
                                    // onPostExecute adds them to allList in place and calls
                                    // notifyDataSetChanged instead of building a new adapter.
                                    moreList.add(resource);
                                }
                            }
                        }
                    } else {
                        isSec = false;
                        // An empty reply undoes the increment above.
                        pageNum--;
                    }
                } else {
                    hasMoreData = false;
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
                isSec = false;
                // The decrement applies only to a pull-up that had already raised pageNum.
                // hasMoreData is set true just before the increment, so it marks that case.
                if (!mIsStart && hasMoreData) {
                    pageNum--;
                }
            }
            // The full allList is returned even after a pull-up. The new rows wait in moreList
            // until onPostExecute merges them on the UI thread.
            return allList;
        }

        // 后台处理完成，将返回的结果更新UI
        @Override
        protected void onPostExecute(List<ResourceInfo_Person> result) {
            super.onPostExecute(result);
            // A null or empty result only shows "获取数据失败", and none of the completion calls below
            // run.
            if (result != null && result.size() > 0) {
                // After a pull-down, a new adapter is built only when the request succeeded.
                // Otherwise the old adapter and rows stay, and a toast reports the failure.
                if (mIsStart) {
                    if (isSec) {
                        adapter = new AddOnlineResourcesAdapter(AddOnlineResourcesActivity.this, result);

                        /**
                         * 设置添加事件监听器
                         */
                        adapter.setOnAddClickerListener(new AddOnlineResourcesAdapter.OnAddClickerListener(){
                            @Override
                            public void onAddClicker(int position, int resourceId, String name) {
                                resourceID = intToStr(resourceId);// 资源ID
                                // 如果点击是个人资源resourcesType值是1
                                resourceFlag_resourceIds = resourcesType + "_" + resourceID;
                                System.out.println("点击resourceFlag_resourceIds<<<<<" + resourceFlag_resourceIds);

                                new AlertDialog.Builder(AddOnlineResourcesActivity.this).setTitle("提示")
                                        .setMessage("确定添加该资源?")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int i) {

                                                new MyAsyncTask(obj_add, "getService", "iniDate").execute();
                                            }
                                        }).setNeutralButton("取消", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                }).show();
                            }
                        });


                        listView.setAdapter(adapter);
                        setLastUpdateTime();
                    } else {
                        Toast.makeText(AddOnlineResourcesActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                    }
                    // Turns scroll loading back on after onPullDownToRefresh turned it off, and
                    // passes the page check on to the footer.
                    lvLst.setScrollLoadEnabled(true);
                    lvLst.setHasMoreData(hasMoreData);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                } else {
                    // After a pull-up the rows are merged only when more pages were expected. If
                    // no request was sent, only the footer and refresh state are updated.
                    if (hasMoreData) {
                        if (isSec) {
                            // Appends in place to the list the current adapter was built on, so
                            // notifyDataSetChanged is enough to show page N+1 under page N.
                            allList.addAll(moreList);
                            adapter.notifyDataSetChanged();
                            setLastUpdateTime();
                        } else {
                            // Reached when the page request failed, whether from an empty reply or
                            // an exception, after pageNum was already lowered back.
                            Toast.makeText(AddOnlineResourcesActivity.this, "暂无新的数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Turns pull-down back on after onPullUpToRefresh turned it off.
                    lvLst.setPullRefreshEnabled(true);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                    lvLst.setHasMoreData(hasMoreData);
                }
            } else {
                Toast.makeText(AddOnlineResourcesActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * <p>
     * 类描述: 这里做获取网络数据
     * </p>
     *
     */
    private class GetDataTask1 extends AsyncTask<Void, Void, List<ResourceInfo_Org>> {
        /**
         * Same paging logic as GetDataTask, applied to the school source: it calls
         * findOrgResourcePage with orgId and works on all_List and orgAdapter.
         */
        boolean hasMoreData = false;
        List<ResourceInfo_Org> moreList = new ArrayList<ResourceInfo_Org>();

        // 后台处理部分
        @Override
        protected List<ResourceInfo_Org> doInBackground(Void... params) {
            // 每次访问接口请求新数据
            try {
            // A pull-down requests page 1 of the school rows and resets pageNum only when the
            // reply is non-empty.
            if (mIsStart) {
                // As in GetDataTask, this starts from the previous load's pageCount and is set
                // again once the request below updates it.
                if (1 < pageCount) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
                String json = StringUtil
                        .removeAnyTypeStr(RepositoryService.getLearningCenterDao().findOrgResourcePage(orgId, "",
                                resourceTypeId, classroomType, "","", 1, pageSize));// 获取json集合数据可用
                System.out.println("资源的上拉加载>>>>>>>>>>" + json);
                if (!TextUtils.isEmpty(json)) {
                    pageNum = 1;
                    isSec = true;
                    String sz[] = json.split("###");
                    String pCount = sz[0];
                    String pSize = sz[1];
                    String jsonStr = sz[2];
                    pageCount = strToInt(pCount);
                    hasMoreData = 1 < pageCount;
                    if (!TextUtils.isEmpty(jsonStr)) {
                        List<ResourceInfo_Org> mlist = (List<ResourceInfo_Org>) Json2BeanUtils.Json2List(jsonStr,
                                "com.jalrolix.timeep.bean.ResourceInfo_Org");
                        // Replaces all_List, and onPostExecute builds a new OrgResourcesAdapter on
                        // it.
                        all_List = mlist;
                    }
                } else {
                    isSec = false;
                }
            } else {
                // Fetches the next school page only while pageNum is below pageCount, with the
                // same increment-then-undo handling as the personal task.
                if (pageNum < pageCount) {
                    hasMoreData = true;
                    pageNum++;
                    String json = StringUtil
                            .removeAnyTypeStr(RepositoryService.getLearningCenterDao().findOrgResourcePage(orgId,
                                    "", resourceTypeId, classroomType, "","", pageNum, pageSize));// 获取json集合数据可用
                    System.out.println("网络课堂的上拉加载>>>>>>>>>>" + json);
                    if (!TextUtils.isEmpty(json)) {
                        isSec = true;
                        String sz[] = json.split("###");
                        String pCount = sz[0];
                        String pSize = sz[1];
                        String jsonStr = sz[2];
                        pageCount = strToInt(pCount);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            List<ResourceInfo_Org> mlist = (List<ResourceInfo_Org>) Json2BeanUtils.Json2List(
                                    jsonStr, "com.jalrolix.timeep.bean.ResourceInfo_Org");
                            if (null != mlist && mlist.size() > 0) {
                                for (ResourceInfo_Org resource : mlist) {
                                    moreList.add(resource);
                                }
                            }
                        }
                    } else {
                        isSec = false;
                        // An empty reply undoes the increment so that the same page is asked for
                        // again.
                        pageNum--;
                    }
                } else {
                    hasMoreData = false;
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
                isSec = false;
                if (!mIsStart && hasMoreData) {
                    pageNum--;
                }
            }
            // Returns the full school list, and the rows of a pull-up stay in moreList until
            // onPostExecute runs.
            return all_List;
        }

        // 后台处理完成，将返回的结果更新UI
        @Override
        protected void onPostExecute(List<ResourceInfo_Org> result) {
            super.onPostExecute(result);
            // A null or empty school list only shows the failure toast.
            if (result != null && result.size() > 0) {
                if (mIsStart) {
                    if (isSec) {
                        // A fresh adapter is built only for a successful pull-down. Adds from it
                        // send a flag that begins with the current resourcesType.
                        orgAdapter = new OrgResourcesAdapter(AddOnlineResourcesActivity.this, result);

                        /**
                         * 设置添加事件监听器
                         */
                        orgAdapter.setOnaddClickerListener(new OrgResourcesAdapter.OnaddClickerListener(){
                            @Override
                            public void onaddClicker(int position, int resourceId, String name) {
                                resourceID = intToStr(resourceId);// 资源ID
                                // 如果点击的是学校资源resourceFlag值为2
                                resourceFlag_resourceIds = resourcesType + "_" + resourceID;
                                System.out.println("点击resourceFlag_resourceIds<<<<<" + resourceFlag_resourceIds);

                                new AlertDialog.Builder(AddOnlineResourcesActivity.this).setTitle("提示")
                                        .setMessage("确定添加该资源?")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int i) {

                                                new MyAsyncTask(obj_add, "getService", "iniDate").execute();
                                            }
                                        }).setNeutralButton("取消", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                }).show();
                            }
                        });

                        listView.setAdapter(orgAdapter);
                        setLastUpdateTime();
                    } else {
                        Toast.makeText(AddOnlineResourcesActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                    }
                    lvLst.setScrollLoadEnabled(true);
                    lvLst.setHasMoreData(hasMoreData);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                } else {
                    if (hasMoreData) {
                        if (isSec) {
                            // Appends the fetched page in place to the list orgAdapter was built
                            // on, then redraws it.
                            all_List.addAll(moreList);
                            orgAdapter.notifyDataSetChanged();
                            setLastUpdateTime();
                        } else {
                            Toast.makeText(AddOnlineResourcesActivity.this, "暂无新的数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Turns pull-down back on and tells the footer whether more school pages
                    // remain.
                    lvLst.setPullRefreshEnabled(true);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                    lvLst.setHasMoreData(hasMoreData);
                }
            } else {
                Toast.makeText(AddOnlineResourcesActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*
     * 字符串转int 整数类型
     */
    public int strToInt(String str) {
        // Null or empty text gives 0, and other text goes to Integer.parseInt. For example, "3"
        // gives 3, "" gives 0, and "3 " throws NumberFormatException.
        int count = 0;
        if (!TextUtils.isEmpty(str)) {
            count = Integer.parseInt(str);
        }
        return count;
    }

    /*
     * int转换String
     */
    public String intToStr(int num) {
        // Decimal form of the number, keeping a minus sign; for example, 57 gives "57".
        return String.valueOf(num);
    }
}
