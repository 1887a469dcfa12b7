/*
 * Shows a paged, pull-to-refresh list of online tests loaded from a remote service, with a state
 * view covering the loading, empty and retry cases. onCreateView binds the views and calls
 * setView, which points refresh, retry and load-more at reqData and starts the first load. reqData
 * builds its parameters from the filter fields, which the event-bus handlers replace before
 * forcing a reload from page zero. currentPage is shared between calls and only moves forward when
 * a full page arrives. Item taps open different screens depending on the test's fields.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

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
import com.jalrolix.timeep.ui.onlinetest.student.correct.OnlineTestCorrectSubscribedActivity;
import com.jalrolix.timeep.ui.previewdetails.events.PreviewEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.okhttp.entity.BaseData;
import com.library.okhttp.model.TestOnLine;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class OnlineTestNoCorrectFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.rv_view)
    RecyclerView rvView;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.rl_content)
    FrameLayout rlContent;
    private StateView stateView;
    private OnlineTestAdapter adapter;
    /**
     * Sent as the page size and also used as the threshold: a page with fewer than 10 items is
     * taken as the last one.
     */
    private int pageSize = 10;
    /**
     * Zero-based page index sent as pageNum; reset to 0 on every refresh and advanced only after a
     * full page.
     */
    private int currentPage;
    /**
     * The most recent page request, kept so a refresh can dispose of a request still in flight.
     */
    private Disposable pageDisposable;
    /**
     * These filters go into every list request as they stand; empty strings are their starting
     * values.
     */
    private String classId = "";
    private String subjectName = "";
    private String jobType = "";
    private String jobTypeName;
    private int subjectId = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fresh_list, container, false);
        ButterKnife.bind(this, view);
        // Must run after ButterKnife.bind, because rlContent is null until then; the state view is
        // placed over that frame.
        stateView = StateView.inject(rlContent);
        setView();
        return view;
    }

    private void setView() {
        stateView.showLoading();
        // Retry and pull-to-refresh both reload from the first page, while load-more asks for the
        // next page with the current filters.
        stateView.setOnRetryClickListener(() -> reqData(true));
        srlRefreshLayout.setOnRefreshListener(() -> reqData(true));
        adapter = new OnlineTestAdapter();
        adapter.setOnLoadMoreListener(() -> reqData(false));
        rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvView.setAdapter(adapter);
        rvView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // getItem returns null for a position outside the data, so the null check guards
                // taps on rows without an item.
                OnlineTestObj testOnLine = adapter.getItem(i);
                if (testOnLine != null) {
                    NoCorrectActivity.start(getActivity(), testOnLine, testOnLine.getJobCode(), testOnLine.getId(),testOnLine.getPaperName(), testOnLine.getIsOpenAnswer());
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                super.onItemChildClick(adapter, view, i);
                OnlineTestObj testOnLine = adapter.getItem(i);
                if (testOnLine != null) {
                    // modifyStatus "1" opens the detail screen with fixed arguments, "3" opens the
                    // corrected view, and "2" or any other value opens nothing.
                    if (TextUtils.equals(testOnLine.getModifyStatus(), "1")) {
                        OnlineTestDetailActivity.start(getActivity(), testOnLine.getJobCode(), testOnLine.getRealClassId(),
                                testOnLine.getPaperName(), testOnLine.getUserJobId(), true, 1,0);
                    } else if (TextUtils.equals(testOnLine.getModifyStatus(), "2")) {
                        // no screen is opened for this status
                    } else if (TextUtils.equals(testOnLine.getModifyStatus(), "3")) {
                        OnlineTestCorrectSubscribedActivity.start(getContext(), testOnLine);
                    }
                }
            }
        });
        // The first load runs here, after the adapter and listeners exist, so the response always
        // has an adapter to fill.
        reqData(true);
    }

    private void reqIsRead(TestOnLine testOnLine) {
        if (testOnLine == null) return;
        if (testOnLine.getIsRead() == 1) return;
        int modelType = 20;
        if(testOnLine.getJobType() == 2) {
            modelType = 19;
        }
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("userId", FastData.getUserId());
        stringObjectMap.put("moudleType", modelType);
        stringObjectMap.put("taskId", testOnLine.getTestId());
        stringObjectMap.put("userType", FastData.getUserType());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0047", stringObjectMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    ApiResponse<BaseData> result = new Gson().fromJson(response, new TypeToken<ApiResponse<BaseData>>() {
                    }.getType());
                    if (result != null && result.getSvcCont() != null && result.getSvcCont().success()) {
                        testOnLine.setIsRead(1);
                        adapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    private void reqData(final boolean refresh) {
        if (refresh) {
            // Disposing the previous request stops an older response from filling the list after
            // the refresh. Load-more requests are not cancelled this way.
            currentPage = 0;
            if (pageDisposable != null) {
                pageDisposable.dispose();
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        // The date bounds are always sent empty.
        map.put("createdate", "");
        map.put("endDate", "");
        map.put("realClassId", classId);
        map.put("subjectName", subjectName);
        map.put("paperType", jobType);
        map.put("pageNum", currentPage);
        map.put("pageSize", pageSize);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019091", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // The refresh spinner is stopped on every response, whether or not the service
                    // reports success.
                    if (srlRefreshLayout.isRefreshing()) {
                        srlRefreshLayout.setRefreshing(false);
                    }
                    ApiResponse<OnlineTestResponse> result = new Gson().fromJson(response, new TypeToken<ApiResponse<OnlineTestResponse>>() {
                    }.getType());
                    if (result != null && result.getSvcCont() != null && result.getSvcCont().success()) {
                        List<OnlineTestObj> list = result.getSvcCont().getData();
                        // An empty page on refresh clears the list and shows the empty state. On
                        // load-more the rows stay, and paging just ends.
                        if (list == null || list.size() == 0) {
                            if (refresh) {
                                adapter.setNewData(null);
                                stateView.showEmpty();
                            }
                            adapter.loadMoreEnd();
                        } else {
                            stateView.showContent();
                            if (refresh)
                                adapter.setNewData(list);
                            else
                                adapter.addData(list);
                            // For example, 10 items call loadMoreComplete and move currentPage
                            // from 0 to 1. 7 items call loadMoreEnd and leave currentPage
                            // unchanged.
                            if (list.size() < pageSize)
                                adapter.loadMoreEnd();
                            else {
                                adapter.loadMoreComplete();
                                currentPage++;
                            }
                        }
                    } else {
                        // On a failed response, rows already shown switch the footer to its failed
                        // state so load-more can be tried again. An empty list ends paging and
                        // shows the retry view.
                        if (adapter.getData().size() > 0)
                            adapter.loadMoreFail();
                        else {
                            adapter.loadMoreEnd();
                            stateView.showRetry();
                        }
                    }
                }, throwable -> {
                    // A network or parsing error is handled like a failed response.
                    if (srlRefreshLayout.isRefreshing()) {
                        srlRefreshLayout.setRefreshing(false);
                    }
                    if (adapter.getData().size() > 0)
                        adapter.loadMoreFail();
                    else {
                        adapter.loadMoreEnd();
                        stateView.showRetry();
                    }
                });
        // Kept both for cancelling on the next refresh and in the base class's subscription list.
        pageDisposable = disposable;
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder once the view hierarchy is
        // gone.
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onEvent(TestEvent event) {
        // Reloads with the current filters. Unlike the filter events, it does not show the loading
        // state first, so the existing rows stay visible.
        reqData(true);
    }

    @Subscribe
    public void onEvent(PreviewEvent event) {
        if (event != null) {
            // Only the class filter changes here; subjectName and jobType keep their previous
            // values.
            classId = event.getClassId();
            subjectId = event.getSubjectId();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Subscribe
    public void onEvent(SchoolTestFilterSectionEvent event) {
        if (event != null) {
            classId = event.getRealClassId();
            subjectName = event.getSubjectName();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Subscribe
    public void onEvent(SchoolTestFilterEvent event) {
        if (event != null) {
            // The event's subjectId field becomes classId and is sent as the realClassId
            // parameter.
            classId = event.subjectId;
            subjectName = event.subjectName;
            jobType = event.jobType;
            jobTypeName = event.jobTypeName;
            stateView.showLoading();
            reqData(true);
        }
    }
}
