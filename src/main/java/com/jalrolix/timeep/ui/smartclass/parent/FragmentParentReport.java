/*
 * Loads one course's answer report for the current user and lists it, one row per ReportObj, in a
 * ReportParentAdapter. It follows the same path as the practice page: the course id from the
 * arguments and a request on creation and on every pull-to-refresh. A loading, content, empty or
 * retry state is chosen from the response, and the spinner stops on both success and error. Only
 * the endpoint, SMART_REPORT_LIST, and the element type differ.
 */
package com.jalrolix.timeep.ui.smartclass.parent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.google.gson.reflect.TypeToken;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ReportObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The child's answers to one smart-class course, question by question (page 0 of the detail).
 */
public class FragmentParentReport extends BaseFragment {
    private String courseId;
    private StateView stateView;
    private SwipeRefreshLayout srlLayout;
    private ReportParentAdapter adapter;

    /**
     * Stores the course id in the arguments so a recreated fragment can still read it in
     * onCreateView.
     */
    public static FragmentParentReport getInstance(String courseId) {
        FragmentParentReport fragment = new FragmentParentReport();
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart, container, false);
        // getArguments() is used without a null check, so this fragment must be created through
        // getInstance.
        courseId = getArguments().getString("courseId");
        stateView = StateView.inject((RelativeLayout) view.findViewById(R.id.rl_content));
        srlLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReportParentAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh reruns the same request and replaces the rows.
        srlLayout.setOnRefreshListener(this::requestData);
        requestData();
        return view;
    }

    private void requestData() {
        // Loading covers the list on every call, refreshes included.
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("courseId", courseId);
        Disposable disposable = RequestCompat.getInstance().setupParams(ApiConstants.SMART_REPORT_LIST, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(json -> {
                    srlLayout.setRefreshing(false);
                    BaseHttpResponse<ReportResponse> model = GsonUtils.jsonTobean(json,
                            new TypeToken<BaseHttpResponse<ReportResponse>>() {
                            }.getType());
                    // Rows appear only for a successful, non-empty data list. A null body, a
                    // failure flag, or a null or empty list shows the empty view.
                    if (model.getSvcCont() != null && model.getSvcCont().success()
                            && model.getSvcCont().data != null && model.getSvcCont().data.size() > 0) {
                        stateView.showContent();
                        adapter.setNewData(model.getSvcCont().data);
                    } else {
                        stateView.showEmpty();
                    }
                }, throwable -> {
                    // On any request or parse error the spinner stops and the retry view is shown;
                    // the old rows stay in the adapter.
                    srlLayout.setRefreshing(false);
                    stateView.showRetry();
                });
        // Registered with the base fragment's subscriptions rather than held in a field.
        addSubscription(disposable);
    }

    /**
     * The svcCont body of the report response; Gson fills data by field name.
     */
    static class ReportResponse extends BaseResponse {
        List<ReportObj> data;
    }
}
