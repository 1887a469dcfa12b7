/*
 * Shows a student's paged list of online tests in a pull-to-refresh list and lets the user open,
 * export and download them. reqData fetches one page at a time using the class, subject and
 * paper-type filters, which the event-bus handlers overwrite before forcing a reload from page 0.
 * A StateView over the content frame switches between loading, content, empty and retry states.
 * Tapping a row marks it read on the server and opens a screen chosen by comparing the current
 * time with the test's start and end times. Tapping a child view asks for storage permissions,
 * requests an export link, downloads the file and shows where it was saved.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.api.model.response.OnlineTestResponse;
import com.jalrolix.timeep.support.events.SchoolTestFilterEvent;
import com.jalrolix.timeep.support.events.SchoolTestFilterSectionEvent;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.jalrolix.timeep.ui.onlinetest.student.overdue.OverdueActivity;
import com.jalrolix.timeep.ui.previewdetails.events.PreviewEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;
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

/**
 * 描    述 在线测试fragment
 */

public class OnlineTestFragment extends BaseFragment implements IEventBus {

    /**
     * Set by the generated ViewBinder during ButterKnife.bind and nulled again by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.rv_view)
    RecyclerView rvView;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.rl_content)
    FrameLayout rlContent;
    /**
     * Wraps rlContent and is created right after binding, so it exists before any request is
     * issued.
     */
    private StateView stateView;

    /**
     * Zero-based page index sent as pageNum; reset to 0 on a refresh and advanced only after a
     * successful page.
     */
    private int currentPage;
    /**
     * Filter values sent with every list request; the empty-string defaults are sent as they are
     * until a filter event replaces them.
     */
    private String classId = "";
    private String subjectName = "";
    private String jobType = "";
    private String jobTypeName;
    /**
     * pageSize is both the requested page size and the threshold below which a returned page is
     * treated as the last one.
     */
    private int subjectId = -1, pageSize = 10;
    private OnlineTestAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before StateView.inject, because rlContent stays null until
        // ButterKnife.bind has filled it.
        View view = inflater.inflate(R.layout.fragment_fresh_list, container, false);
        ButterKnife.bind(this, view);
        stateView = StateView.inject(rlContent);
        // setView ends by issuing the first request, so loading starts as soon as the view is
        // created.
        setView();
        return view;
    }

    private void setView() {
        // The loading state stays until the first response switches it to content, empty or retry.
        stateView.showLoading();
        // Retry and pull-to-refresh both reload from page 0 and replace the list, while load-more
        // appends the next page.
        stateView.setOnRetryClickListener(() -> reqData(true));

        srlRefreshLayout.setOnRefreshListener(() -> reqData(true));

        adapter = new OnlineTestAdapter();
        adapter.setOnLoadMoreListener(() -> reqData(false));
        rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvView.setAdapter(adapter);
        rvView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item ignores the tap; for a real item the read mark is requested first,
                // independently of which screen then opens.
                OnlineTestObj onlineTestObj = (OnlineTestObj) adapter.getItem(position);
                if (onlineTestObj != null) {
                    reqIsRead(onlineTestObj, position);
                    // The end time is checked before the start time: after the end the overdue
                    // screen opens, before the start only a fixed message is shown, and inside the
                    // window the detail screen opens. For example, with an end of 10:00 and a
                    // current time of 10:05 the overdue screen opens whatever the start time is.
                    if (System.currentTimeMillis() > DateUtil.transformDatWidthMinutes(onlineTestObj.getEndTime())) {
                        OverdueActivity.start(getContext(), onlineTestObj);
                    } else if (System.currentTimeMillis() < DateUtil.transformDatWidthMinutes(onlineTestObj.getStartTime())) {
                        showToast("\u5bf9\u4e0d\u8d77\uff0c\u7b54\u9898\u65f6\u95f4\u672a\u5f00\u59cb\uff01");
                    } else {
                        OnlineTestDetailActivity.start(getContext(), onlineTestObj.getJobCode(), onlineTestObj.getRealClassId(), onlineTestObj.getPaperName(), onlineTestObj.getUserJobId(), 1, 0);
                    }
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the fragment's own adapter field rather than the listener argument of the
                // same name, which shadows it here.
                super.onItemChildClick(OnlineTestFragment.this.adapter, view, position);
                OnlineTestObj testOnLine = OnlineTestFragment.this.adapter.getItem(position);
                checkPermission(testOnLine);
            }
        });
        reqData(true);
    }

    private void checkPermission(OnlineTestObj testOnLine) {
        RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
        // Both storage permissions are requested together and the callback receives a single
        // boolean for the pair; when it is false nothing happens and no message is shown.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        exportQuery(testOnLine);
                    }
                });
    }

    private void exportQuery(OnlineTestObj testOnLine) {
        // The progress indicator is dismissed in both the success and the error callbacks, before
        // any download starts.
        showProgress("\u52a0\u8f7d\u4e2d...");
        Map<String, Object> params = new HashMap<>();
        params.put("jobCode", testOnLine.getJobCode());
        params.put("exportType", "3");
        params.put("paperType", testOnLine.getPaperType());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019096", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The raw response string is parsed with Gson into an ApiResponse of BaseData,
                    // whose data field carries the file URL.
                    ApiResponse<BaseData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseData>>() {
                    }.getType());
                    dismissProgress();
                    // A missing body or a failed flag both end in a toast: the server's error text
                    // when present, otherwise a fixed retry message. Only a successful body with a
                    // non-empty URL reaches download.
                    if (response.getSvcCont() == null || !(response.getSvcCont().success())) {
                        if (response.getSvcCont() != null && !TextUtils.isEmpty(response.getSvcCont().getErrorInfo())) {
                            showToast(response.getSvcCont().getErrorInfo());
                        } else {
                            showToast("\u8bf7\u91cd\u8bd5!");
                        }
                    } else {
                        String url = response.getSvcCont().getData();
                        if (!TextUtils.isEmpty(url)) {
                            download(url);
                        } else {
                            showToast("\u8bf7\u91cd\u8bd5!");
                        }
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("\u8bf7\u91cd\u8bd5!");
                });
        addSubscription(disposable);
    }

    private void download(String url) {

        File file = FileUtils.createDownloadDir();

        // The saved name is the text after the last slash, e.g. "a/b/report.xls" gives
        // "report.xls"; with no slash lastIndexOf returns -1 and the whole URL is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File temp = new File(file, fileName);
        // An existing file of the same name is deleted, so the download writes the file afresh
        // into the download directory.
        if (temp.exists()) temp.delete();
        String downloadPath = temp.getAbsolutePath();

        // Of the listener callbacks only completed and error act; both call dismissProgress again
        // and report the result to the user.
        FileDownloader.getImpl().create(url)
                .setPath(downloadPath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    }

                    // The completion dialog is raised in completed, on the main thread, once the
                    // file has been fully written.
                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dismissProgress();
                        // Passes just the file name; the dialog appends it to a fixed description
                        // of the download folder.
                        showDownloadDialog(fileName);
                    }

                    @Override
                    protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {

                    }

                    @Override
                    protected void error(final BaseDownloadTask task, final Throwable e) {
                        dismissProgress();
                        showToast("\u4e0b\u8f7d\u5931\u8d25");
                    }

                    @Override
                    protected void warn(final BaseDownloadTask task) {

                    }
                }).start();
    }

    private void showDownloadDialog(String downloadPath) {
        TFDialog tfDialog = TFDialog.getInstance();
        tfDialog.setTitle("\u4e0b\u8f7d\u5b8c\u6210");
        // The parameter holds a file name here and is joined with File.separator onto fixed folder
        // names to form the displayed location.
        tfDialog.setMessage("\u6587\u4ef6\u4fdd\u5b58\u5230:\n" + "\u6587\u4ef6\u7ba1\u7406" + File.separator + "\u5185\u90e8\u5b58\u50a8" + File.separator + "timeepstudent" + File.separator + "download" + File.separator + downloadPath);
        tfDialog.setPositiveButton("\u77e5\u9053\u4e86", v -> {
            tfDialog.dismiss();
        });
        tfDialog.show(getChildFragmentManager(), "");
    }

    private void reqIsRead(OnlineTestObj onlineTestObj, int position) {
        if (onlineTestObj != null) {
            // Only rows not already marked "1" trigger a request, so tapping a read row again
            // sends nothing.
            if (!"1".equals(onlineTestObj.getIsRead())) {
                Map<String, Object> params = new HashMap<>();
                params.put("userId", FastData.getUserId());
                params.put("moudleType", 1);
                params.put("taskId", onlineTestObj.getJobCode());
                params.put("classId", onlineTestObj.getRealClassId());
                params.put("userType", FastData.getUserType());

                Disposable disposable = RequestCompat.getInstance()
                        .setupParams("FUNCM0047", params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(response -> {

                            ApiResponse<BaseData> data = new Gson().fromJson(response, new TypeToken<ApiResponse<BaseData>>() {
                            }.getType());
                            // On success the local item is marked read and only its row is
                            // redrawn; errors are dropped, leaving the item unread so the next tap
                            // sends the request again.
                            if (data != null && data.getSvcCont() != null && data.getSvcCont().success()) {
                                onlineTestObj.setIsRead("1");
                                adapter.notifyItemChanged(position);
                            }
                        }, throwable -> {
                        });
                addSubscription(disposable);

            }
        }
    }

    private void reqData(boolean refresh) {
        // A refresh restarts at page 0; a load-more reuses currentPage, which already points past
        // the last loaded page.
        if (refresh) currentPage = 0;
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        map.put("createdate", "");
        map.put("endDate", "");
        map.put("realClassId", classId);
        map.put("subjectName", subjectName);
        map.put("paperType", jobType);
        map.put("pageNum", currentPage);
        map.put("pageSize", pageSize);

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019080", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // The null check covers responses that arrive after onDestroyView, when unbind
                    // has cleared the field.
                    if (srlRefreshLayout != null && srlRefreshLayout.isRefreshing())
                        srlRefreshLayout.setRefreshing(false);
                    ApiResponse<OnlineTestResponse> data = new Gson().fromJson(response, new TypeToken<ApiResponse<OnlineTestResponse>>() {
                    }.getType());
                    if (data.getSvcCont().success()) {
                        List<OnlineTestObj> testOnLines = data.getSvcCont().getData();
                        stateView.showContent();
                        if (refresh) adapter.setNewData(testOnLines);
                        else adapter.addData(testOnLines);
                        adapter.loadMoreComplete();
                        // currentPage is still the page just requested here. With pageSize 10, a
                        // first page of 0 items shows the empty state, 10 items leaves load-more
                        // open and moves to page 1, and a later page of 4 items ends load-more.
                        if (currentPage == 0 && testOnLines.size() == 0) {
                            stateView.showEmpty();
                            adapter.loadMoreEnd();
                        } else if (testOnLines.size() < pageSize) {
                            adapter.loadMoreEnd();
                        }
                        currentPage++;
                    } else {
                        // With rows already shown, a failure marks only the load-more footer as
                        // failed so the user can retry it; with no rows the whole frame shows the
                        // retry view and load-more is closed.
                        if (adapter.getData().size() > 0)
                            adapter.loadMoreFail();
                        else {
                            stateView.showRetry();
                            adapter.loadMoreEnd();
                        }
                    }
                }, throwable -> {
                    // Network or parse errors follow the same rules as an unsuccessful response.
                    if (srlRefreshLayout != null && srlRefreshLayout.isRefreshing())
                        srlRefreshLayout.setRefreshing(false);
                    if (adapter.getData().size() > 0)
                        adapter.loadMoreFail();
                    else {
                        stateView.showRetry();
                        adapter.loadMoreEnd();
                    }
                });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEvent(TestEvent testEvent) {
        // A TestEvent reloads from page 0 without changing the filters or showing the loading
        // state.
        reqData(true);
    }

    @Subscribe
    public void onEvent(PreviewEvent previewEvent) {
        if (previewEvent != null) {
            // Replaces the class filter, shows the loading state and reloads from page 0.
            classId = previewEvent.getClassId();
            subjectId = previewEvent.getSubjectId();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Subscribe
    public void onEvent(SchoolTestFilterSectionEvent previewEvent) {
        if (previewEvent != null) {
            // Replaces the class and subject-name filters; jobType keeps its previous value.
            classId = previewEvent.getRealClassId();
            subjectName = previewEvent.getSubjectName();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Subscribe
    public void onEvent(SchoolTestFilterEvent previewEvent) {
        if (previewEvent != null) {
            // All three filters sent by reqData change here, with jobType going out as paperType.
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
        // Unbinding nulls the three bound views, which is why request callbacks check
        // srlRefreshLayout for null; stateView and adapter stay set.
        ButterKnife.unbind(this);
    }
}
