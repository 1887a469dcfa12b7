/*
 * Loads the current user's lessons and lists them in a RecyclerView. The view is created with a
 * loading state, then a JSON request (FUNCM0007, type "1") is posted. The reply is parsed into
 * ApiResponse<ScheduleData>, and a StateView switches to content, empty or retry. The retry button
 * reruns the same request.
 */
package com.jalrolix.timeep.ui.classschedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ScheduleData;
import com.library.okhttp.model.Scheduler;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Personal timetable: the current user's own lessons, listed with PersonalAdapter.
 */
public class TeachPersonalFragment extends BaseFragment {
    private RelativeLayout container;
    private RecyclerView recyclerView;
    private StateView stateView;

    public static TeachPersonalFragment newInstance() {
        return new TeachPersonalFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_teach_personal, container, false);
        this.container = (RelativeLayout) view.findViewById(R.id.container);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // StateView overlays the container; its retry calls the same request method used on
        // creation.
        stateView = StateView.inject(this.container);
        stateView.showLoading();
        stateView.setOnRetryClickListener(this::reqScheduleData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reqScheduleData();
        return view;
    }

    private void reqScheduleData() {
        Map<Object, Object> param = new HashMap<>();
        // A missing user id is sent as an empty string rather than null.
        param.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        param.put("type", "1");
        AppRequest request = new AppRequest(param, "FUNCM0007");
        // The AppRequest wrapper of the params and service code is serialised to JSON as the POST
        // body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request));
        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    ApiResponse<ScheduleData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ScheduleData>>() {
                    }.getType());
                    // A missing service body, an unsuccessful one or null data shows the empty
                    // state. Network errors go to the throwable branch and show retry.
                    if (response.getSvcCont() == null || !response.getSvcCont().success()
                            || response.getSvcCont().getData() == null) {
                        stateView.showEmpty();
                        return;
                    }
                    stateView.showContent();
                    List<Scheduler> schedulers = response.getSvcCont().getData();
                    // A new adapter is built from each reply. An empty but non-null list shows the
                    // content state with no rows.
                    recyclerView.setAdapter(new PersonalAdapter(schedulers));
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }
}
