/*
 * Shows the user's online tests in a three-column grid with pull-to-refresh, paged loading and a
 * state view for loading, empty and retry. reqData is the only method that loads the list:
 * refreshes and filter events reset the page and replace the data, while load-more appends the
 * next page. Filters come from event handlers that store class, subject and paper type in fields,
 * and from two static DictObj fields shared by every instance, which override subject and type
 * when set. Tapping an item marks it read and opens a screen chosen by its time window; tapping a
 * child view requests storage permission, asks the server for an export URL and downloads that
 * file.
 */
package com.jalrolix.timeep.ui.schooltest.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.api.model.response.OnlineTestResponse;
import com.jalrolix.timeep.support.events.SchoolEventEvent;
import com.jalrolix.timeep.support.events.SchoolTestFilterEvent;
import com.jalrolix.timeep.support.events.SchoolTestFilterSectionEvent;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.jalrolix.timeep.ui.previewdetails.events.PreviewEvent;
import com.jalrolix.timeep.ui.schooltest.PadOnlineTestDetailActivity;
import com.jalrolix.timeep.ui.schooltest.PadOverdueActivity;
import com.jalrolix.timeep.ui.schooltest.SchoolTestChildNewActivity;
import com.jalrolix.timeep.ui.schooltest.adapter.SchoolTestIpadAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;
import com.library.model.entity.DictObj;
import com.library.okhttp.entity.BaseData;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.library.widget.TFDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SchoolTestFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.rv_view)
    RecyclerView rvView;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.rl_content)
    FrameLayout rlContent;

    private SchoolTestIpadAdapter adapter;
    /**
     * Zero-based number of the next page to request; reset to 0 on refresh and incremented only
     * after a successful page.
     */
    private int currentPage;
    /**
     * Used both as the requested page size and to detect the last page: a page shorter than this
     * ends load-more.
     */
    private int pageSize = 10;
    /**
     * Holds the most recent list request so a refresh can dispose it before its result mixes with
     * the new first page.
     */
    private Disposable pageDisposable;
    private StateView stateView;
    /**
     * Filter values sent by reqData, replaced by the filter event handlers below.
     */
    private String classId = "";
    private String subjectName = "";
    private String jobType = "";
    private String jobTypeName;


    /**
     * Static, so a subject or type chosen through SchoolEventEvent is shared by all instances and
     * outlives a recreated fragment until another such event replaces it.
     */
    private static DictObj typeObj=null;
    private static DictObj subjectObj=null;
    private int subjectId = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fresh_list, container, false);
        // Binding has to come before StateView.inject and setView, which use rlContent, rvView and
        // srlRefreshLayout.
        ButterKnife.bind(this, view);
        stateView = StateView.inject(rlContent);
        setView();
        return view;
    }

    @Subscribe
    public void mSchoolEventEvent(SchoolEventEvent event) {
        Log.e("@@##","++++++here???");
        if (event != null) {
            typeObj = event.getTypeObj();
            subjectObj = event.getSubjectObj();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
            SchoolTestChildNewActivity.setSelectTab(0);
        }else {
            Log.e("@@##","++++++noEvent");
        }
    }

    private void setView() {
        stateView.showLoading();
        // Retry and pull-to-refresh both reload from the first page.
        stateView.setOnRetryClickListener(() -> {
            reqData(true);
        });
        srlRefreshLayout.setOnRefreshListener(() -> {
            reqData(true);
        });
        adapter = new SchoolTestIpadAdapter();
        // Load-more requests currentPage without resetting it, so its results are appended.
        adapter.setOnLoadMoreListener(() -> {
            reqData(false);
        });
        // 15dp converted to pixels; at density 3 this is 45.
        int space= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, mContext.getResources().getDisplayMetrics());

        rvView.setLayoutManager(new GridLayoutManager(mActivity,3));
        Log.e("@@##","++++++++space"+space);
        //设置间隙高度
        rvView.addItemDecoration(new RecyclerView.ItemDecoration() {


            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The column is the adapter position modulo 3, matching the three spans set above;
                // each column gets 4/3 of space horizontally, so cells stay equal width. With
                // space 45: column 0 gets 45+15, column 1 30+30, column 2 15+45, each 60.
                outRect.bottom = space;
                //按列分配左右间距，使三列宽度一致
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 2 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        });

        rvView.setAdapter(adapter);
        rvView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                OnlineTestObj onlineTestObj = (OnlineTestObj) baseQuickAdapter.getItem(position);
                if (onlineTestObj != null) {
                    // The read mark is requested before any navigation, whatever the time window.
                    reqIsRead(onlineTestObj, position);
                    // Start and end strings are turned into milliseconds by DateUtil; after the
                    // end opens the overdue screen, before the start only shows a toast, and
                    // otherwise the detail screen opens.
                    if (System.currentTimeMillis() > DateUtil.transformDatWidthMinutes(onlineTestObj.getEndTime())) {
                        PadOverdueActivity.start(getContext(), onlineTestObj);
                    } else if (System.currentTimeMillis() < DateUtil.transformDatWidthMinutes(onlineTestObj.getStartTime())) {
                        showToast("对不起，答题时间未开始！");
                    } else {
                        PadOnlineTestDetailActivity.start(getContext(), onlineTestObj.getJobCode(), onlineTestObj.getRealClassId(), onlineTestObj.getPaperName(), onlineTestObj.getUserJobId(), 1, 0);
                    }
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // A child click starts the export flow for that row's test, gated on storage
                // permission.
                OnlineTestObj testOnLine = adapter.getItem(position);

                checkPermission(testOnLine);
            }
        });

        reqData(true);
    }

    private void checkPermission(OnlineTestObj testOnLine)
    {
        // Both storage permissions must be granted; a denial ends the flow without any message.
        RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {
                        exportQuery(testOnLine);
                    }
                });
    }

    private void exportQuery(OnlineTestObj testOnLine) {
        // This progress is dismissed once the response is parsed, and again by the download's
        // completed or error callback.
        showProgress("加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("jobCode", testOnLine.getJobCode());
        params.put("exportType", "3");
        params.put("paperType", testOnLine.getPaperType());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019096",params)
                         .compose(SchedulersCompat.applyIoSchedulers())
                         .subscribe(s -> {
                             ApiResponse<BaseData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseData>>() {
                             }.getType());
                             dismissProgress();
                             // A success carrying a non-empty data string is taken as the file
                             // URL; any other outcome ends in a toast, preferring the server's
                             // error text.
                             if (response.getSvcCont() != null && response.getSvcCont().success()) {
                                 String url = response.getSvcCont().getData();
                                 if (!TextUtils.isEmpty(url)) {
                                     download(url);
                                 } else {
                                     showToast("请重试!");
                                 }
                             } else {
                                 if (!TextUtils.isEmpty(response.getSvcCont().getErrorInfo())) {
                                     showToast(response.getSvcCont().getErrorInfo());
                                 } else {
                                     showToast("请重试!");
                                 }
                             }
                         }, throwable -> {
                             // Network or parse failures only show the generic retry toast.
                             dismissProgress();
                             showToast("请重试!");
                         });
        addSubscription(disposable);
    }


    private void download(String url) {
        File file = FileUtils.createDownloadDir();
        // The file name is the text after the last '/', e.g. "files/report.pdf" gives
        // "report.pdf"; with no '/' lastIndexOf returns -1 and the whole string is used.
        final String fileName = url.substring(url.lastIndexOf("/") + 1);
        File saveFile = new File(file, fileName);
        // An existing file with that name is deleted so the new download replaces it.
        if (saveFile.exists()) {
            saveFile.delete();
        }
        final String downloadPath = saveFile.getAbsolutePath();
        FileDownloader.getImpl().create(url).setPath(downloadPath)
                .setListener(new FileDownloadListener() {
                    // Only completed and error act; the other callbacks are left empty.
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dismissProgress();
                        // Passes the bare file name, not downloadPath, so the dialog shows only
                        // the name after the fixed folder text.
                        showDownloadDialog(fileName);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        dismissProgress();
                        showToast("下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Builds the message from fixed folder text plus the given name; the single button only
     * dismisses the dialog.
     */
    private void showDownloadDialog(final String downloadPath) {

        TFDialog tfDialog = TFDialog.getInstance();
        tfDialog.setTitle("下载完成");
        tfDialog.setMessage("文件保存到:" + "\n" +
                "文件管理" + File.separator + "内部存储" + File.separator + "timeepstudent" + File.separator + "download" + File.separator + downloadPath);
        tfDialog.setPositiveButton("知道了", v -> tfDialog.dismiss());

        tfDialog.show(getChildFragmentManager(), "");
    }


    private void reqIsRead(OnlineTestObj onlineTestObj, int position) {
        // Skips the request when the item is already marked read ("1"). On success the flag is set
        // locally and only that row is redrawn; failures are ignored, leaving it unread so a later
        // tap tries again.
        if (onlineTestObj != null && !"1".equals(onlineTestObj.getIsRead())) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", FastData.getUserId());
            params.put("moudleType", 1);
            params.put("taskId", onlineTestObj.getJobCode());
            params.put("classId", onlineTestObj.getRealClassId());
            params.put("userType", FastData.getUserType());
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047",params)
                         .compose(SchedulersCompat.applyIoSchedulers())
                         .subscribe(response -> {
                             ApiResponse<BaseData> data = new Gson().fromJson(response, new TypeToken<ApiResponse<BaseData>>() {
                             }.getType());
                             if (data != null && data.getSvcCont() != null && data.getSvcCont().success()) {
                                 onlineTestObj.setIsRead("1");
                                 adapter.notifyItemChanged(position);
                             }
                         }, throwable -> {
                         });
            addSubscription(disposable);
        }
    }

    private void reqData(boolean refresh) {
        // A refresh starts again from page 0.
        if (refresh) {
            currentPage = 0;
            // Disposing the previous list request keeps a late page from being appended after the
            // new first page.
            if (pageDisposable != null) {
                pageDisposable.dispose();
            }
        }
        HashMap<String, Object> map = new HashMap();
        map.put("userId", FastData.getUserId());
        map.put("createdate", "");
        map.put("endDate", "");
        map.put("realClassId", classId);
        Log.e("@@##","++++++222");
        map.put("subjectName", subjectName);
        map.put("subjectId", "");
        map.put("paperType", jobType);
        // These filter keys are always sent, as the filter events set them (empty strings at
        // first), unless a subject or type was set by a SchoolEventEvent.
        if(subjectObj!=null){
            Log.e("@@##","++++++111");
            map.put("subjectName", subjectObj.getName());
            map.put("subjectId", subjectObj.getCode());
        }
        if(typeObj!=null)
            map.put("paperType", typeObj.getCode());

        // Example: a refresh sends pageNum 0 and 10 items fill the page, so currentPage becomes 1;
        // the next load-more sends pageNum 1, and 4 items end load-more with currentPage 2.
        map.put("pageNum", currentPage);
        map.put("pageSize", pageSize);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019080",map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe((response) -> {
                    // The null check covers responses that arrive after onDestroyView has unbound
                    // the views.
                    if (srlRefreshLayout != null && srlRefreshLayout.isRefreshing()) {
                        srlRefreshLayout.setRefreshing(false);
                    }
                    ApiResponse<OnlineTestResponse> data = new Gson().fromJson(response, new TypeToken<ApiResponse<OnlineTestResponse>>() {
                    }.getType());
                    if (data.getSvcCont().success()) {
                        List<OnlineTestObj> testOnLines = data.getSvcCont().getData();
                        stateView.showContent();
                        // A refresh replaces the list; a load-more appends to it.
                        if (refresh) {
                            adapter.setNewData(testOnLines);
                        } else {
                            adapter.addData(testOnLines);
                        }
                        adapter.loadMoreComplete();
                        // An empty result shows the empty state only on the first page; an empty
                        // later page just ends load-more through the size check.
                        if (currentPage == 0 && testOnLines.size() == 0) {
                            stateView.showEmpty();
                            adapter.loadMoreEnd();
                        } else {
                            if (testOnLines.size() < pageSize) {
                                adapter.loadMoreEnd();
                            }
                        }
                        currentPage++;
                    } else {
                        // A failure with rows already shown keeps them and marks load-more failed;
                        // with no rows the retry view replaces the list.
                        if (adapter.getData().size() > 0) {
                            adapter.loadMoreFail();
                        } else {
                            stateView.showRetry();
                            adapter.loadMoreEnd();
                        }
                    }
                }, (e) -> {
                    // Network or parse errors follow the same rules as a failed response.
                    if (srlRefreshLayout != null && srlRefreshLayout.isRefreshing()) {
                        srlRefreshLayout.setRefreshing(false);
                    }
                    if (adapter.getData().size() > 0) {
                        adapter.loadMoreFail();
                    } else {
                        stateView.showRetry();
                        adapter.loadMoreEnd();
                    }
                });
        // Recorded after subscribing so the next refresh can dispose this request; it is also
        // handed to addSubscription.
        pageDisposable = disposable;
        addSubscription(disposable);
    }


    @Subscribe
    public void onEvent(TestEvent testEvent) {
        // Reloads from the first page with the current filters.
        reqData(true);
    }

    @Subscribe
    public void onEvent(PreviewEvent previewEvent) {
        if (previewEvent != null) {
            // Changes the class filter, stores subjectId, and reloads from the first page behind
            // the loading state.
            classId = previewEvent.getClassId();
            subjectId = previewEvent.getSubjectId();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Subscribe
    public void onEvent(SchoolTestFilterSectionEvent previewEvent) {
        if (previewEvent != null) {
            // Sets class and subject name; the paper type keeps its earlier value.
            classId = previewEvent.getRealClassId();
            subjectName = previewEvent.getSubjectName();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Subscribe
    public void onEvent(SchoolTestFilterEvent previewEvent) {
        if (previewEvent != null) {
            // classId is taken from the event's subjectId field; jobType becomes the paperType
            // sent by reqData unless typeObj is set.
            classId = previewEvent.subjectId;
            subjectName = previewEvent.subjectName;
            jobType = previewEvent.jobType;
            jobTypeName = previewEvent.jobTypeName;
            stateView.showLoading();
            reqData(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; request callbacks that run afterwards check srlRefreshLayout for
        // null.
        ButterKnife.unbind(this);
    }


}
