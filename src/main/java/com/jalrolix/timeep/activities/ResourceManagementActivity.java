/*
 * Shows a paged list of learning resources in two tabs, the user's own and the school's, each
 * filtered by a type id picked from nine buttons. Each tab has a load object whose getTable
 * fetches page 1 through the learning-center DAO and caches it per owner-and-type key, and whose
 * handleTable builds an adapter over the result read back from p_result; both are passed by name
 * to MyAsyncTask. Pull-down and pull-up gestures go to GetDataTask or GetDataTask1, which share
 * pageNum, pageCount and mIsStart with the load objects to reload page 1 or append the next page.
 * Row callbacks open a downloaded file, start DownloadService for a new one, or delete a personal
 * resource. A receiver registered in onCreate and removed in onDestroy shows download progress in
 * the wait dialog.
 */
package com.jalrolix.timeep.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.PersonalResourcesAdapter;
import com.jalrolix.timeep.adapter.SchoolResourcesAdapter;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.ResourceInfo_Org;
import com.jalrolix.timeep.bean.ResourceInfo_Person;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.service.DownloadService;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DensityUtil;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.WebConfig;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ResourceManagementActivity extends BaseActivity {
    /**
     * Labels for the two tab buttons built in initApp; index 0 gets view id 20 and index 1 gets
     * view id 21.
     */
    private String[] className = {"我的资源", "学校资源"};
    /**
     * Set to the running instance in onCreate; being public and static, it is reachable without a
     * reference to the activity.
     */
    public static ResourceManagementActivity ac = null;
    private LinearLayout add_father;
    private RadioGroup rg;
    private RadioGroup rg_type;
    private LayoutInflater inflater;
    private Intent intent;
    private MyApplication myapp;
    private LinearLayout no_data, add;
    private ImageView nodata_iv;
    private TextView nodata_tv;
    //资源类型Id
    private String resourceTypeId = "0";
    //我的资源默认，1表示显示个人资源，2标识显示学校资源
    private int resourcesType = 1;
    /**
     * Adapter for the school tab. It is rebuilt by every handleTable and every pull-down reload,
     * and the download receiver redraws it at 100 percent.
     */
    private SchoolResourcesAdapter orgAdapter;
    /**
     * Adapter for the personal tab. The delete and open callbacks read this field, so they always
     * act on the newest adapter.
     */
    private PersonalResourcesAdapter adapter;

    /**
     * Rows shown in the school tab. handleTable copies the loaded list into it, and a pull-up
     * appends pages to it in place.
     */
    private List<ResourceInfo_Org> all_List;
    /**
     * Rows shown in the personal tab. Deletes and appended pages change this list, not the list
     * cached in personResourceMap.
     */
    private List<ResourceInfo_Person> allList;
    //下拉刷新列表对象
    private PullToRefreshListView lvLst;
    private ListView listView;
    private String userId;
    /**
     * Organization id as a string; joined with resourceTypeId it forms the school cache key.
     */
    private String orgId;
    /**
     * Id of the last row tapped for delete or download, as a string; obj_add sends it to the
     * server when a delete is confirmed.
     */
    private String resourceID;
    //下载请求
    private String DownUrl;
    /**
     * Label format for the pull header: month-day and 24-hour time, with no year.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * True for a pull-down (reload page 1), false for a pull-up (next page). The paging tasks read
     * it in doInBackground and again in onPostExecute, so each phase sees its value at that
     * moment.
     */
    private boolean mIsStart = true;

    /**
     * Whether the last paging request got a non-empty reply; onPostExecute uses it to choose
     * between showing data and a toast.
     */
    private boolean isSec = false;
    //总页数
    private int pageCount = 0;
    /**
     * Rows asked for per page; page numbers start at 1.
     */
    private int pageSize = 9;
    /**
     * Page last loaded. getTable and a pull-down reset it to 1, and a pull-up advances it, rolling
     * it back when the reply is empty.
     */
    private int pageNum = 1;

    /**
     * The first type button, rb_1. Switching tabs checks it, which returns the type filter to id
     * "0".
     */
    private RadioButton radioButton;
    private float density;

    private Button bdwkBtn;

    private ProgressDialog progressDialog;

    /**
     * Created and registered in onCreate, and unregistered in onDestroy when non-null.
     */
    private DownloadBroadCast receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_online_resources);
        // Assigned before any view work, so the static reference is set even if a later step
        // throws.
        ac = this;
        intent = new Intent();
        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Order matters: findView fills the view fields that initApp uses. BindListener comes
        // last, so the tab button checked inside initApp does not fire the tab listener.
        findView();
        initApp();
        BindListener();

        //注册广播，这个广播是DownLoadService里面的。
        IntentFilter intentFilter = new IntentFilter(
                "com.jalrolix.timeep.service.DownloadService");
        // Receives broadcasts whose action equals the filter string above; DownloadBroadCast reads
        // their progress extra.
        receiver = new DownloadBroadCast();
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Looks up every view field this class uses from add_online_resources; it must run before
     * initApp, which dereferences several of them.
     */
    private void findView() {
        rg = (RadioGroup) findViewById(R.id.rg_resources);
        rg_type = (RadioGroup) findViewById(R.id.rgtype_resources);

        lvLst = ((PullToRefreshListView) findViewById(R.id.resources_list));
        add = (LinearLayout) findViewById(R.id.add);
        add_father = (LinearLayout) findViewById(R.id.add_father);
        no_data = (LinearLayout) findViewById(R.id.no_data);
        nodata_iv = (ImageView) findViewById(R.id.nodata_iv);
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        radioButton = (RadioButton) findViewById(R.id.rb_1);
        bdwkBtn = (Button) findViewById(R.id.bdwkBtn);
    }

    /**
     * Reads the logged-in user, prepares empty lists, turns off pulling, builds the two tab
     * buttons, starts the first personal load and wires the upload and maker buttons.
     */
    private void initApp() {
        myapp = (MyApplication) this.getApplication();
        PhoneUserInfo userInfo = myapp.getUser_2();
        // getUser_2 must return a user with a non-null id. The id is trimmed because it becomes
        // the start of every personal cache key.
        userId = userInfo.getUserId().trim();
        orgId = intToStr(userInfo.getOrgId());
        nodata_iv.setVisibility(View.GONE);
        nodata_tv.setText("暂无数据");
        allList = new ArrayList<ResourceInfo_Person>();
        all_List = new ArrayList<ResourceInfo_Org>();

        // All pull gestures start disabled; handleTable enables them once a non-empty list is
        // shown, and disables them again for an empty one.
        lvLst.setPullLoadEnabled(false);
        lvLst.setScrollLoadEnabled(false);
        lvLst.setPullRefreshEnabled(false);
        // Adapters are set on this inner ListView, not on the pull-to-refresh wrapper.
        listView = lvLst.getRefreshableView();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        // Builds the two tabs. The ids 20 and 21 let the tab listener turn them into 0 and 1 with
        // checkedId % 20.
        for (int i = 0; i < 2; i++) {
            RadioButton rb = (RadioButton) inflater.inflate(
                    R.layout.mainhost_item_rb, null);
            rb.setId(20 + i);
            rb.setText(className[i]);

            // Each tab's width comes from DensityUtil for 100 and the screen density read above,
            // and its height fills the group.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(density, 100),
                    RadioGroup.LayoutParams.MATCH_PARENT);

            rb.setLayoutParams(lp);
            // The first tab is checked before the tab listener exists, so no load fires here; the
            // explicit load below covers it.
            if (i == 0) {
                rb.setChecked(true);
            }
            rg.addView(rb);
        }
        setWaitMsg("正在获取数据,请稍候...");
        // Shows the wait dialog for the first load. That load is the personal tab with type "0",
        // run through obj's getTable and handleTable.
        showDialog(DIALOG1_KEY);
        new MyAsyncTask(obj, "getTable", "handleTable").execute();

        // Both the add area and its parent open the upload screen with request code 0 through
        // startDetailActivity.
        add_father.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResourceManagementActivity.this, ResourceUploadActivity.class);
                startDetailActivity(intent, 0);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResourceManagementActivity.this,
                        ResourceUploadActivity.class);
                startDetailActivity(intent, 0);
            }
        });
        bdwkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the micro-lesson maker, part of this app, by explicit component.
                ComponentName componetName = new ComponentName(
                        "com.jalrolix.timeep",
                        "com.telvizo.oosic.apps.iemaker.GridActivity");
                // The maker gets userId under jalrolixToken, together with fixed values for the
                // other keys: leaf type and leaf id of "-1" and flag 1.
                Intent intent = new Intent();
                intent.putExtra("JALROLIX_IP", "aaaa");
                intent.putExtra("jalrolixToken", String.valueOf(userId));
                intent.putExtra("knownlegde", "无分类");
                intent.putExtra("leafType", "-1");
                intent.putExtra("leafId", "-1");
                intent.putExtra("flag", 1);
                intent.setComponent(componetName);
                startActivity(intent);
            }
        });
    }

    /**
     * Attaches the pull listener and both group listeners. The pull listener set here sends both
     * gestures to GetDataTask, the personal pager, until a tab change replaces it.
     */
    private void BindListener() {
        lvLst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down turns off scroll loading, and the task's onPostExecute turns it back
                // on.
                mIsStart = true;
                lvLst.setScrollLoadEnabled(false);
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up turns off pull-down, and the task's onPostExecute turns it back on.
                mIsStart = false;
                lvLst.setPullRefreshEnabled(false);
                new GetDataTask().execute();
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids are 20 and 21, so 20 % 20 = 0 picks the personal tab and 21 % 20 = 1
                // picks the school tab.
                switch (checkedId % 20) {
                    case 0:
                        // Tab and type are set before rb_1 is checked. If rb_1 was not already
                        // checked, the type group's listener fires and loads with these values, in
                        // addition to the load at the end of this case.
                        resourcesType = 1;
                        resourceTypeId = "0";
                        radioButton.setChecked(true);
                        // resourcesType was just set to 1, so this branch runs and pull gestures
                        // go to GetDataTask.
                        if(resourcesType == 1){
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
                        }else if (resourcesType == 2){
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
                        // Loads page 1 of the personal list; it comes straight from the cache when
                        // the key userId + "0" is already stored.
                        new MyAsyncTask(obj, "getTable", "handleTable").execute();
                        break;
                    case 1:
                        // Same reset as the personal case, but for tab 2, before rb_1 is checked.
                        resourcesType = 2;
                        resourceTypeId = "0";
                        radioButton.setChecked(true);

                        // resourcesType was just set to 2, so the else branch runs and pull
                        // gestures go to GetDataTask1, the school pager.
                        if(resourcesType == 1){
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
                        }else if (resourcesType == 2){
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

                        // Loads page 1 of the school list for the key orgId + "0".
                        new MyAsyncTask(obj_org, "getTable", "handleTable").execute();
                        break;
                    default:
                        break;
                }
            }
        });
        // Maps rb_1 through rb_9 to type ids "0" through "8"; any other id leaves resourceTypeId
        // as it was.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        resourceTypeId = "0";
                        break;
                    case R.id.rb_2:
                        resourceTypeId = "1";
                        break;
                    case R.id.rb_3:
                        resourceTypeId = "2";
                        break;
                    case R.id.rb_4:
                        resourceTypeId = "3";
                        break;
                    case R.id.rb_5:
                        resourceTypeId = "4";
                        break;
                    case R.id.rb_6:
                        resourceTypeId = "5";
                        break;
                    case R.id.rb_7:
                        resourceTypeId = "6";
                        break;
                    case R.id.rb_8:
                        resourceTypeId = "7";
                        break;
                    case R.id.rb_9:
                        resourceTypeId = "8";
                        break;
                }
                // The list is hidden and the wait dialog shown only when the key is not cached,
                // meaning getTable will ask the server. The load runs in both cases so handleTable
                // redraws the list.
                if (resourcesType == 1){
                    // Example: userId "15" with rb_4 checked gives the key "15" + "3" = "153".
                    List<ResourceInfo_Person> resourceInfo_persons = personResourceMap.get(userId + resourceTypeId);
                    if(resourceInfo_persons == null){
                        lvLst.setVisibility(View.GONE);
                        setWaitMsg("正在获取数据,请稍候...");
                        showDialog(DIALOG2_KEY);
                    }
                    new MyAsyncTask(obj, "getTable", "handleTable").execute();
                }else if (resourcesType == 2){
                    List<ResourceInfo_Org> resourceInfo_orgs = resourceOrgMap.get(orgId + resourceTypeId);
                    if(resourceInfo_orgs == null){
                        lvLst.setVisibility(View.GONE);
                        setWaitMsg("正在获取数据,请稍候...");
                        showDialog(DIALOG2_KEY);
                    }
                    new MyAsyncTask(obj_org, "getTable", "handleTable").execute();

                }
            }
        });

    }

    /**
     * Cache of page 1 per user-and-type key. obj.getTable writes it only when the data part is
     * non-empty, so an empty reply is fetched again next time. onDestroy clears it and sets it to
     * null.
     */
    HashMap<String, List<ResourceInfo_Person>> personResourceMap = new HashMap<String, List<ResourceInfo_Person>>();
    /**
     * Page count stored next to each cached list, so a cache hit can restore pageCount for later
     * pull-ups.
     */
    HashMap<String, Integer> personPageCountMap = new HashMap<String, Integer>();

    /**
     * Load object for the personal tab, called by method name. getTable returns the list, and
     * handleTable casts it back from p_result.
     */
    private Object obj = new Object() {
        // pageNum is reset to 1 because the returned list is page 1 whether it comes from the
        // cache or from the server.
        public List<ResourceInfo_Person> getTable(String params) {
            String key = userId + resourceTypeId;
            pageNum = 1;
            List<ResourceInfo_Person> resourceInfo_persons = personResourceMap.get(key);
            if (resourceInfo_persons == null) {
                try {
                    // Asks the DAO for page pageNum (1) with pageSize rows;
                    // StringUtil.removeAnyTypeStr processes the reply before it is split.
                    String json = StringUtil
                            .removeAnyTypeStr(RepositoryService
                                    .getLearningCenterDao()
                                    .findPersonResourcePage(
                                            userId,
                                            "",
                                            resourceTypeId,
                                            "",
                                            "",
                                            pageNum,
                                            pageSize
                                    ));
                    System.out.println("用户ID>>>>>>>>>>" + userId);
                    System.out.println("资源类型Id>>>>>>>>>>" + resourceTypeId);
                    System.out.println("个人资源列表数据>>>>>>>>>>" + json);

                    if (!TextUtils.isEmpty(json)) {
                        // The reply is read as three fields joined by ###: page count, a middle
                        // field that is not read further, and the JSON rows. Without a limit,
                        // split drops trailing empty fields, so a reply like "2###x###" gives two
                        // parts, and jsons[2] throws into the catch below.
                        String[] jsons = json.split("###");
                        String pageCountStr = jsons[0];
                        String s = jsons[1];
                        String jsonStr = jsons[2];
                        // strToInt gives 0 for an empty count; a non-number throws
                        // NumberFormatException, which the catch absorbs.
                        pageCount = strToInt(pageCountStr);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            // Json2List gets the bean class name, and its result is cast to the
                            // element type.
                            resourceInfo_persons = (List<ResourceInfo_Person>) Json2BeanUtils
                                    .Json2List(jsonStr, "com.jalrolix.timeep.bean.ResourceInfo_Person");
                            personResourceMap.put(key, resourceInfo_persons);
                            personPageCountMap.put(key, pageCount);
                        }
                    }

                } catch (Exception e) {
                    // After any exception the method returns null, because resourceInfo_persons is
                    // assigned only after parsing succeeds, and handleTable then shows the no-data
                    // view.
                    e.printStackTrace();
                }
            } else {
                // Both maps are written together, so a cached key always has a page count, and
                // unboxing here gets a value.
                pageCount = personPageCountMap.get(key);
            }
            return resourceInfo_persons;
        }

        // Each load builds a new adapter over a copy of the returned list and wires its delete and
        // open/download callbacks. An empty or null result hides the list and turns off both pull
        // directions.
        @SuppressWarnings("unchecked")
        public void handleTable(String params) {
            // The list comes from p_result, cast to the type this object's getTable returns.
            List<ResourceInfo_Person> result = (List<ResourceInfo_Person>) p_result;
            if (result != null && result.size() > 0) {
                no_data.setVisibility(View.GONE);
                lvLst.setVisibility(View.VISIBLE);
                lvLst.setScrollLoadEnabled(true);
                lvLst.setPullRefreshEnabled(true);
                // The copy keeps deletes and appended pages out of the list stored in
                // personResourceMap.
                allList = new ArrayList<ResourceInfo_Person>(result);
                adapter = new PersonalResourcesAdapter(
                        ResourceManagementActivity.this, allList);
                adapter.setOnAddClickerListener(new PersonalResourcesAdapter.OnAddClickerListener() {
                    @Override
                    public void onAddClicker(int position, final int resourceId) {
                        // location is kept for obj_add.iniDate, which removes that row only after
                        // the server confirms the delete.
                        location = position;
                        resourceID = intToStr(resourceId);
                        new AlertDialog.Builder(ResourceManagementActivity.this).setTitle("提示").setMessage("确定删除该资源?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int i) {
                                        // The delete runs obj_add.getService and then
                                        // obj_add.iniDate by name, in the same way the loads do.
                                        new MyAsyncTask(obj_add, "getService", "iniDate").execute();
                                    }
                                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).show();
                    }
                });
                adapter.setOnDownClickerListener(new PersonalResourcesAdapter.OnDownClickerListener() {
                    @Override
                    public void onDownClicker(int position, final int resourceId, String downloadURL) {
                        resourceID = intToStr(resourceId);
                        DownUrl = downloadURL;
                        // The tapped row is fetched from the adapter to get its type name, URL and
                        // type id.
                        ResourceInfo_Person resInfo = (ResourceInfo_Person) adapter.getItem(position);
                        // A resource whose trimmed type name is the micro-lesson label opens a web
                        // player page for its id through ACTION_VIEW, instead of a local file.
                        if (resInfo.getResourceTypeName().trim().equals("微课")) {
                            Uri uri = Uri.parse("http://www.edu-platform.example/weike/pad/playCoursewareById.do?id=" + resourceId);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            // A position in the adapter's position set is opened from local
                            // storage; any other position asks for confirmation and then
                            // downloads.
                            if (adapter.getPositionSet().contains(position)) {
                                String resUrl = resInfo.getResourceURL().trim();
                                int type = resInfo.getResourceTypeId();
                                // The local path is SD_RES plus the URL's last path segment: a URL
                                // ending in /docs/plan.doc gives SD_RES + "/plan.doc". A URL with
                                // no slash is used whole, since lastIndexOf returns -1 and the
                                // substring starts at 0.
                                String path = WebConfig.SD_RES + "/" + resUrl.substring(resUrl.lastIndexOf("/") + 1, resUrl.length());

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // MIME type by type id: 4 image, 3 and 7 video, 1, 5 and 6 Word
                                // document, 2 audio. Any other id leaves the intent with no data
                                // and no type.
                                if (type == 4) {
                                    intent.setDataAndType(Uri.parse("file://" + path), "image/*");
                                } else if (type == 3 || type == 7) {
                                    intent.setDataAndType(Uri.parse("file://" + path), "video/*");
                                } else if (type == 1 || type == 5 || type == 6) {
                                    intent.setDataAndType(Uri.parse("file://" + path), "application/msword");
                                } else if (type == 2) {
                                    intent.setDataAndType(Uri.parse("file://" + path), "audio/*");
                                }
                                // When no app can handle the intent, startActivity throws, and the
                                // toast says the file type cannot be opened.
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast toast = Toast.makeText(ResourceManagementActivity.this, "很抱歉，没有可以打开该文件类型的应用", Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            } else {
                                // On confirm, startDownLoad reads DownUrl, the field this tap has
                                // just set.
                                new AlertDialog.Builder(ResourceManagementActivity.this).setTitle("提示").setMessage("确定下载该资源?")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int i) {
                                                startDownLoad(DownUrl);
                                            }
                                        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                }).show();
                            }
                        }
                    }
                });
                // Setting the new adapter replaces the earlier rows, and setLastUpdateTime then
                // stamps the pull header.
                listView.setAdapter(adapter);
                setLastUpdateTime();
            } else {
                // An empty or failed load shows no_data and disables both pull directions, so the
                // pagers cannot run on an empty list.
                no_data.setVisibility(View.VISIBLE);
                lvLst.setVisibility(View.GONE);
                lvLst.setScrollLoadEnabled(false);
                lvLst.setPullRefreshEnabled(false);
            }
        }
    };

    /**
     * School cache keyed by orgId + resourceTypeId and filled under the same rules as
     * personResourceMap; onDestroy clears it and sets it to null.
     */
    HashMap<String, List<ResourceInfo_Org>> resourceOrgMap = new HashMap<String, List<ResourceInfo_Org>>();
    /**
     * Page count stored next to each cached school list, written together with it.
     */
    HashMap<String, Integer> orgPageCountMap = new HashMap<String, Integer>();

    /**
     * Load object for the school tab. It follows obj's flow but calls findOrgResourcePage, which
     * takes one more blank argument, and its handleTable wires only an open-or-download callback,
     * with no delete.
     */
    private Object obj_org = new Object() {
        // Resets pageNum to 1 for the same reason as the personal getTable.
        public List<ResourceInfo_Org> getTable(String params) {
            String key = orgId + resourceTypeId;
            pageNum = 1;
            List<ResourceInfo_Org> resourceInfo_orgs = resourceOrgMap.get(key);
            if (resourceInfo_orgs == null) {
                try {
                    String json = StringUtil.removeAnyTypeStr(RepositoryService
                            .getLearningCenterDao().findOrgResourcePage(
                                    orgId, "",
                                    resourceTypeId, "", "", "",
                                    pageNum,
                                    pageSize
                            ));
                    System.out.println("用户ID>>>>>>>>>>" + orgId);
                    System.out.println("资源类型Id>>>>>>>>>>" + resourceTypeId);
                    System.out.println("学校资源列表数据>>>>>>>>>>" + json);

                    if (!TextUtils.isEmpty(json)) {
                        // The same three-field reply as the personal tab; without a split limit, a
                        // trailing empty data field leaves two parts, and jsons[2] throws into the
                        // catch.
                        String[] jsons = json.split("###");
                        String pageCountStr = jsons[0];
                        String s = jsons[1];
                        String jsonStr = jsons[2];
                        pageCount = strToInt(pageCountStr);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            resourceInfo_orgs = (List<ResourceInfo_Org>) Json2BeanUtils
                                    .Json2List(jsonStr, "com.jalrolix.timeep.bean.ResourceInfo_Org");
                            resourceOrgMap.put(key, resourceInfo_orgs);
                            orgPageCountMap.put(key, pageCount);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A cache hit restores pageCount so the school pager knows how many pages remain.
                pageCount = orgPageCountMap.get(key);
            }
            return resourceInfo_orgs;
        }

        @SuppressWarnings("unchecked")
        public void handleTable(String params) {
            // The list comes from p_result, cast to the type this object's getTable returns.
            List<ResourceInfo_Org> result = (List<ResourceInfo_Org>) p_result;
            if (result != null && result.size() > 0) {
                no_data.setVisibility(View.GONE);
                lvLst.setVisibility(View.VISIBLE);
                lvLst.setScrollLoadEnabled(true);
                lvLst.setPullRefreshEnabled(true);
                // The copy keeps appended pages out of the cached school list.
                all_List = new ArrayList<ResourceInfo_Org>(result);
                orgAdapter = new SchoolResourcesAdapter(ResourceManagementActivity.this, all_List);
                orgAdapter.setOnDownloadClickerListener(new SchoolResourcesAdapter.OnDownloadClickerListener() {
                    @Override
                    public void onDownloadClicker(int position, final int resourceId, String downloadURL) {
                        resourceID = intToStr(resourceId);
                        DownUrl = downloadURL;
                        // Rows in the adapter's position set open from local storage; others ask
                        // to download.
                        if (orgAdapter.getPositionSet().contains(position)) {
                            ResourceInfo_Org resInfo = (ResourceInfo_Org) orgAdapter.getItem(position);
                            String resUrl = resInfo.getResourceURL().trim();
                            int type = resInfo.getResourceTypeId();
                            // Same path rule as the personal tab: SD_RES plus the part of the URL
                            // after its last slash.
                            String path = WebConfig.SD_RES + "/" + resUrl.substring(resUrl.lastIndexOf("/") + 1, resUrl.length());

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Same MIME mapping as the personal tab; an unlisted type id leaves
                            // the intent without data or type.
                            if (type == 4) {
                                intent.setDataAndType(Uri.parse("file://" + path), "image/*");
                            } else if (type == 3 || type == 7) {
                                intent.setDataAndType(Uri.parse("file://" + path), "video/*");
                            } else if (type == 1 || type == 5 || type == 6) {
                                intent.setDataAndType(Uri.parse("file://" + path), "application/msword");
                            } else if (type == 2) {
                                intent.setDataAndType(Uri.parse("file://" + path), "audio/*");
                            }
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                Toast toast = Toast.makeText(ResourceManagementActivity.this, "很抱歉，没有可以打开该文件类型的应用", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        } else {
                            // On confirm, the download uses DownUrl as set by this tap.
                            new AlertDialog.Builder(ResourceManagementActivity.this).setTitle("提示").setMessage("确定下载该资源?")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int i) {
                                            startDownLoad(DownUrl);
                                        }
                                    }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            }).show();
                        }
                    }
                });
                // The new adapter replaces the previous rows, and the header time is updated.
                listView.setAdapter(orgAdapter);
                setLastUpdateTime();
            } else {
                // An empty or failed school load shows no_data and turns off both pull directions.
                no_data.setVisibility(View.VISIBLE);
                lvLst.setVisibility(View.GONE);
                lvLst.setScrollLoadEnabled(false);
                lvLst.setPullRefreshEnabled(false);
            }
        }
    };

    /**
     * Delete object for personal rows: getService asks the server to delete resourceID, and
     * iniDate updates the list from the boolean it returns.
     */
    private Object obj_add = new Object() {

        public boolean getService(String params) {
            try {
                // Only a reply that trims to exactly "true" counts as deleted; any other reply, or
                // an exception, returns false.
                String isDel = StringUtil
                        .removeAnyTypeStr(RepositoryService.getLearningCenterDao().deletePersonResource(resourceID));
                System.out.println("删除返回结果" + isDel);
                if (isDel.toString().trim().equals("true")) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void iniDate(String params) {
            // p_result is unboxed as the boolean getService returned.
            boolean result = (Boolean) p_result;
            if (result) {
                // In both handleTable and a pull-down reload the personal adapter is built over
                // allList itself, so removing index location removes that row once the list is
                // redrawn.
                allList.remove(location);
                adapter.notifyDataSetChanged();
                Toast.makeText(ResourceManagementActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ResourceManagementActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * This is the row position of the last delete request. It is set by the delete listeners
     * and read by obj_add.iniDate.
     */
    private int location;
    private Object obj_down = new Object() {

        public boolean getService(String params) {
            try {
                Intent i = new Intent(ResourceManagementActivity.this,
                        DownloadService.class);
                i.putExtra("url", DownUrl);
                startService(i);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void iniDate(String params) {
            ((Boolean) p_result).booleanValue();
        }

    };

    /**
     * Hands the URL to DownloadService under the "url" key; progress comes back to
     * DownloadBroadCast as broadcasts.
     */
    private void startDownLoad(String down) {
        Intent i = new Intent(ResourceManagementActivity.this,
                DownloadService.class);
        i.putExtra("url", down);
        startService(i);
    }

    /**
     * Stamps the pull header with the current time in mDateFormat's month-day hour:minute form.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lvLst.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label instead of a formatted one.
        return 0 == time ? "" : mDateFormat.format(new Date(time));
    }

    /**
     * String转int
     *
     * @param str
     * @return int
     */
    public int strToInt(String str) {
        // Null or empty input gives 0; any other non-number throws NumberFormatException to the
        // caller.
        int i = 0;
        if (!TextUtils.isEmpty(str)) {
            i = Integer.parseInt(str);
        }
        return i;
    }

    /**
     * int转String
     *
     * @param i
     * @return String
     */
    public String intToStr(int i) {
        return String.valueOf(i);
    }

    @Override
    public void onResumTwo() {
        // Because getTable serves cache hits, pages appended by pull-ups are replaced by the
        // cached page 1, and pageNum returns to 1.
        super.onResumTwo();
        // This reloads through the source of the selected tab. A cached key shows its list again
        // without a request.
        new MyAsyncTask(resourcesType == 2 ? obj_org : obj, "getTable", "handleTable").execute();
    }

    /**
     * Reads progress from each download broadcast. -1, which is also the default when the extra is
     * missing, means failure; -2 means the remote file is missing; any other value is shown as a
     * percentage, and 100 finishes.
     */
    class DownloadBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int progress = intent.getIntExtra("progress", -1);
            if (progress == -1) {
                // mDialog is null-checked before every use, since a failure can arrive before any
                // wait dialog exists.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                Toast.makeText(ResourceManagementActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            } else if (progress == -2) {
                Toast.makeText(ResourceManagementActivity.this, "抱歉，远程文件不存在",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Each progress broadcast rewrites the wait message and shows the dialog again, so
                // it stays up for the whole download.
                setWaitMsg("正在下载(" + progress + "%),请稍候...");
                showDialog(DIALOG1_KEY);
                if (mDialog != null) {
                    mDialog.show();
                }
                if (progress == 100) {
                    // Both adapters are redrawn because either tab may have started the download;
                    // only the adapters that exist are touched.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (orgAdapter != null) {
                        orgAdapter.notifyDataSetChanged();
                    }
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(ResourceManagementActivity.this, "下载成功!", Toast.LENGTH_SHORT).show();
                    // A second dismiss is posted 1000 ms later. The handler holds the activity
                    // through a weak reference, so a pending message does not keep a destroyed
                    // activity reachable.
                    MyHandler handler = new MyHandler(ResourceManagementActivity.this);
                    handler.sendEmptyMessageDelayed(100, 1000);
                }
            }

        }

    }

    static class MyHandler extends Handler {
        /**
         * Weak reference to the activity; it is cleared once the activity is garbage-collected.
         */
        private WeakReference<ResourceManagementActivity> mOuter;

        public MyHandler(ResourceManagementActivity activity) {
            this.mOuter = new WeakReference<ResourceManagementActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, get returns null and the message does nothing;
            // otherwise any message, whatever its code, dismisses the dialog.
            ResourceManagementActivity outer = mOuter.get();
            if (outer != null) {
                if (outer.mDialog != null) {
                    outer.mDialog.dismiss();
                }
            }
        }

    }

    private boolean isHaveSDCard() {
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    //组织资源分页加载
    private class GetDataTask1 extends AsyncTask<Void, Void, List<ResourceInfo_Org>> {

        /**
         * Value passed to setHasMoreData: true while pages remain after this request.
         */
        boolean hasMoreData = false;
        /**
         * Rows fetched by a pull-up, held until onPostExecute appends them.
         */
        List<ResourceInfo_Org> newItems = new ArrayList<ResourceInfo_Org>();

        @Override
        protected List<ResourceInfo_Org> doInBackground(Void... params) {

            // mIsStart selects a pull-down (reload page 1 and replace the list) or a pull-up
            // (fetch the next page and append). hasMoreData is set again from the pageCount this
            // request returns.
            if (mIsStart) {
                // First estimate from the previous pageCount; it stands if the reply turns out
                // empty.
                if (1 < pageCount) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
                // Always asks for page 1, whatever pageNum currently holds.
                String json = StringUtil.removeAnyTypeStr(RepositoryService
                        .getLearningCenterDao().findOrgResourcePage(
                                orgId, "",
                                resourceTypeId, "", "", "",
                                1,
                                pageSize
                        ));

                System.out.println("资源的上拉加载>>>>>>>>>>" + json);
                if (!TextUtils.isEmpty(json)) {
                    // A non-empty reply resets paging to page 1.
                    pageNum = 1;
                    isSec = true;
                    // The -1 limit keeps a trailing empty data field as "", so a reply with no
                    // rows still splits into three parts.
                    String[] jsons = json.split("###", -1);
                    String pageCountStr = jsons[0];
                    String s = jsons[1];
                    String jsonStr = jsons[2];
                    pageCount = strToInt(pageCountStr);
                    // For example, pageCount 3 gives true, and 1 or 0 gives false.
                    hasMoreData = 1 < pageCount;
                    if (!TextUtils.isEmpty(jsonStr)) {
                        List<ResourceInfo_Org> mlist = (List<ResourceInfo_Org>) Json2BeanUtils
                                .Json2List(jsonStr, "com.jalrolix.timeep.bean.ResourceInfo_Org");
                        // all_List is replaced in the background. If the data part is empty, it
                        // keeps its earlier rows, and the new adapter shows those.
                        all_List = mlist;
                    }
                } else {
                    isSec = false;

                }
            } else {
                // Example with pageCount 3: pull-ups move pageNum from 1 to 2 and then to 3; a
                // pull-up at 3 fetches nothing and sets hasMoreData false.
                if (pageNum < pageCount) {
                    hasMoreData = true;
                    pageNum++;

                    String json = StringUtil.removeAnyTypeStr(RepositoryService
                            .getLearningCenterDao().findOrgResourcePage(
                                    orgId, "",
                                    resourceTypeId, "", "", "",
                                    pageNum,
                                    pageSize
                            ));
                    System.out.println("网络课堂的上拉加载>>>>>>>>>>" + json);
                    if (!TextUtils
                            .isEmpty(json)) {
                        isSec = true;
                        String[] jsons = json.split("###", -1);
                        String pageCountStr = jsons[0];
                        String s = jsons[1];
                        String jsonStr = jsons[2];
                        // pageCount is updated from this reply, so a server that now reports fewer
                        // pages stops later pull-ups sooner.
                        pageCount = strToInt(pageCountStr);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            List<ResourceInfo_Org> mlist = (List<ResourceInfo_Org>) Json2BeanUtils
                                    .Json2List(jsonStr, "com.jalrolix.timeep.bean.ResourceInfo_Org");
                            if (mlist != null && mlist.size() > 0) {
                                for (ResourceInfo_Org info_Org : mlist) {
                                    // Items are kept here and appended in onPostExecute, on the
                                    // main thread, to the list the current orgAdapter was built
                                    // on, before notifyDataSetChanged.
                                    newItems.add(info_Org);
                                }
                            }
                        }
                    } else {
                        isSec = false;
                        // An empty reply rolls pageNum back, so the next pull-up asks for the same
                        // page again.
                        pageNum--;
                    }
                } else {
                    hasMoreData = false;
                }
            }
            // all_List is returned in both directions. For a pull-up its existing size, not the
            // new page, decides whether onPostExecute treats the result as data.
            return all_List;
        }

        @Override
        protected void onPostExecute(List<ResourceInfo_Org> result) {
            super.onPostExecute(result);
            // An empty or null list shows a toast and ends both pull actions.
            if (result != null && result.size() > 0) {
                // With a reply, a pull-down builds a new adapter over the returned list, which is
                // all_List itself; without one, it only shows a toast.
                if (mIsStart) {
                    if (isSec) {
                        orgAdapter = new SchoolResourcesAdapter(
                                ResourceManagementActivity.this, result);
                        // Same open-or-download logic as obj_org.handleTable, bound to the new
                        // adapter through the orgAdapter field.
                        orgAdapter.setOnDownloadClickerListener(new SchoolResourcesAdapter.OnDownloadClickerListener() {
                            @Override
                            public void onDownloadClicker(int position, final int resourceId, String downloadURL) {
                                resourceID = intToStr(resourceId);
                                DownUrl = downloadURL;
                                if (orgAdapter.getPositionSet().contains(position)) {
                                    ResourceInfo_Org resInfo = (ResourceInfo_Org) orgAdapter.getItem(position);
                                    String resUrl = resInfo.getResourceURL().trim();
                                    int type = resInfo.getResourceTypeId();
                                    String path = WebConfig.SD_RES + "/" + resUrl.substring(resUrl.lastIndexOf("/") + 1, resUrl.length());

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    if (type == 4) {
                                        intent.setDataAndType(Uri.parse("file://" + path), "image/*");
                                    } else if (type == 3 || type == 7) {
                                        intent.setDataAndType(Uri.parse("file://" + path), "video/*");
                                    } else if (type == 1 || type == 5 || type == 6) {
                                        intent.setDataAndType(Uri.parse("file://" + path), "application/msword");
                                    } else if (type == 2) {
                                        intent.setDataAndType(Uri.parse("file://" + path), "audio/*");
                                    }
                                    try {
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Toast toast = Toast.makeText(ResourceManagementActivity.this, "很抱歉，没有可以打开该文件类型的应用", Toast.LENGTH_LONG);
                                        toast.show();
                                    }

                                } else {
                                    new AlertDialog.Builder(ResourceManagementActivity.this).setTitle("提示").setMessage("确定下载该资源?")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int i) {
                                                    startDownLoad(DownUrl);
                                                }
                                            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    }).show();
                                }
                            }
                        });
                        listView.setAdapter(orgAdapter);
                        setLastUpdateTime();

                    } else {
                        Toast.makeText(ResourceManagementActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                    }

                    // Ends both refresh states and turns scroll loading back on after the
                    // pull-down turned it off.
                    lvLst.setScrollLoadEnabled(true);
                    lvLst.setHasMoreData(hasMoreData);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();

                } else {

                    // When the pager was already at the last page, hasMoreData is false and
                    // nothing is appended.
                    if (hasMoreData) {
                        if (isSec) {
                            all_List.addAll(newItems);
                            orgAdapter.notifyDataSetChanged();
                            setLastUpdateTime();
                        } else {
                            Toast.makeText(ResourceManagementActivity.this, "暂无新的数据", Toast.LENGTH_SHORT).show();
                        }

                    }

                    // Turns pull-down back on after the pull-up turned it off, then ends both
                    // refresh states.
                    lvLst.setPullRefreshEnabled(true);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                    lvLst.setHasMoreData(hasMoreData);
                }

            } else {
                // The list was still empty after this request; both pull directions are turned
                // back on so the user can try again.
                Toast.makeText(ResourceManagementActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                lvLst.setScrollLoadEnabled(true);
                lvLst.setPullRefreshEnabled(true);
                lvLst.onPullDownRefreshComplete();
                lvLst.onPullUpRefreshComplete();
            }
        }
    }

    //个人资源分页加载
    private class GetDataTask extends AsyncTask<Void, Void, List<ResourceInfo_Person>> {

        /**
         * Value passed to setHasMoreData: true while personal pages remain after this request.
         */
        boolean hasMoreData = false;
        /**
         * Rows fetched by a pull-up, held until onPostExecute adds them to allList.
         */
        List<ResourceInfo_Person> newItems = new ArrayList<ResourceInfo_Person>();

        @Override
        protected List<ResourceInfo_Person> doInBackground(Void... params) {

            if (mIsStart) {
                // hasMoreData is set again from the pageCount this request returns.
                if (1 < pageCount) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
                // Always asks for page 1; findPersonResourcePage takes one fewer blank argument
                // than the school call.
                String json = StringUtil.removeAnyTypeStr(RepositoryService
                        .getLearningCenterDao().findPersonResourcePage(
                                userId, "",
                                resourceTypeId, "", "",
                                1,
                                pageSize
                        ));
                Log.i("cc", "findPersonResourcePage(" + userId + "," +
                        "," + resourceTypeId + ",,," + 1 + "," + pageSize + ")");
                System.out.println("资源的上拉加载>>>>>>>>>>" + json);
                if (!TextUtils.isEmpty(json)) {
                    // A non-empty reply resets paging to page 1; an empty reply leaves pageNum and
                    // pageCount unchanged.
                    pageNum = 1;
                    isSec = true;
                    // The -1 limit keeps an empty data field as "", so a reply with no rows still
                    // has three parts.
                    String[] jsons = json.split("###", -1);
                    String pageCountStr = jsons[0];
                    String s = jsons[1];
                    String jsonStr = jsons[2];
                    pageCount = strToInt(pageCountStr);
                    hasMoreData = 1 < pageCount;
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // allList is replaced by the fresh page 1. It is not written to
                        // personResourceMap, so the cache keeps the page that getTable fetched.
                        allList = (List<ResourceInfo_Person>) Json2BeanUtils
                                .Json2List(jsonStr, "com.jalrolix.timeep.bean.ResourceInfo_Person");
                    }
                } else {
                    isSec = false;

                }
            } else {
                // Example with pageCount 2 and pageSize 9: the first pull-up loads rows 10 to 18
                // as page 2, and the next one finds 2 < 2 false and stops.
                if (pageNum < pageCount) {
                    hasMoreData = true;
                    pageNum++;

                    String json = StringUtil.removeAnyTypeStr(RepositoryService
                            .getLearningCenterDao().findPersonResourcePage(
                                    userId, "",
                                    resourceTypeId, "", "",
                                    pageNum,
                                    pageSize
                            ));
                    System.out.println("网络课堂的上拉加载>>>>>>>>>>" + json);
                    if (!TextUtils.isEmpty(json)) {
                        isSec = true;
                        String[] jsons = json.split("###", -1);
                        String pageCountStr = jsons[0];
                        String s = jsons[1];
                        String jsonStr = jsons[2];
                        // pageCount follows the latest reply, so later pull-ups stop at the
                        // server's current count.
                        pageCount = strToInt(pageCountStr);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            List<ResourceInfo_Person> mlist = (List<ResourceInfo_Person>) Json2BeanUtils
                                    .Json2List(jsonStr, "com.jalrolix.timeep.bean.ResourceInfo_Person");
                            if (mlist != null && mlist.size() > 0) {
                                for (ResourceInfo_Person info_Person : mlist) {
                                    // Items are kept here and added in onPostExecute to the same
                                    // list the adapter holds, so the refresh there shows them.
                                    newItems.add(info_Person);
                                }
                            }
                        }
                    } else {
                        isSec = false;
                        // An empty reply rolls pageNum back, so the same page is asked for on the
                        // next pull-up.
                        pageNum--;
                    }
                } else {
                    hasMoreData = false;
                }
            }
            // allList is returned in both directions; for a pull-up, its existing rows decide
            // whether onPostExecute takes the data branch.
            return allList;
        }

        @Override
        protected void onPostExecute(List<ResourceInfo_Person> result) {
            super.onPostExecute(result);
            if (result != null && result.size() > 0) {
                if (mIsStart) {
                    if (isSec) {
                        // The new adapter is built over the returned list, which is allList
                        // itself, so later deletes and appends reach it.
                        adapter = new PersonalResourcesAdapter(
                                ResourceManagementActivity.this, result);
                        // Same delete confirmation as obj.handleTable: location and resourceID are
                        // stored before obj_add runs.
                        adapter.setOnAddClickerListener(new PersonalResourcesAdapter.OnAddClickerListener() {
                            @Override
                            public void onAddClicker(int position, final int resourceId) {
                                location = position;
                                resourceID = intToStr(resourceId);
                                new AlertDialog.Builder(ResourceManagementActivity.this).setTitle("提示").setMessage("确定删除该资源?")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int i) {
                                                new MyAsyncTask(obj_add, "getService", "iniDate").execute();
                                            }
                                        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                }).show();
                            }
                        });
                        // Same open-or-download logic as obj.handleTable, reading rows through the
                        // adapter field.
                        adapter.setOnDownClickerListener(new PersonalResourcesAdapter.OnDownClickerListener() {
                            @Override
                            public void onDownClicker(int position, final int resourceId, String downloadURL) {
                                resourceID = intToStr(resourceId);
                                DownUrl = downloadURL;
                                ResourceInfo_Person resInfo = (ResourceInfo_Person) adapter.getItem(position);
                                if (resInfo.getResourceTypeName().trim().equals("微课")) {
                                    Uri uri = Uri.parse("http://www.edu-platform.example/weike/pad/playCoursewareById.do?id=" + resourceId);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } else {
                                    if (adapter.getPositionSet().contains(position)) {
                                        String resUrl = resInfo.getResourceURL().trim();
                                        int type = resInfo.getResourceTypeId();
                                        String path = WebConfig.SD_RES + "/" + resUrl.substring(resUrl.lastIndexOf("/") + 1, resUrl.length());

                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        if (type == 4) {
                                            intent.setDataAndType(Uri.parse("file://" + path), "image/*");
                                        } else if (type == 3 || type == 7) {
                                            intent.setDataAndType(Uri.parse("file://" + path), "video/*");
                                        } else if (type == 1 || type == 5 || type == 6) {
                                            intent.setDataAndType(Uri.parse("file://" + path), "application/msword");
                                        } else if (type == 2) {
                                            intent.setDataAndType(Uri.parse("file://" + path), "audio/*");
                                        }
                                        try {
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            Toast toast = Toast.makeText(ResourceManagementActivity.this, "很抱歉，没有可以打开该文件类型的应用", Toast.LENGTH_LONG);
                                            toast.show();
                                        }
                                    } else {
                                        new AlertDialog.Builder(ResourceManagementActivity.this).setTitle("提示").setMessage("确定下载该资源?")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int i) {
                                                        startDownLoad(DownUrl);
                                                    }
                                                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                            }
                                        }).show();
                                    }
                                }
                            }
                        });
                        listView.setAdapter(adapter);
                        setLastUpdateTime();

                    } else {
                        Toast.makeText(ResourceManagementActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                    }

                    // Ends both refresh states and turns scroll loading back on after the
                    // pull-down turned it off.
                    lvLst.setScrollLoadEnabled(true);
                    lvLst.setHasMoreData(hasMoreData);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();

                } else {

                    // At the last page hasMoreData is false, and nothing is appended.
                    if (hasMoreData) {
                        if (isSec) {
                            // newItems is added on the main thread to the list the adapter holds,
                            // then the view is redrawn.
                            allList.addAll(newItems);
                            adapter.notifyDataSetChanged();
                            setLastUpdateTime();
                        } else {
                            Toast.makeText(ResourceManagementActivity.this, "暂无新的数据", Toast.LENGTH_SHORT).show();
                        }

                    }

                    // Turns pull-down back on after the pull-up turned it off.
                    lvLst.setPullRefreshEnabled(true);
                    lvLst.onPullDownRefreshComplete();
                    lvLst.onPullUpRefreshComplete();
                    lvLst.setHasMoreData(hasMoreData);
                }

            } else {
                // The list was still empty after this request; both pull directions are re-enabled
                // for another try.
                Toast.makeText(ResourceManagementActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                lvLst.setScrollLoadEnabled(true);
                lvLst.setPullRefreshEnabled(true);
                lvLst.onPullDownRefreshComplete();
                lvLst.onPullUpRefreshComplete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that happens before onCreate has created the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        /**进行内存回收**/
        resourceOrgMap.clear();
        resourceOrgMap = null;

        personResourceMap.clear();
        personResourceMap = null;
    }
}
