/*
 * Shows the signed-in user's lesson packages as a paged list with pull-to-refresh, and lets the
 * user search, share, delete, edit, comment on and write a summary for each package. Every server
 * call goes through a MyAsyncTask that is given a holder object and the names of its getTable and
 * handleTable methods; getTable fetches and parses the server JSON, and handleTable reads p_result
 * to update the screen. Loading a page always goes through loadPackageList, which reads the shared
 * fields searchKey, currentPage and pageSize and writes totalPage. A page of 1 clears dataList
 * before the fetch, and later pages append to it.
 */
package com.jalrolix.timeep.activities.prepare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.BkbListInfo;
import com.jalrolix.timeep.bean.HistorySearchKey;
import com.jalrolix.timeep.bean.PrePackageDebateInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.custom.view.BkbDiscussDialog;
import com.jalrolix.timeep.custom.view.HistoryDialog;
import com.jalrolix.timeep.custom.view.PullToRefreshBase;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;
import com.jalrolix.timeep.custom.view.ShareDialog;
import com.jalrolix.timeep.db.DBManager;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.MethodObject;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list screen. User, class and database fields are filled in initView before any load starts,
 * so onCreate must call initView before loadPackageListAction.
 */
public class PackageListActivity extends BaseActivity {
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static PackageListActivity packageListActivity;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private PrePackageAdapter adapter;
    /**
     * The single list backing the adapter. It is cleared in place and never replaced, so the
     * adapter keeps seeing the same object.
     */
    private List<BkbListInfo> dataList;

    private String userId;
    private String userName;
    private int userType;
    private MyApplication mApplication;
    private int realClassId;

    private EditText searchEditText;
    private DBManager dbManager;
    private HistoryDialog historyDialog;

    /**
     * Sent with every page request. An empty key asks for all packages; the search button and a
     * history pick change it.
     */
    private String searchKey = "";
    private int pageSize = 10;
    /**
     * Page numbers start at 1. totalPage is set from the server's pageCount on each successful
     * load, and until then stays 0, which stops pull-up paging.
     */
    private int currentPage = 1;
    private int totalPage = 0;

    /**
     * Holds the most recently opened comment dialog, so a reply result refreshes the dialog opened
     * last.
     */
    private BkbDiscussDialog discussDialog;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.my_bkb_new);

        packageListActivity = this;
        initView();

        loadPackageListAction(1, true);
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points here, so a newer instance that is
        // already running keeps its reference.
        if (packageListActivity == this) {
            packageListActivity = null;
        }
        super.onDestroy();
    }

    private void initView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.my_bkb_listview);
        listView = refreshListView.getRefreshableView();
        emptyView = (TextView) findViewById(R.id.my_bkb_txt);
        // Color 0 is fully transparent, so tapped rows get no highlight.
        listView.setSelector(new ColorDrawable(0));

        searchEditText = (EditText) ViewHelper.getView(this, R.id.search_et);
        mApplication = (MyApplication) getApplication();
        // The user and class values are read once here and reused by every later request, so a
        // change of user after this point is not picked up.
        userId = mApplication.getUser_2().getUserId();
        userName = mApplication.getUser_2().getUserName();
        userType = mApplication.getUser_2().getUserType();
        realClassId = mApplication.getClassInfo().getRealClassId();

        dbManager = DBManager.getInstance(this);
        historyDialog = new HistoryDialog(this);

        initEvent();
    }

    private void initEvent() {
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPackageListAction(1, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with totalPage 3 and currentPage 2, a pull-up raises currentPage to 3
                // and loads that page. With currentPage 3, nothing is requested.
                if (currentPage < totalPage) {
                    ++currentPage;
                    loadPackageListAction(currentPage, false);
                }
            }
        });

        dataList = new ArrayList<>();
        adapter = new PrePackageAdapter(this, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PackageListActivity.this, PackagePreviewActivity.class);
                intent.putExtra("packageId", dataList.get(position).getPackageId());
                startDetailActivity(intent);
            }
        });

        // 上传备课包
        ViewHelper.setOnClickListener(this, R.id.bkb_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PackageListActivity.this, PackageAddActivity.class);
                startDetailActivity(intent);
            }
        });

        // 搜索按钮
        ViewHelper.setOnClickListener(this, R.id.search_but, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored in searchKey even when empty, so an empty search
                // reloads the full list. Only non-empty keys are saved to history.
                searchKey = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(searchKey)) {
                    HistorySearchKey history = new HistorySearchKey();
                    history.search_key = searchKey;
                    // Type 1 is the same type the history button reads and clears, which keeps
                    // this screen's history apart from other types.
                    history.type = 1;
                    dbManager.insertHistoryKey(history);
                }
                searchPackageAction();
            }
        });

        ViewHelper.setOnClickListener(this, R.id.history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<HistorySearchKey> list = dbManager.findHistoryListByType(1);
                // A fresh dialog is built on each tap and replaces the one made in initView, so it
                // always shows the current database rows.
                historyDialog = new HistoryDialog(PackageListActivity.this);
                historyDialog.setHistoryDataList(list);
                historyDialog.setOnHistorySearchListener(new HistoryDialog.OnHistorySearchListener() {
                    @Override
                    public void onHistorySearch(String search) {
                        searchKey = search;
                        searchEditText.setText(search);
                        searchPackageAction();
                    }

                    @Override
                    public void onHistoryClear() {
                        dbManager.deleteAllHistoryByType(1);
                        // Empties the open dialog's list after the rows are deleted, so it stops
                        // showing stale keys.
                        historyDialog.setHistoryDataList(new ArrayList<HistorySearchKey>());
                    }
                });
                historyDialog.show();
            }
        });

    }

    private void showShareDialog(final BkbListInfo item) { // 备课包分享
        ShareDialog shareDialog = new ShareDialog(PackageListActivity.this);
        shareDialog.setShareWay(item.getMarketShareStatus(), item.getSchoolShareStatus(), item.getPrice());
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void share(int market, int shcool, float resPrice) {
                // All values travel as strings, and getTable parses the two status values back to
                // int.
                String[] params = {item.getPackageId(), market + "", shcool + "", resPrice + ""};
                setWaitMsg("正在提交,请稍候...");
                showDialog(DIALOG1_KEY);
                new MyAsyncTask(sharePrepackage, "getTable", params, "handleTable", "").execute();
            }
        });
        shareDialog.show();
    }

    /**
     * Share request holder. MyAsyncTask finds getTable and handleTable by name, so these method
     * names must not change.
     */
    private Object sharePrepackage = new Object() {
        public String getTable(String... params) {
            System.out.println(params[0] + "=" + params[1] + "=" + params[2] + "=" + params[3]);
            // params[1] and params[2] come from int values, so parsing cannot fail. params[3] is
            // the price text and is passed on unparsed.
            String jsonStr = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().sharePrePackage(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]), params[3]));
            Log.i("aa", "备课包分享==" + jsonStr);
            return jsonStr;
        }

        // A code of 0 counts as success. Any other code, or JSON that cannot be parsed, shows the
        // failure toast.
        public void handleTable(String params) {
            String result = (String) p_result;
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    Toast.makeText(PackageListActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
                    // Reloads from page 1 with the wait dialog, so the row picks up its new share
                    // state.
                    loadPackageListAction(1, true);
                } else {
                    Toast.makeText(PackageListActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(PackageListActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void showSummaryDialog(final String packageId, final String summary) {
        final Dialog dialog = new Dialog(this, R.style.MicroShareDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_bkb_summary, null);
        Button confirmButton = (Button) contentView.findViewById(R.id.ok_button);
        Button cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
        final EditText etSummary = (EditText) contentView.findViewById(R.id.et_summary);

        // The summary fetched for this package is pre-filled for editing. A null or empty value
        // leaves the field blank.
        if (!TextUtils.isEmpty(summary)) {
            etSummary.setText(summary);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the check, so an empty summary closes it without
                // sending anything.
                dialog.dismiss();
                String summary = etSummary.getText().toString();
                if (!TextUtils.isEmpty(summary)) {
                    updatePackageSummary(packageId, summary);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Example: on a 1920 by 1080 display the dialog is 576 pixels wide and 432 pixels high.
        lp.width = (int) (display.getWidth() * 0.3); //宽度为屏幕的30%
        lp.height = (int) (display.getHeight() * 0.4);
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    @Override
    public void onResumTwo() {
        super.onResumTwo();
        // Reloads from page 1 with the wait dialog whenever this resume hook runs, so edits made
        // in other screens show up.
        loadPackageListAction(1, true);
    }

    /**
     * Uses the searchKey already stored by the caller and always restarts from page 1 on an empty
     * list.
     */
    private void searchPackageAction() {
        currentPage = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        setWaitMsg("正在搜索...");
        showDialog(DIALOG1_KEY);
        new MyAsyncTask(loadPackageList, "getTable", "handleTable").execute();
    }

    /**
     * The page becomes currentPage before the request because loadPackageList reads that field and
     * not its argument. isShow is false for pull gestures, where the list shows its own progress.
     */
    private void loadPackageListAction(int page, boolean isShow) {
        currentPage = page;
        // Clearing before the fetch keeps page 1 results from being appended to old rows.
        if (currentPage == 1) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }

        if (isShow) {
            setWaitMsg("正在获取备课包...");
            showDialog(DIALOG1_KEY);
        }

        new MyAsyncTask(loadPackageList, "getTable", "handleTable").execute();
    }

    /**
     * Page loader shared by first load, refresh, paging, search and post-delete reload.
     */
    private Object loadPackageList = new Object() {
        // The params argument is ignored; every request value comes from fields. userId must be
        // numeric, or parseInt throws.
        public List<BkbListInfo> getTable(String params) {
            Log.d("PARAMS", userId + "=" + userType + "=" + realClassId + "=" + searchKey + "=" + currentPage + "=" + pageSize);
            String jsonStr = RepositoryService.getLearningCenterDao().getPrePackagePage(Integer.parseInt(userId), userType + "", realClassId, searchKey, "", "", currentPage, pageSize);
            jsonStr = StringUtil.removeAnyTypeStr(jsonStr);
            Log.d("JSON", jsonStr);
            try {
                JSONObject json = new JSONObject(jsonStr);
                int code = json.optInt("code");
                if (code == 0) {
                    JSONObject data = json.optJSONObject("data");
                    // pageCount is stored before the items are returned, so handleTable can
                    // compare currentPage with it.
                    totalPage = data.optInt("pageCount");
                    List<BkbListInfo> list = BkbListInfo.json2List(data.getJSONArray("item"));
                    Log.d("result", list.toString());
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Null stands for a non-zero code or unparsable JSON, and handleTable treats it like
            // an empty page.
            return null;
        }

        // Both refresh indicators are ended first, whichever gesture started the load.
        public void handleTable(String params) {
            List<BkbListInfo> result = (List<BkbListInfo>) p_result;

            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            if (result != null && result.size() > 0) {
                dataList.addAll(result);
                adapter.notifyDataSetChanged();

                setLastUpdateTime();

                // Example: with pageCount 3, loading page 3 turns off further loading, and page 2
                // keeps it on.
                if (currentPage >= totalPage) {
                    // 合适的时候来设置刷新到底
                    refreshListView.setHasMoreData(false);
                } else {
                    refreshListView.setHasMoreData(true);
                }
            } else {
                // Registers the empty view. The ListView shows it only while the adapter has no
                // rows, so a failed later page leaves loaded rows visible.
                listView.setEmptyView(emptyView);
                adapter.notifyDataSetChanged();
            }
        }

    };

    /**
     * Asks for confirmation first. Only the positive button starts the delete; the neutral button
     * just closes the dialog.
     */
    private void deletePackageAction(final String packageId) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除该备课包?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setWaitMsg("正在删除,请稍候...");
                showDialog(DIALOG1_KEY);
                new MyAsyncTask(deletePackage, "getTable", packageId, "handleTable", "").execute();
            }
        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消回调
            }
        }).show();
    }

    /**
     * Turns the delete response into a boolean: true only for code 0.
     */
    private Object deletePackage = new Object() {
        public boolean getTable(String params) {
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().delPrepackage(params));
            try {
                JSONObject jsonObject = new JSONObject(json);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        public void handleTable(String params) {
            // Unboxes the Boolean that getTable returned.
            boolean result = (Boolean) p_result;
            if (result) {
                Toast.makeText(PackageListActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                // Repeats loadPackageListAction(1, true) step by step: reset to page 1, clear,
                // show the wait dialog, and reload with the current searchKey.
                currentPage = 1;
                dataList.clear();
                adapter.notifyDataSetChanged();
                setWaitMsg("正在获取备课包...");
                showDialog(DIALOG1_KEY);
                new MyAsyncTask(loadPackageList, "getTable", "handleTable").execute();
            } else {
                Toast.makeText(PackageListActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Uses the MethodObject form of MyAsyncTask with a two-string array of package id and summary.
     * handleTable gets an empty string.
     */
    private void updatePackageSummary(final String packageId, final String summary) {
        String[] params = {packageId, summary};
        MethodObject getTableMethodObj = new MethodObject(summaryPackage, "getTable");
        MethodObject handleTableMethodObj = new MethodObject(summaryPackage, "handleTable");
        setWaitMsg("正在提交数据,请稍候...");
        showDialog(DIALOG1_KEY);
        new MyAsyncTask(getTableMethodObj, params, handleTableMethodObj, "").execute();
    }

    /**
     * Summary save holder. getTable returns true only when the response code is 0.
     */
    private Object summaryPackage = new Object() {
        public Boolean getTable(String... params) {
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().setPrepackageSummary(params[0], params[1]));
            Log.d("summaryPackage", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        public void handleTable(String params) {
            // On success or failure only a toast is shown, and the list is not reloaded.
            boolean result = (Boolean) p_result;
            if (result) {
                Toast.makeText(PackageListActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PackageListActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds a reply record and sends it as JSON. The time is stamped on the device to the minute.
     */
    private void replyCommentAction(String packageId, String content, String replyName, int replyId) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm"); //设置日期格式
        PrePackageDebateInfo info = new PrePackageDebateInfo();
        info.setCreateTime(df.format(new Date()));
        // packageId must be numeric, or parseInt throws before any request is made.
        info.setPackageId(Integer.parseInt(packageId));
        info.setReplyContent(content);
        // The current user is the one replying, and replyName and replyId name the person being
        // answered.
        info.setReplyName(userName);
        info.setReplyUserId(Integer.parseInt(userId));
        info.setTalkName(replyName);
        info.setTalkUserId(replyId);
        String itemJson = BeanToJson.toJson(info);
        setWaitMsg("正在提交数据,请稍候...");
        showDialog(DIALOG1_KEY);
        new MyAsyncTask(replyComment, "getTable", itemJson, "handleTable", "").execute();
    }

    /**
     * Reply holder. The raw response text is returned unparsed.
     */
    private Object replyComment = new Object() {
        public String getTable(String params) {
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getXyzxDao().prePackageReview(params));
            Log.i("aa", "网络备课发布评论json=" + json);
            return json;
        }

        public void handleTable(String params) {
            // Success means the response is exactly the text true. Anything else shows the failure
            // toast.
            if (((String) p_result).equals("true")) {//回复成功
                discussDialog.loadComments(true);
            } else {//回复失败
                Toast.makeText(PackageListActivity.this, "评论失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Fetches a package's saved summary and opens the edit dialog with it.
     */
    private Object getPrepackageSummary = new Object() {
        public String getTable(String params) {
            System.out.println(params);
            String jsonStr = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().getPrepackageSummary(params));
            Log.i("aa", "备课包反思==" + jsonStr);
            return jsonStr;
        }

        // Here params is the package id passed as MyAsyncTask's last argument, and the fetched
        // text becomes the dialog's starting content.
        public void handleTable(String params) {
            String result = (String) p_result;
            showSummaryDialog(params, result);
        }
    };

    /**
     * Shows the device's current month, day, hour and minute as the list's last-updated label. It
     * is called only after a page with rows.
     */
    private void setLastUpdateTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        String text = "";
        long time = System.currentTimeMillis();
        if (0 != time) {
            text = format.format(new Date(time));
        }

        refreshListView.setLastUpdatedLabel(text);
    }

    /**
     * Binds each BkbListInfo to one row of my_bkb_item_new and wires the row's buttons to this
     * activity's actions.
     */
    private class PrePackageAdapter extends CommonAdapter<BkbListInfo> {

        public PrePackageAdapter(Context context, List<BkbListInfo> dataList) {
            super(context, dataList, R.layout.my_bkb_item_new);
        }

        @Override
        public void convert(ViewHolder viewHolder, final BkbListInfo item) {
            // The create time must split on hyphens into at least three parts: the first is shown
            // as the year, the second and third joined with a dot.
            String[] times = item.getCreateTime().split("-");
            viewHolder.setText(R.id.bkb_year, times[0]);
            viewHolder.setText(R.id.bkb_time, times[1] + "." + times[2]);

            StringBuffer desc = new StringBuffer("教材：");
            // A version year of 0 is left out, so the text starts directly with the version name.
            if (!"0".equals(item.getVersionYear())) {
                desc.append(item.getVersionYear());
            }
            desc.append(item.getVersionName() + ".")
                .append(item.getSectionName() + ".")
                .append(item.getSubjectName() + ".")
                .append(item.getGradeName());
            // Only the first character of the term name is shown in parentheses; for 下学期 the text
            // gets (下). An empty term name adds nothing.
            if (item.getTermName().length() >= 1) {
                desc.append("(" + item.getTermName().substring(0, 1) + ")");
            }
            desc.append("    ").append(item.getUnitName());
            viewHolder.setText(R.id.bkb_desc, desc.toString());

            //将云平台上的资源标示
            int flagVisible;
            // A src of 0 hides the flag and shows the share button. Any other src does the
            // reverse.
            if(item.getSrc().equals("0")) {//云平台上
                flagVisible = View.GONE;
            }else {
                flagVisible = View.VISIBLE;
            }
            viewHolder.setVisibility(R.id.bkb_flag, flagVisible);

            int shareVisibility = (item.getSrc().equals("0")) ? View.VISIBLE : View.GONE;
            int shareFlag = View.GONE;
            // When both share statuses are 1, the share button is hidden whatever src is, and the
            // shared marker is shown instead.
            if (item.getMarketShareStatus() == 1 && item.getSchoolShareStatus() == 1) { // 市教研和校本都有
                shareVisibility = View.GONE;
                shareFlag = View.VISIBLE;
            }
            viewHolder.setVisibility(R.id.bkb_share, shareVisibility);
            viewHolder.setVisibility(R.id.share_flag, shareFlag);

            String title = item.getPackageName();
            // The price is shown only for market-shared packages, as small dark-gray HTML after a
            // tab.
            if (item.getMarketShareStatus() == 1) {
                title = title + "\t<font color='#333333'><small>(定价:" + item.getPrice() + "元)</small></font>";
            }
            viewHolder.setText(R.id.bkb_name, Html.fromHtml(title));

            viewHolder.setOnClickListener(R.id.bkb_modify, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PackageListActivity.this, PackageModifyActivity.class);
                    intent.putExtra("packageId", item.getPackageId());
                    startDetailActivity(intent);
                }
            });

            viewHolder.setOnClickListener(R.id.bkb_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog(item);
                }
            });

            viewHolder.setOnClickListener(R.id.bkb_summary, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setWaitMsg("正在获取反思...");
                    showDialog(DIALOG1_KEY);
                    // The package id is passed twice: as getTable's request argument and as
                    // handleTable's argument, which needs it for the dialog.
                    new MyAsyncTask(getPrepackageSummary, "getTable", item.getPackageId(), "handleTable", item.getPackageId()).execute();
                }
            });

            viewHolder.setOnClickListener(R.id.bkb_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePackageAction(item.getPackageId());
                }
            });

            viewHolder.setOnClickListener(R.id.bkb_comment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the field with this row's dialog, so a reply result refreshes this
                    // one.
                    discussDialog = new BkbDiscussDialog(PackageListActivity.this, item.getPackageId());
                    discussDialog.setOnReplyListener(new BkbDiscussDialog.OnReplyListener() {
                        @Override
                        public void reply(String content, String replyName, int replyId) {
                            replyCommentAction(item.getPackageId(), content, replyName, replyId);
                        }
                    });
                    discussDialog.show();
                }
            });
        }
    }

    private List<BkbListInfo> getData() {
        List<BkbListInfo> dataList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            BkbListInfo info = new BkbListInfo();
            info.setCreateTime("2015-09-12");
            info.setPackageName("备课包名称");
            info.setGradeName("二年级");
            info.setSectionName("小学");
            info.setSubjectName("数学");
            info.setVersionName("人教版");
            info.setVersionYear("2014");
            info.setTermName("下学期");
            info.setUnitName("有理数");
            dataList.add(info);
        }
        return dataList;
    }

}
