/*
 * Shows the current user's schedule on a tablet. onCreateView inflates the layout, binds views and
 * calls setupView, which puts a StateView over container in its loading state, makes retry repeat
 * the request and starts reqScheduleData. reqScheduleData posts a JSON request with entry
 * FUNCM0007, the user id and type 1, and parses the reply as ApiResponse<ScheduleData>. It then
 * shows either an empty state or the list through PadScheduleAdapter, and a failure shows retry.
 */
package com.jalrolix.timeep.ui.ipadpackage.classschedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class PadTeachPersonalFragment extends BaseFragment {
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private StateView stateView;
    private String classId = null;

    /**
     * Takes no arguments, because the fragment reads the user from FastData when it loads.
     */
    public static PadTeachPersonalFragment newInstance() {
        PadTeachPersonalFragment fragment = new PadTeachPersonalFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_schedule_teach_personal_pad, container, false);
        // Binding must come before setupView, which uses both container and recyclerView.
        ButterKnife.bind(this, v);
        setupView();
        return v;
    }

    private void setupView() {
        stateView = StateView.inject(container);
        stateView.showLoading();
        // Retry reruns the whole request and builds a fresh body each time.
        stateView.setOnRetryClickListener(this::reqScheduleData);
        // The layout manager is set before any reply arrives, since the reply handler only sets
        // the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reqScheduleData();
    }

    private void reqScheduleData() {
        Map<Object, Object> param = new HashMap<>();
        // A null or empty user id is sent as an empty string rather than left out.
        param.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        // The type goes out as the string "1", not as a number.
        param.put("type", "1");
        // 访问入口
        AppRequest request = new AppRequest(param, "FUNCM0007");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request));

        Disposable d =

                ApiRequest.getInstance().getApiService()
                        .httpRequest(body)
                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(s -> {
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson builds ScheduleData inside ApiResponse.
                            ApiResponse<ScheduleData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<ScheduleData>>() {
                            }.getType());
                            // Three cases show the empty state: no svcCont, svcCont not
                            // successful, or successful with null data. Only non-null data shows
                            // the list, and an empty list still shows content with zero rows.
                            if (apiResponse.getSvcCont() == null) {
                                stateView.showEmpty();
                            } else if (apiResponse.getSvcCont().success()) {
                                if (apiResponse.getSvcCont().getData() == null) {
                                    stateView.showEmpty();
                                } else {
                                    stateView.showContent();
                                    List<Scheduler> data = apiResponse.getSvcCont().getData();

                                    // A new adapter is built for each reply and replaces any
                                    // earlier list.
                                    recyclerView.setAdapter(new PadScheduleAdapter(data, getContext()));
                                }
                            } else {
                                stateView.showEmpty();
                            }


                        }, throwable -> stateView.showRetry());

        // The subscription is handed to addSubscription, which the base fragment provides.
        addSubscription(d);
    }
}
