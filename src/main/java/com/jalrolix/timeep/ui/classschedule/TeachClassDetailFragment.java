/*
 * Shows one class's timetable. It reads the class id from its arguments, binds its views, shows
 * loading, and requests the schedule with type "1" for that class and the stored user. A
 * successful reply with data is shown through the colour-coded adapter. A missing body, missing
 * data or unsuccessful result shows empty, and an error shows retry, whose click repeats the same
 * request. The subscription is passed to the base fragment through addSubscription.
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

public class TeachClassDetailFragment extends BaseFragment {
    @Bind(R.id.container)
    RelativeLayout container;
    private String classId;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private StateView stateView;

    /**
     * The id goes in the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static TeachClassDetailFragment newInstance(String classId) {
        TeachClassDetailFragment fragment = new TeachClassDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment is built through newInstance, because this reads the
        // arguments it sets.
        classId = getArguments().getString("classId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_teach_class_detail, container, false);
        // Views are bound before setupView, which uses container and recyclerView.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // The state view is attached to the container and stays in loading until the reply
        // arrives.
        stateView = StateView.inject(container);
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> reqScheduleData());

        // The layout manager is set before the request, so the adapter set on reply can lay out
        // straight away.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        reqScheduleData();
    }

    private void reqScheduleData() {
        Map<Object, Object> param = new HashMap<>();
        // A null or empty user id or class id is sent as "", never as null.
        param.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        param.put("relClassId", TextUtils.isEmpty(classId) ? "" : classId);
        param.put("type", "1");
        AppRequest request = new AppRequest(param, "FUNCM0007");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request));
        // The disposable is kept and handed to addSubscription so the base fragment holds the
        // request.
        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The TypeToken keeps the generic type so Gson fills the nested payload.
                    ApiResponse<ScheduleData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ScheduleData>>() {
                    }.getType());
                    if (response.getSvcCont() == null) {
                        stateView.showEmpty();
                        return;
                    }
                    if (response.getSvcCont().success()) {
                        if (response.getSvcCont().getData() == null) {
                            stateView.showEmpty();
                            return;
                        }
                        stateView.showContent();
                        List<Scheduler> schedulers = response.getSvcCont().getData();
                        // A new adapter is built for each reply, so colours are worked out from
                        // this class's rows alone.
                        recyclerView.setAdapter(new ScheduleAdapter(schedulers, getContext()));
                    } else {
                        stateView.showEmpty();
                    }
                }, throwable -> {
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }
}
