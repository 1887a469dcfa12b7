/*
 * Shows a teacher's paged list of online exams for one class, with pull-to-refresh, load-more and
 * filtering by review and deadline state. The class id and name arrive in the arguments bundle and
 * are read once, when the view is first built; the root view is then kept and reused each time the
 * view is recreated. Every reload goes through reqClassOnlineExam, which either restarts at page 0
 * or continues from currentPage, sends the current filters, and switches the StateView between
 * loading, content and empty. Event-bus subscriptions trigger refreshes, and tapping an item opens
 * a screen chosen by its job type and status.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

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
import com.jalrolix.timeep.ui.adapter.OnlineExamAdapter;
import com.jalrolix.timeep.ui.onlinetest.teach.event.CorrectEvent;
import com.jalrolix.timeep.ui.onlinetest.teach.event.OnlineTestSelectEvent;
import com.jalrolix.timeep.ui.publishtest.event.ClearEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.OnlineTestBean;
import com.library.model.response.OnlineTestListResponse;
import com.library.model.response.TestSubmitCountResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class OnlineExamTechFragment extends BaseFragment implements IEventBus{

    /**
     * Read from the arguments in onCreateView; classId also decides which filter events this
     * instance accepts.
     */
    String classId;
    String className;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    @Bind(R.id.fl_rootView)
    FrameLayout flContentView;
    private OnlineExamAdapter onlineExamAdapter;
    /**
     * Footer marking the end of the list. It is added when a page returns fewer than 10 items and
     * removed on the next successful non-empty refresh.
     */
    private View completeView;
    private StateView stateView;

    /**
     * Page number sent with the next request; a refresh resets it to 0 before sending.
     */
    private int currentPage = 0;  //请求data pageNumber数据
    /**
     * Both filters start empty and change only through an OnlineTestSelectEvent whose class id
     * matches; empty strings are sent as they are.
     */
    private String jobStatus= "";// 条件选择  筛选已批阅,未批阅
    private String jobType = ""; // 条件选择 筛选已截止,未截止


    /**
     * Kept across onDestroyView, so the adapter and loaded rows survive; only the first
     * onCreateView inflates the layout and issues a request.
     */
    View rootView;

    /**
     * Stores both values under the keys that onCreateView reads back, so the keys must stay in
     * sync.
     */
    public static OnlineExamTechFragment newInstance(String classId,String className){
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        OnlineExamTechFragment onlineExamFragment = new OnlineExamTechFragment();
        onlineExamFragment.setArguments(bundle);
        return onlineExamFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First creation only: binds views, reads arguments, builds the list, shows loading and
        // requests page 0. Later calls reuse this view without reloading.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_online_exam, container, false);
            ButterKnife.bind(this, rootView);
            classId = getArguments().getString("classId");
            className = getArguments().getString("className");
            setupView();
            // The state overlay is injected into the root frame; its retry action repeats a full
            // refresh.
            stateView = StateView.inject(flContentView);
            stateView.setOnRetryClickListener(() -> {
                reqClassOnlineExam(true);
            });
            stateView.showLoading();
            reqClassOnlineExam(true);
        }

        // A reused root view may still be attached to its old container; it must be detached
        // before it can be returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        // Rebinds on every call because onDestroyView unbinds and nulls the view fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void setupView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; rows arrive through setNewData or addData after each response.
        onlineExamAdapter = new OnlineExamAdapter(new ArrayList<>(), className);  //添加全部在线考试列表
        recyclerView.setAdapter(onlineExamAdapter);
        onlineExamAdapter  .openLoadAnimation();
        srLayout.setOnRefreshListener(() ->{
            reqClassOnlineExam(true);
        });

        onlineExamAdapter.setOnLoadMoreListener(() ->{
            reqClassOnlineExam(false);
        });


        // Item taps are caught by a touch listener on the RecyclerView, which passes the adapter
        // and position to the callbacks below.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }



            // If the unsubmitted count equals the student total, nobody has submitted and deletion
            // goes ahead. Otherwise the row's counts are refreshed and redrawn and a failure toast
            // is shown; for example, with stuSum 30 and 28 unsubmitted, submitCount becomes 2.
            private void handleSubmitCount(OnlineTestBean item, BaseQuickAdapter adapter, int position, String s) throws Exception {
                Type type = new TypeToken<BaseHttpResponse<TestSubmitCountResponse>>(){}.getType();
                BaseHttpResponse<TestSubmitCountResponse> response = GsonUtils.jsonTobean(s, type);
                TestSubmitCountResponse submitCountResponse = response.getSvcCont();
                if(submitCountResponse.success()){
                    if(submitCountResponse.getData().getUnsumitCount() == item.getStuSum()){
                        deleteTest(adapter, position, item);
                    }else {
                        dismissProgress();
                        item.setCorrectedCount(submitCountResponse.getData().getCorrectedCount());
                        item.setSubmitCount(item.getStuSum()-submitCountResponse.getData().getUnsumitCount());
                        adapter.notifyItemChanged(position);
                        showToast("删除失败！已有人提交！");
                    }
                }
            }

            private void handleSubmitCountError(Throwable throwable) throws Exception {
                showToast("删除失败！");
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineTestBean onlineTestBean = (OnlineTestBean)adapter.getItem(position);
                // Job type 2 opens the exam detail screen with the student count. Other types
                // route by status "1", "2" or "3", where "2" passes an extra true flag; any other
                // status does nothing.
                if( onlineTestBean.getJobType() == 2 ){
                    ExamDetailTeachActivity.start(getActivity(),classId,className,onlineTestBean.getStuSum(),onlineTestBean);
                }else {
                    if ("1".equals(onlineTestBean.getJobStatus())) {
                        OnlineCorrectDetailActivity.start(getActivity(), classId, className, onlineTestBean);
                    } else if ("2".equals(onlineTestBean.getJobStatus())) {
                        OnlineCorrectDetailActivity.start(getActivity(), classId, className, onlineTestBean,true);
                    } else if ("3".equals(onlineTestBean.getJobStatus())) {
                        CorrectContentActivity.start(getContext(), onlineTestBean.getId());
                    }
                }
            }
        });

        // Created once and reused, so the same footer view can be removed and added again.
        completeView = StateView.getLoadCompleteView(getContext());
    }

    //在线考试请求
    private void reqClassOnlineExam(boolean refresh){
        if(refresh){
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        // A null or empty class id is sent as an empty string.
        params.put("classId", TextUtils.isEmpty(classId)?"":classId);
        params.put("pageNum", currentPage+"");
        // Page size 10 must match the size check below that detects the last page.
        params.put("pageSize", "10");
        params.put("userId", FastData.getUserId());

        params.put("jobStatus", jobStatus);  //是否批阅
        params.put("jobType", jobType);  //是否截止
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0123", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    srLayout.setRefreshing(false);
                    Type type = new TypeToken<BaseHttpResponse<OnlineTestListResponse>>(){}.getType();
                    // The response arrives as a JSON string; the TypeToken keeps the generic
                    // wrapper type for Gson.
                    BaseHttpResponse<OnlineTestListResponse> response = GsonUtils.jsonTobean(s, type);
                    OnlineTestListResponse classInfoListResponse = response.getSvcCont();
                    // Content is shown before the success check, so the branches below can still
                    // switch to the empty view.
                    stateView.showContent();
                    if(classInfoListResponse.success()){
                        // Advanced only when a response reports success. For example, a refresh
                        // sends pageNum 0 and leaves 1, so the next load-more sends pageNum 1.
                        currentPage++;
                        if(refresh){
                            // An empty refresh shows the empty view and returns before the footer
                            // logic, leaving the adapter's earlier rows untouched.
                            if(classInfoListResponse.getData() == null || classInfoListResponse.getData().size() == 0){
                                stateView.showEmpty();
                                return ;
                            }
                            // The end footer is removed before new data is set, so a list that had
                            // reached its end can load more again.
                            onlineExamAdapter.removeFooterView(completeView);
                            onlineExamAdapter.setNewData(classInfoListResponse.getData());
                        }else{
                            onlineExamAdapter.addData(classInfoListResponse.getData());
                        }

                        // For example, a page of 7 items adds the end footer, while exactly 10
                        // leaves load-more active.
                        if(classInfoListResponse.getData().size() < 10){  //页面没了，显示加载完毕
                            onlineExamAdapter.addFooterView(completeView);
                        }
                    }
                    else {
                        // On a failed response, a refresh always shows empty, but a failed
                        // load-more shows empty only when nothing is loaded, so existing rows stay
                        // visible.
                        if(refresh){
                            stateView.showEmpty();
                        }else {
                            if(onlineExamAdapter.getData() == null || onlineExamAdapter.getData().size() == 0){  //没有已加载的数据
                                stateView.showEmpty();
                            }
                        }
                    }
                }, throwable -> {
                    // Errors follow the same rule as failed responses and also stop the refresh
                    // spinner.
                    srLayout.setRefreshing(false);
                    if(refresh){
                        stateView.showEmpty();
                    }else {
                        if(onlineExamAdapter.getData() == null || onlineExamAdapter.getData().size() == 0){  //没有已加载的数据
                            stateView.showEmpty();
                        }
                    }
                });
        addSubscription(subscribe);
    }


    /**
     * 删除考试
     */
    final void deleteTest(BaseQuickAdapter adapter, int position, OnlineTestBean item) {
        Map<String, String> param = new HashMap<>();
        // Sends the item's id with jobType "0" to the delete service.
        param.put("jobId", item.getId());
        param.put("jobType", "0");
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0115", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                }, throwable -> {
                });
        addSubscription(subscribe);
    }


    //点击批阅
    @Subscribe
    public void onCorrectEvent(CorrectEvent event){
        // A correction changes counts, so the list reloads from page 0.
        reqClassOnlineExam(true);
    }

    //是否批阅点击顶部条件选择
    @Subscribe
    public void onSelectEvent(OnlineTestSelectEvent event){
        // Events for other classes are ignored, so only the instance for the matching class adopts
        // the filters and reloads from page 0.
        if(event != null){
            if(TextUtils.equals(event.getClassId(), classId)){
                jobStatus = event.getJobStatus();
                jobType = event.getJobType();
                reqClassOnlineExam(true);
                srLayout.setRefreshing(true);
            }
        }
    }

    @Subscribe
    public void onNewTestEvent(ClearEvent event){
        // The spinner is turned on by hand because this refresh was not started by a swipe.
        srLayout.setRefreshing(true);
        reqClassOnlineExam(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields while rootView is kept, which is why onCreateView binds
        // again.
        ButterKnife.unbind(this);
    }

}
