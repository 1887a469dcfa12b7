/*
 * Shows one paged list of online tests for the signed-in user, filtered by completion status,
 * class and subject, and opens a screen chosen by the row's state and job type when a row is
 * tapped. setView reads the fragment arguments, wires the adapter, retry, refresh and load-more
 * listeners, and starts the first reqData(true) call. reqData then feeds each page into the
 * adapter and moves the state view between loading, content, empty and retry. currentPage, list
 * and the adapter are shared by the refresh, load-more and event paths. A completion status of -1
 * leaves all of that unbuilt, and both event handlers skip work in that case.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.ui.onlinetest.family.SubjectExamDetailActivity;
import com.jalrolix.timeep.ui.onlinetest.family.SubjectTestDetailActivity;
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
import com.library.okhttp.entity.TestOnlineData;
import com.library.okhttp.model.TestOnLine;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class OnLineExamFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.rv_view)
    RecyclerView rvView;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.rl_content)
    FrameLayout rlContent;

    private StateView stateView;
    private OnLineExamAdapter adapter;
    private List<TestOnLine> list;
    private View notLoadingView;
    /**
     * Completion filter sent with every list request. With -1, setView shows only the empty view
     * and no list request is made.
     */
    private int completeStatus = -1;// 状态


    /**
     * Defaults used when the arguments carry no class or subject. A PreviewEvent can replace both,
     * and both are sent as they are in every list request.
     */
    private String classId="";
    private int subjectId=-1;
    /**
     * Zero-based index of the next page to fetch. Refresh resets it, and only a successful
     * response advances it.
     */
    private int currentPage;// 当前页
    private int pageSize = 10;// 每页多少条
    /**
     * When set and the status is 0, the row with this id is moved to the top of the first page.
     */
    private String testId;// 默认选中

    /**
     * subjectId travels as a string and setView parses it to an int, so it must be numeric
     * whenever it is not null.
     */
    public static OnLineExamFragment newInstance(int status,String id, String classId,String subjectId) {
        OnLineExamFragment fragment = new OnLineExamFragment();
        Bundle args = new Bundle();
        args.putInt("completeStatus", status);
        args.putString("classId", classId);
        args.putString("subjectId", subjectId);
        args.putString("testId", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves out classId, so setView keeps the empty-string default for it.
     */
    public static OnLineExamFragment newInstance(int status,String id, String subjectId) {
        OnLineExamFragment fragment = new OnLineExamFragment();
        Bundle args = new Bundle();
        args.putInt("completeStatus", status);
        args.putString("subjectId", subjectId);
        args.putString("testId", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fresh_list, container, false);
        ButterKnife.bind(this,view);
        // The state view is attached to the bound content frame, so ButterKnife.bind must have run
        // first.
        stateView = StateView.inject(rlContent);
        setView();
        return view;
    }

    private void setView() {
        if (getArguments() != null){
            completeStatus = getArguments().getInt("completeStatus",-1);
            testId = getArguments().getString("testId");
            // A present subjectId string replaces the -1 default after parsing, for example "5"
            // becomes 5.
            if(getArguments().getString("subjectId")!=null){
                subjectId = Integer.parseInt(getArguments().getString("subjectId"));
            }
            if(getArguments().getString("classId")!=null){
                classId=getArguments().getString("classId");
            }
        }
        // With no status there is nothing to query, so only the empty view is shown and list,
        // adapter and listeners stay unset.
        if (completeStatus == -1){
            stateView.showEmpty();
        }else{
            stateView.showLoading();
            // Retry, pull-to-refresh and load-more all go through reqData. Only load-more keeps
            // currentPage instead of restarting at 0.
            stateView.setOnRetryClickListener(() -> reqData(true));
            srlRefreshLayout.setOnRefreshListener(()->reqData(true));
            list = new ArrayList<>();
            adapter = new OnLineExamAdapter(R.layout.item_online_list, list);
            adapter.setOnLoadMoreListener(() -> reqData(false));

            rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvView.setAdapter(adapter);

            // Loads page 0 only after list and adapter exist, because the response writes into
            // both.
            reqData(true);
            rvView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TestOnLine testOnLine = (TestOnLine) adapter.getItem(position);

                    if (testOnLine!=null){
                        // Unread rows are reported as read first. The navigation below does not
                        // wait for that request.
                        if(testOnLine.getIsRead()==0){
                            reqIsRead(testOnLine);
                        }
                        if(testOnLine.getTestState()==0){
                            // With state 0 and the answer end date already passed, the expired
                            // screen opens for every job type. The date is compared against
                            // System.currentTimeMillis.
                            if(System.currentTimeMillis()>DateUtil.transformDateWithSecond(testOnLine.getAnswerEndDate())){
                                StaleDatedActivity.start(getContext(),testOnLine.getTestId(), testOnLine.getJobType()+"",testOnLine.getTestTitle());
                                return;
                            }
                            // Only job type 0 checks the start time before opening the test detail
                            // screen. Other job types go straight to the exam detail screen with
                            // the row's time frame.
                            if (testOnLine.getJobType()==0){
                                if (System.currentTimeMillis()<DateUtil.transformDateWithSecond(testOnLine.getAnswerStartDate())){
                                    showToast("对不起，答题时间未开始！");
                                    return;
                                }
                                // getTestId returns a string here, and it must parse as an int for
                                // both detail screens.
                                SubjectTestDetailActivity.start(getActivity(),-1,Integer.parseInt(testOnLine.getTestId()),testOnLine.getTestTitle(),testOnLine.getJobType());

                            }else {
                                SubjectExamDetailActivity.start(getActivity(), -1, Integer.parseInt(testOnLine.getTestId()), testOnLine.getTestTitle(), testOnLine.getJobType(),testOnLine.getTimeFrame());
                            }
                    } else if (testOnLine.getTestState()==2&&testOnLine.getJobType()==2){
                           //分析
                           ExamChildDetailActivity.start(getActivity(),testOnLine.getTestTitle(),testOnLine.getTestId(),testOnLine.getTestState(),testOnLine.getJobType() );
                        }else{// 状态
                            // Every remaining combination opens the status screen with the row's
                            // class id, including state 2 with a job type other than 2.
                            OnlineStatusActivity.start(getActivity(),testOnLine.getTestTitle(),testOnLine.getTestId(),testOnLine.getTestState(),testOnLine.getJobType(),testOnLine.getClassId
                                    ());
                        }

                    }
                }
            });
        }
    }

    /**
     * Reports that a test was opened. Job type 2 is sent as module type 19 and every other job
     * type as 20, and rows already marked read send nothing.
     */
    private void reqIsRead(TestOnLine testOnLine){
       if(testOnLine==null||testOnLine.getIsRead()==1){
           return;
       }
       // 模块类型
       int movduelType=20;
       if(testOnLine.getJobType()==2){
           movduelType=19;
       }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", movduelType);
        params.put("taskId", testOnLine.getTestId());
        params.put("userType", FastData.getUserType());
        // On success the row is flagged read in memory and the adapter redraws it without
        // reloading. Errors are dropped and the row stays unread, so the next tap sends the
        // request again.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047",params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Gson gson = new Gson();
                    ApiResponse<BaseData> data = gson.fromJson(response,new TypeToken<ApiResponse<BaseData>>(){}.getType());
                    if (data!=null&&data.getSvcCont()!=null&&data.getSvcCont().success()){
                        testOnLine.setIsRead(1);
                        adapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                });
        // Handed to the base fragment's addSubscription, the same as the list requests.
        addSubscription(disposable);



   }
    /**
     * 请求在线测试列表
     */
    private void reqData(boolean isRefresh) {
        // Refresh restarts at page 0. Load-more keeps currentPage, which already points past the
        // last page received.
        if (isRefresh) {
            currentPage = 0;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        // The user id is sent both as userId and as childId.
        map.put("childId", FastData.getUserId());
        map.put("classId", classId);
        map.put("subjectId", subjectId);
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);
        map.put("completeStatus", completeStatus);

        Disposable disposable = RequestCompat.getInstance(). setupParams("FUNCM0055", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    // Stops the pull-to-refresh spinner whether or not the service reports
                    // success.
                    if (srlRefreshLayout.isRefreshing())srlRefreshLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    ApiResponse<TestOnlineData> data = gson.fromJson(response, new TypeToken<ApiResponse<TestOnlineData>>() {}.getType());
                    if (data.getSvcCont().success()) {
                        List<TestOnLine> testOnLines = data.getSvcCont().getData();
                        stateView.showContent();
                        if (isRefresh) {
                            list.clear();
                            // With a preselected test on the unfinished tab, rows are copied into
                            // list in order except the match, which goes to index 0. For example,
                            // rows A, B, C with testId B become B, A, C. Otherwise the server's
                            // own list is handed to the adapter.
                            if (completeStatus == 0 && testId != null && testId.length() > 0) {//非完成状态，
                                for (TestOnLine onLine : testOnLines) {
                                    if (onLine.getTestId().equals(testId)) {
                                        list.add(0, onLine);
                                    } else {
                                        list.add(onLine);
                                    }
                                }

                                adapter.setNewData(list);
                            } else {
                                adapter.setNewData(testOnLines);
                            }
                        } else {
                            // Load-more appends the page to the rows already shown.
                            adapter.addData(testOnLines);// 会自动通知更新
                        }
                        // Ends the current load-more spinner before deciding whether more pages
                        // exist.
                        adapter.loadMoreComplete();

                        // Checked before currentPage is incremented, so an empty first page shows
                        // the empty view and a short page ends paging. With pageSize 10, a first
                        // page of 10 rows moves currentPage to 1, and a second page of 4 rows
                        // calls loadMoreEnd and moves it to 2.
                        if (currentPage == 0 && testOnLines.size() == 0) {
                            stateView.showEmpty();
                        } else {
                            if (testOnLines.size() < pageSize)
                                adapter.loadMoreEnd();
                        }

                        currentPage++;
                    } else {// 服务出错，显示老数据
                        // When the service reports failure, rows already shown stay visible and
                        // load-more is marked failed so it can be retried. With no rows, the retry
                        // view is shown instead.
                        if (adapter.getData() != null && adapter.getData().size() > 0) {
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreComplete();
                            stateView.showRetry();
                        }
                    }
                }, throwable -> {
                    // Network or parsing errors end loading and the spinner. The retry view
                    // appears only when the adapter holds no rows.
                    adapter.loadMoreComplete();
                    if (srlRefreshLayout.isRefreshing()) srlRefreshLayout.setRefreshing(false);
                    if (adapter.getData() == null || adapter.getData().size() <= 0) {
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Subscribe
    public void onEvent(TestEvent statusEvent) {
        // Reloads from page 0. The -1 guard matters because list and adapter are never created for
        // that status.
        if (completeStatus == -1)
            return;
        reqData(true);
    }
    @Subscribe
    public void onEvent(PreviewEvent event) {
        // 接收范围的选择
        if(event!=null && completeStatus != -1){
            classId=event.getClassId();
            subjectId=event.getSubjectId();
            stateView.showLoading();
            reqData(true);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }
}
