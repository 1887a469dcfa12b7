/*
 * Shows the child's assessment grade records in a three-column grid. The list is reloaded whole on
 * first display, on pull-to-refresh, on retry and on a filter event with position 0. reqData posts
 * the FUNCM0060 request with the user, class, subject and child ids and, on a successful non-empty
 * reply, replaces the adapter data; other outcomes switch the state view to empty or retry.
 * Tapping a record sends a read request and, when it succeeds, flags the tapped item and redraws
 * the grid. There is no paging, so each load replaces the whole list.
 */
package com.jalrolix.timeep.ui.ipadpackage.growthportfolio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.jalrolix.timeep.ui.studentgrade.teach.StudentGradeTeachAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.GradeDetailObj;
import com.library.okhttp.entity.StudentGradeData;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 成长档案袋-考核成绩
 */
public class PadEvaluationReportFragment extends BaseFragment implements IEventBus {

    /**
     * Holds the grade rows; each successful load hands it a new list through setNewData.
     */
    StudentGradeTeachAdapter studentGradeTeachAdapter;
    ArrayList<GradeDetailObj> studentObjArrayList;
    LineChart chart;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_root)
    FrameLayout llRoot;
    @Bind(R.id.tv_null)
    TextView tvNull;

    /**
     * Filter values sent as classId and subjectId; the event handler replaces both, and subjectId
     * starts as null.
     */
    String classId = "";
    String subjectId;
    /**
     * When set and non-empty, id singles out a record in reqData's loop; otherwise every record
     * goes to temp.
     */
    String id;

    private StateView stateView;

    public static PadEvaluationReportFragment getInstance() {
        Bundle args = new Bundle();
        PadEvaluationReportFragment fragment = new PadEvaluationReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_evaluation_report_pad, container, false);
        ButterKnife.bind(this, rootView);
        setUpView();
        // The loading state comes first; reqData's callbacks replace it.
        stateView.showLoading();
        reqData();
        return rootView;
    }

    private void setUpView() {
        stateView = StateView.inject(llRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        View headerView = View.inflate(getActivity(), R.layout.item_header_grade, null);
        chart = (LineChart) headerView.findViewById(R.id.chart);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        studentGradeTeachAdapter = new StudentGradeTeachAdapter(R.layout.item_grade_detail_pad, studentObjArrayList, true);
        mRecyclerView.setAdapter(studentGradeTeachAdapter);
        studentGradeTeachAdapter.openLoadAnimation();

        // Refresh, retry and filter changes all call the same reqData, so each one refetches the
        // full list.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData();
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data; reqIsRead keeps the item at that
                // index for the read reply.
                GradeDetailObj gradeDetailObj = (GradeDetailObj) adapter.getItem(position);
                reqIsRead(gradeDetailObj.getRecordId(), position);
            }
        });
    }

    private void reqData() {
        // flag is fixed at "1", searchkey is empty, and paramId carries the child id from
        // FastData.
        Map<String, Object> param = new HashMap<>(5);
        param.put("userId", FastData.getUserId());
        param.put("classId", classId);
        param.put("subjectId", subjectId);
        param.put("paramId", FastData.getChildId());
        param.put("flag", "1");
        param.put("searchkey", "");
        // Posted as service FUNCM0060 through RequestCompat on the io schedulers; the disposable
        // goes to addSubscription.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0060", param).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Stop the spinner on success. The error path stops it too.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        ApiResponse<StudentGradeData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<StudentGradeData>>() {
                        }.getType());
                        // A null svcCont shows the empty state. A failed response toasts when
                        // error text exists, and shows the retry view.
                        if (response.getSvcCont() == null) {
                            stateView.showEmpty();
                        } else {
                            if (response.getSvcCont().success()) {
                                List<GradeDetailObj> data = response.getSvcCont().getData();
                                if (data != null && data.size() > 0) {
                                    stateView.showContent();
                                    // temp collects the rows to show and becomes the adapter's
                                    // data; a record matching a non-empty id is not copied into
                                    // it.
                                    List<GradeDetailObj> temp = new ArrayList<>();
                                    for (GradeDetailObj obj : data) {
                                        if (!TextUtils.isEmpty(id) && obj.getRecordId().equals(id)) {
                                            data.add(0, obj);
                                        } else {
                                            temp.add(obj);
                                        }
                                    }
                                    // Both the grid and tvNull are hidden when temp is empty and
                                    // shown when it is not; the null checks cover replies that
                                    // arrive after unbind.
                                    if (temp == null || temp.size() == 0) {
                                        if (mRecyclerView != null && tvNull != null) {
                                            mRecyclerView.setVisibility(View.INVISIBLE);
                                            tvNull.setVisibility(View.INVISIBLE);
                                        }
                                        stateView.showEmpty();
                                    } else {
                                        if (mRecyclerView != null && tvNull != null) {
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                            tvNull.setVisibility(View.VISIBLE);
                                        }
                                        stateView.showContent();
                                        // setNewData replaces the adapter's data with temp.
                                        studentGradeTeachAdapter.setNewData(temp);
                                    }
                                } else {
                                    // A successful reply with null or empty data also ends on the
                                    // empty state.
                                    stateView.showEmpty();
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.getSvcCont().getErrorInfo())) {
                                    showToast(response.getSvcCont().getErrorInfo());
                                }
                                stateView.showRetry();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure stops the spinner and switches to the retry view.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * 设置已读
     *
     * @param recordId
     * @param position
     */
    private void reqIsRead(String recordId, final int position) {
        // Module type 15 and user type 1 go out as strings, with the record id as taskId.
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", String.valueOf(15));
        params.put("taskId", String.valueOf(recordId));
        params.put("userType", String.valueOf(1));
        // The item is taken when the request starts, so the reply flags that same object rather
        // than whatever occupies position when it arrives.
        final GradeDetailObj item = studentGradeTeachAdapter.getItem(position);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    // Only a successful body sets isNew to 1; a failed body or a request error
                    // leaves the item as it was.
                    if (baseResponse.success()) {
                        item.setIsNew(1);
                        studentGradeTeachAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    // 获取数据失败
                });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEventFilterSection(FilterSectionEvent event) {
        // Position 0 selects this fragment; the daily-comment fragment answers position 1.
        if (event.getPosition() == 0) {
            classId = event.getClassId();
            subjectId = event.getSubjectId();
            reqData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the four bound views, which the null checks in reqData's callbacks allow
        // for.
        ButterKnife.unbind(this);
    }
}
