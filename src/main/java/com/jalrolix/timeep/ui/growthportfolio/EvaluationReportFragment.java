/*
 * Shows the current user's list of grade evaluation records and lets a tap mark one record as
 * read. onCreateView binds the views and runs setUpView, which wires the state view, the adapter,
 * pull-to-refresh and item clicks. It then calls reqData, which posts service FUNCM0060 and fills
 * the adapter from the reply. A retry tap, a pull-to-refresh or a FilterSectionEvent at position 0
 * runs reqData again with the current classId and subjectId. A row tap sends FUNCM0047 through
 * reqIsRead and sets isNew on the matching rows.
 */
package com.jalrolix.timeep.ui.growthportfolio;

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
 * 评价报告、学生成长报告单
 */

public class EvaluationReportFragment extends BaseFragment implements IEventBus {

    /**
     * Bound in onCreateView and nulled in onDestroyView, so request callbacks that arrive later
     * check mSwipeRefreshLayout, mRecyclerView and tvNull for null before touching them.
     */
    @Bind(R.id.ll_root)
    FrameLayout llRoot;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Assigned in setUpView from a header layout that is inflated without a parent.
     */
    LineChart chart;
    StudentGradeTeachAdapter studentGradeTeachAdapter;
    /**
     * Passed to the adapter as its first data before any request returns; each later load replaces
     * the adapter's list through setNewData.
     */
    ArrayList<GradeDetailObj> studentObjArrayList;

    /**
     * Builds the fragment with an empty argument Bundle, so the filter starts at classId "" and
     * subjectId null until a FilterSectionEvent changes them.
     */
    public static EvaluationReportFragment getInstance() {
        Bundle args = new Bundle();
        EvaluationReportFragment fragment = new EvaluationReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sent with every FUNCM0060 request; only onEventFilterSection replaces classId and subjectId.
     */
    String classId = "";
    String subjectId;
    @Bind(R.id.tv_null)
    TextView tvNull;
    /**
     * When non-empty, reqData moves the record whose recordId equals this value to the top of the
     * list; this class never assigns it.
     */
    String id;

    /**
     * Created in setUpView over llRoot, so setUpView must run before any showLoading, showEmpty or
     * showRetry call.
     */
    private StateView stateView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_evaluation_report, container, false);
        ButterKnife.bind(this, rootView);
        setUpView();
        // The loading state stays until a reqData callback switches it to content, empty or retry.
        stateView.showLoading();
        reqData();
        return rootView;
    }

    private void setUpView() {
        // inject needs llRoot to be bound already, which is why ButterKnife.bind runs before
        // setUpView.
        stateView = StateView.inject(llRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        View headview = View.inflate(getActivity(), R.layout.item_header_grade, null);
        chart = (LineChart) headview.findViewById(R.id.chart);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        studentGradeTeachAdapter = new StudentGradeTeachAdapter(R.layout.item_grade_detail, studentObjArrayList);
        mRecyclerView.setAdapter(studentGradeTeachAdapter);
        studentGradeTeachAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData();
            }
        });
        // Passes only the tapped row's recordId to reqIsRead, which matches rows by that id rather
        // than by position.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GradeDetailObj gradeDetailObj = (GradeDetailObj) adapter.getItem(position);
                reqIsRead(gradeDetailObj.getRecordId(), position);
            }
        });
    }

    private void reqData() {
        // userId and paramId (the child id) come from FastData, flag is always "1" and searchkey
        // is empty. The capacity of 5 is only a sizing hint, and the map grows to hold the six
        // entries.
        Map<String, Object> param = new HashMap<>(5);
        param.put("userId", FastData.getUserId());
        param.put("classId", classId);
        param.put("subjectId", subjectId);
        param.put("paramId", FastData.getChildId());
        param.put("flag", "1");
        param.put("searchkey", "");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0060", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The refresh spinner is stopped before the reply is examined, so a
                        // pull-to-refresh stops spinning whatever the outcome.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        Gson gson = new Gson();
                        ApiResponse<StudentGradeData> response = gson.fromJson(s, new TypeToken<ApiResponse<StudentGradeData>>() {
                        }.getType());
                        // A missing svcCont shows the empty view. Success with non-empty data
                        // shows the list, and success with null or empty data shows the empty
                        // view. A failed reply only shows a toast when errorInfo is non-empty,
                        // which leaves the state view as it was, for example still loading on the
                        // first load.
                        if (response.getSvcCont() == null) {
                            stateView.showEmpty();
                        } else if (response.getSvcCont().success()) {
                            List<GradeDetailObj> data = response.getSvcCont().getData();
                            if (data != null && data.size() > 0) {
                                stateView.showContent();
                                List<GradeDetailObj> temp = new ArrayList<>();
                                // A record whose recordId equals id is inserted at index 0 and the
                                // others keep the server order. For example, [A, B, C] with id
                                // equal to B's recordId becomes [B, A, C]. When id is non-empty,
                                // each record's recordId must be non-null, because equals is
                                // called on it.
                                for (GradeDetailObj obj : data) {
                                    if (!TextUtils.isEmpty(id) && obj.getRecordId().equals(id)) {
                                        temp.add(0, obj);
                                    } else {
                                        temp.add(obj);
                                    }
                                }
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
                                    // setNewData replaces the whole list, so after a refresh or a
                                    // filter change only the latest reply is shown.
                                    studentGradeTeachAdapter.setNewData(temp);
                                }
                            } else
                                stateView.showEmpty();
                        } else if (response.getSvcCont().getErrorInfo().length() > 0)
                            showToast(response.getSvcCont().getErrorInfo());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Any error from the request leads to the retry view, whose click calls
                        // reqData again with the same filter.
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Marks one record as read (FUNCM0047). moudleType 15 and userType 1 are fixed values sent as
     * strings. On success the row with the same recordId in the current list is flagged with isNew
     * 1 and the whole list is redrawn. Failures are ignored and the row keeps its state.
     */
    private void reqIsRead(String RECORDID, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", String.valueOf(15));
        params.put("taskId", String.valueOf(RECORDID));
        params.put("userType", String.valueOf(1));
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    if (baseResponse.success()) {
                        for (GradeDetailObj obj : studentGradeTeachAdapter.getData()) {
                            // Rows are matched by recordId, so every row carrying that id is
                            // flagged, even if the list was reloaded between the tap and the
                            // reply.
                            if (RECORDID != null && RECORDID.equals(obj.getRecordId())) {
                                obj.setIsNew(1);
                            }
                        }
                        studentGradeTeachAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEventFilterSection(FilterSectionEvent event) {
        // Events at any other position are ignored. At position 0, the new class and subject
        // replace the filter and the list is reloaded.
        if (event.getPosition() == 0) {
            classId = event.getClassId();
            subjectId = event.getSubjectId();
            reqData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null, and callbacks that are still pending rely on the
        // null checks in reqData.
        ButterKnife.unbind(this);
    }
}
