/*
 * Shows the student's online tests as a paged, pull-to-refresh list backed by OnlineTestAdapter.
 * Refresh, retry and load-more all go through reqData, which keeps a page counter and the current
 * class, subject and paper-type filters, and switches the StateView between loading, content,
 * empty and retry. EventBus filter and status events replace the filters and reload from page
 * zero. Tapping a row opens the analysis screen with a grade from calGradle, while tapping a row's
 * correction badge opens either the correction screen or the already-corrected screen.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.jalrolix.timeep.ui.onlinetest.student.correct.StudentAnalyzeHorizontalActivity;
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

/**
 * 学生线上考试 / 已完成
 */
public class OnlineTestCompleteFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.rv_view)
    RecyclerView rvView;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.rl_content)
    FrameLayout rlContent;

    private StateView stateView;
    private OnlineTestAdapter adapter;

    /**
     * Every filter starts empty and is sent unchanged in each request until a filter event
     * replaces it.
     */
    private String classId = "";//真实班级的id，用来筛选出不同班级的作业
    private String subjectName = "";
    private String jobType = "";//全部类型
    private String jobTypeName;
    private int subjectId = -1;
    /**
     * Zero-based page number for the next request. It is reset to 0 on refresh and advanced only
     * after a successful response.
     */
    private int currentPage;
    /**
     * Also serves as the last-page test: a response shorter than this ends load-more.
     */
    private int pageSize = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fresh_list, container, false);
        // ButterKnife must bind before StateView.inject, because rlContent is null until then;
        // setView needs both stateView and the bound list.
        ButterKnife.bind(this, view);
        stateView = StateView.inject(rlContent);
        setView();
        return view;
    }

    private void setView() {
        // Start in the loading state. Retry and pull-to-refresh reload from page zero, while
        // load-more asks for the next page.
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> reqData(true));
        srlRefreshLayout.setOnRefreshListener(() -> reqData(true));
        adapter = new OnlineTestAdapter();
        adapter.setOnLoadMoreListener(() -> reqData(false));
        rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvView.setAdapter(adapter);
        //作业项点击
        rvView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the current data, so a tap on a
                // stale position does nothing.
                OnlineTestObj item = OnlineTestCompleteFragment.this.adapter.getItem(position);
                //打开试卷分析
                if (item != null) {
                    String gradle = calGradle(item);
                    // The grade is recomputed with the same rule as the row so the analysis screen
                    // shows the same label. A missing paper type opens as type 1, the screen's
                    // default.
                    StudentAnalyzeHorizontalActivity.start(getActivity(), item, item.getPaperName(), TextUtils.isEmpty(item.getPaperType()) ? 1 : Integer.parseInt(item.getPaperType()), gradle);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(OnlineTestCompleteFragment.this.adapter, view, position);
                // Only the correction badge is handled here; its modifyStatus decides which screen
                // opens.
                OnlineTestObj item = OnlineTestCompleteFragment.this.adapter.getItem(position);
                if (item != null) {
                    Log.e("ModifyStatus", String.valueOf(item.getModifyStatus()));
                    // Status "1" opens the detail screen to correct the answers, "3" opens the
                    // already-corrected view, and "2" or any other value takes no action.
                    if (TextUtils.equals(item.getModifyStatus(), "1")) { //去纠错
                        OnlineTestDetailActivity.start(getActivity(), item.getJobCode(), item.getRealClassId(), item.getPaperName(), item.getUserJobId(), true, 1, 0);
                    } else if (TextUtils.equals(item.getModifyStatus(), "3")) {//已纠错
                        OnlineTestCorrectSubscribedActivity.start(getContext(), item);
                    }
                }

            }
        });
        // The first load runs as a refresh, so it starts at page zero and replaces the adapter's
        // empty data.
        reqData(true);
    }

    /**
     * 修改未读状态
     */
    private void reqIsRead(TestOnLine item) {
        if (item == null || item.getIsRead() == 1) return;
        //根据类型，组装不同的请求参数
        int moudleType = 20;//默认是20
        if (item.getJobType() == 2) {
            moudleType = 19;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("userId", FastData.getUserId());
        param.put("moudleType", moudleType);
        param.put("taskId", item.getTestId());
        param.put("userType", FastData.getUserType());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0047", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(stringApiResponse -> {
                    ApiResponse<BaseData> response = new Gson().fromJson(stringApiResponse,
                            new TypeToken<ApiResponse<BaseData>>() {
                            }.getType());
                    //无论成功与否 null 判断
                    if (response != null && response.getSvcCont() != null) {
                        if (response.getSvcCont().success()) {//判断成功
                            //修改列表的读取状态， 并刷新
                            item.setIsRead(1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    /**
     * 取服务器数据
     *
     * @param isRefresh
     */
    private void reqData(boolean isRefresh) {
        // A refresh restarts paging; load-more keeps currentPage, which already points one past
        // the last page loaded.
        if (isRefresh) {
            currentPage = 0;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", FastData.getUserId());
        // createdate and endDate are always sent empty. The filter fields fill the rest, and
        // jobType goes out under the key paperType.
        param.put("createdate", "");
        param.put("endDate", "");
        param.put("realClassId", classId);
        param.put("subjectName", subjectName);
        param.put("paperType", jobType);
        param.put("pageNum", currentPage);
        param.put("pageSize", pageSize);
        // The reply arrives as a JSON string and is parsed with Gson into an ApiResponse wrapping
        // OnlineTestResponse.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019092", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(stringApiResponse -> {
                    // The refresh spinner is stopped on every response, whether or not the service
                    // reports success.
                    if (srlRefreshLayout.isRefreshing()) srlRefreshLayout.setRefreshing(false);
                    ApiResponse<OnlineTestResponse> response = new Gson().fromJson(stringApiResponse,
                            new TypeToken<ApiResponse<OnlineTestResponse>>() {
                            }.getType());
                    if (response.getSvcCont().success()) {//判断成功
                        List<OnlineTestObj> dataList = response.getSvcCont().getData();
                        // showContent runs before the empty check, so an empty first page ends on
                        // the empty view rather than the list.
                        stateView.showContent();
                        // A refresh replaces the rows; a load-more appends to them.
                        if (isRefresh) {
                            adapter.setNewData(dataList);
                        } else {
                            adapter.addData(dataList);
                        }
                        // loadMoreComplete clears the footer's loading state before loadMoreEnd
                        // may mark the end of the data.
                        adapter.loadMoreComplete();
                        // currentPage is still 0 only for the first page, so only an empty first
                        // page shows the empty view. Example: pages of 10 and then 4 rows are sent
                        // with pageNum 0 and 1, and the 4-row page calls loadMoreEnd.
                        if (currentPage == 0 && dataList.size() == 0) {
                            stateView.showEmpty();
                        } else if (dataList.size() < pageSize) {
                            adapter.loadMoreEnd();
                        }
                        // Because the counter moves only on success, a page that fails is
                        // requested again by the next load-more.
                        currentPage++;
                    } else {
                        // If rows are already shown, a failed reply marks the load-more footer as
                        // failed and keeps the list; if there are none, the screen switches to the
                        // retry view.
                        if (adapter.getData().size() > 0) {
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreComplete();
                            stateView.showRetry();
                        }
                    }
                }, throwable -> {
                    // A thrown error, such as a network or parse failure, likewise keeps existing
                    // rows and shows the retry view only when the list is empty.
                    adapter.loadMoreComplete();
                    if (srlRefreshLayout.isRefreshing()) srlRefreshLayout.setRefreshing(false);
                    if (adapter.getData().size() > 0) return;
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEvent(TestEvent event) {//更新作业状态事件
        // A test status change reloads from page zero with the current filters.
        reqData(true);
    }

    @Subscribe
    public void onEvent(PreviewEvent event) {//筛选条件变化
        // Each filter event updates only the fields it carries, shows the loading view and
        // restarts from page zero; fields it does not carry keep their earlier values.
        if (event != null) {
            classId = event.getClassId();
            subjectId = event.getSubjectId();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Subscribe
    public void onEvent(SchoolTestFilterSectionEvent event) {//筛选条件变化
        if (event != null) {
            // This event changes the class and the subject but keeps the current paper type.
            classId = event.getRealClassId();
            subjectName = event.getSubjectName();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Subscribe
    public void onEvent(SchoolTestFilterEvent event) {//筛选条件变化
        if (event != null) {
            // This event's subjectId field is stored as the class filter, and its jobType becomes
            // the paperType request parameter.
            classId = event.subjectId;
            subjectName = event.subjectName;
            jobType = event.jobType;
            jobTypeName = event.jobTypeName;
            stateView.showLoading();
            reqData(true);
        }
    }

    /**
     * 测评等级：测评正确率达到85%及以上就是A级，达到75%及以上就是B级，达到60%及以上就是C级，60%以下就是D级.
     */
    private String calGradle(OnlineTestObj item) {
        // Uses the same grading rule as the adapter, so the analysis screen receives the same
        // label the row shows. Blank, non-numeric or zero-denominator inputs leave the ratio at 0
        // and give D. Example: 12 right of 20 is exactly 0.6 in float arithmetic, so it reaches
        // the C band.
        float levelCount = 0;
        if ("1".equals(item.getPaperType())) {
            if (!TextUtils.isEmpty(item.getTotalCount()) && !TextUtils.isEmpty(item.getRightCount())) {
                try {
                    float totalCount = Float.valueOf(item.getTotalCount());
                    float rightCount = Float.valueOf(item.getRightCount());
                    if (totalCount != 0) {
                        levelCount = rightCount / totalCount;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!TextUtils.isEmpty(item.getTotalScore()) && !TextUtils.isEmpty(item.getPaperScore())) {
                try {
                    float totalScore = Float.valueOf(item.getTotalScore());
                    float paperScore = Float.valueOf(item.getPaperScore());
                    if (paperScore != 0) {
                        levelCount = totalScore / paperScore;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String gradle = "";
        if (levelCount >= 0.85F) {
            gradle = "测评等级: A";
        } else if (levelCount >= 0.75F) {
            gradle = "测评等级: B";
        } else if (levelCount >= 0.6F) {
            gradle = "测评等级: C";
        } else {
            gradle = "测评等级: D";
        }
        // Every path assigns one of the four labels before this return.
        return gradle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown nulls the view fields through the generated binder, so
        // later code must not touch them.
        ButterKnife.unbind(this);
    }
}
