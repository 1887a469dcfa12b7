/*
 * Lists the students of one job and class for a given status, loading them from a remote service
 * on first display, on swipe, on each resume and on events. Arguments written by newInstance are
 * read back in onCreate. onCreateView then binds the views, builds the adapter over the shared
 * students list and starts a load. requestData refills that list and posts a CorrectRefreshEvent
 * when the row count changes, and onEvent reloads only for events carrying another status. For
 * status "0" a button sends the listed student ids to a second service call.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.onlinetest.adapters.CorrectStudentAdapter;
import com.jalrolix.timeep.ui.onlinetest.teach.event.CorrectRefreshEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.response.CorrectStudentResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 在线测试批改-学生列表
 */

public class CorrectStudentFragment extends BaseFragment implements IEventBus{
    /**
     * These empty defaults remain only when there is no arguments bundle; otherwise onCreate
     * overwrites them, with null for any key that is absent.
     */
    private String jobId = "";
    private String classId = "";
    /**
     * Status value: it is sent to the service, and it picks the row click action ("1" opens the
     * correction detail, "2" the analysis screen) and the button visibility ("0" only).
     */
    private String type = "";
    @Bind(R.id.btn_notice_submit)
    Button btnNoticeSubmit;
    @Bind(R.id.container)
    RelativeLayout rlContainer;
    StateView stateView;
    CorrectStudentAdapter adapter;
    /**
     * The adapter holds this same list object. requestData clears and refills it in place, and the
     * whole list is passed to CorrectDetailActivity.
     */
    private ArrayList<CorrectStudentBean> students;
    private boolean isAnalyze;
    private String jobName;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Stores all five values under fixed keys that onCreate reads back; the system keeps the
     * arguments bundle when it re-creates the fragment.
     */
    public static CorrectStudentFragment newInstance(String jobId, String classId, String type,String jobName,boolean isAnalyze) {
        CorrectStudentFragment fragment = new CorrectStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jobId", jobId);
        bundle.putString("classId", classId);
        bundle.putString("type", type);
        bundle.putString("jobName", jobName);
        bundle.putBoolean("isAnalyze", isAnalyze);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            jobId = bundle.getString("jobId");
            classId = bundle.getString("classId");
            type = bundle.getString("type");
            isAnalyze = bundle.getBoolean("isAnalyze");
            jobName = bundle.getString("jobName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_correct_detail, container, false);
        ButterKnife.bind(this, v);
        stateView = StateView.inject(rlContainer);
        stateView.setEmptyResource(R.layout.correct_empty);
        // The spinner is shown before the first load; both the success and error paths of
        // requestData turn it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        students = new ArrayList<>();
        adapter = new CorrectStudentAdapter(students,type,isAnalyze);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity()).color(Color.parseColor("#EFF2F7")).size(2)
                        .marginResId(R.dimen.view_space_small).build());
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's current data, which is the students list last
                // given to setNewData; clicks on status "0" rows do nothing.
                CorrectStudentBean bean = (CorrectStudentBean) baseQuickAdapter.getData().get(position);
                if ("1".equals(type)) {
                    CorrectDetailActivity.start(getActivity(), students, bean, jobId);
                }else if("2".equals(type)) {
                    StudentAnalyzeActivity.start(getActivity(),bean,jobName);
                }
            }
        });
        // The submit button is visible only for status "0" when not in analyze mode; every other
        // combination hides it.
        if("0".equals(type)) {
            if(isAnalyze)
                btnNoticeSubmit.setVisibility(View.GONE);
            else
                btnNoticeSubmit.setVisibility(View.VISIBLE);
        }else{
            btnNoticeSubmit.setVisibility(View.GONE);
        }
        btnNoticeSubmit.setOnClickListener(view -> noticeSubmit());
        requestData();
        return v;
    }

    private void requestData() {
        // The request carries job, class and status, with jobType fixed at "0". The returned
        // disposable is handed to BaseFragment's addSubscription.
        Map<String, Object> params = new HashMap<>();
        params.put("jobid", jobId);
        params.put("classid", classId);
        params.put("status", type);
        params.put("jobType", "0");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0125", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe((s) -> {
                    swipeRefreshLayout.setRefreshing(false);
                    // This local variable named type shadows the status field, which is why the
                    // field is read as this.type below.
                    Type type = new TypeToken<BaseHttpResponse<CorrectStudentResponse>>() {
                    }.getType();
                    BaseHttpResponse<CorrectStudentResponse> httpResponse =
                            GsonUtils.jsonTobean(s, type);
                    CorrectStudentResponse response = httpResponse.getSvcCont();
                    // A success reply with at least one row shows the content; any other reply
                    // falls through to the empty state.
                    if (response.success() && response.getData().size() > 0) {
                        stateView.showContent();
                        // The count is compared before the list is cleared. With 5 rows held and 3
                        // returned, an event carrying 3 is posted; 4 different rows replacing 4
                        // post nothing.
                        if(response.getData().size() != students.size()){
                            EventBus.getDefault().post(new CorrectRefreshEvent(this.type,response.getData().size()));

                        }

                        students.clear();
                        students.addAll(response.getData());
                        adapter.setNewData(students);
                    } else {
                        // A successful but empty reply posts 0 and clears the rows only if some
                        // were held, so repeated empty loads post no event. A failed reply leaves
                        // the rows untouched behind the empty state.
                        if (response.success() && !students.isEmpty()) {
                            EventBus.getDefault().post(new CorrectRefreshEvent(this.type, 0));
                            students.clear();
                            adapter.setNewData(students);
                        }
                        stateView.showEmpty();
                    }
                }, (t) -> {
                    // On a request error the held rows are kept but the empty state is shown.
                    swipeRefreshLayout.setRefreshing(false);
                    stateView.showEmpty();
                });
        addSubscription(disposable);
    }

    /**
     * Sends the user id of every row currently in the adapter, serialised as JSON under stuArr,
     * together with the job id as examId.
     */
    private void noticeSubmit() {
        showProgress("加载中...");
        Map<String, String> param = new HashMap<>();
        param.put("examId", jobId);
        List<String> studentIds = new ArrayList<>();
        // With no adapter or no data, an empty id list is still serialised and sent.
        if (adapter != null && adapter.getData() != null) {
            for (CorrectStudentBean student : adapter.getData()) {
                studentIds.add(student.getUserId());
            }
        }
        param.put("stuArr", GsonUtils.beanToJson(studentIds));
        param.put("jobType", "0");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0132", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe((s) -> {
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse =
                            GsonUtils.jsonTobean(s, type);
                    BaseResponse response = httpResponse.getSvcCont();
                    // An unsuccessful reply only closes the progress dialog; the button label and
                    // toast change only on success.
                    if (response.success()) {
                        btnNoticeSubmit.setText("再次催收");
                        showToast("催收成功");
                    }
                }, (t) -> dismissProgress());
        addSubscription(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, in addition to the load already started in onCreateView.
        requestData();
    }

    @Subscribe
    public void onEvent(CorrectRefreshEvent event){
        // Events with this instance's own status are ignored, which prevents a reload loop from
        // its own posts. TextUtils.equals also counts two nulls as equal.
        if(!TextUtils.equals(type,event.getType())){
            requestData();
        }
    }
}
