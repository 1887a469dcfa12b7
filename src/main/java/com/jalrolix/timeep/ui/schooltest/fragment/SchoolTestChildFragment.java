/*
 * Shows a paged, three-column grid of tests for one completion status, loaded from the FUNCM0055
 * service and refreshed by pull, retry, load-more or bus events. The factory methods store status,
 * subject, class and test id in the arguments, and onCreateView binds the views before setView
 * reads them back. A status of -1 stops there with an empty state, while any other status builds
 * the grid, adapter and listeners and requests page 0. reqData shares currentPage across refresh
 * and load-more calls, and a tap marks the item read through FUNCM0047 and opens a screen chosen
 * by its state, type and dates.
 */
package com.jalrolix.timeep.ui.schooltest.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.ui.onlinetest.child.ExamChildDetailActivity;
import com.jalrolix.timeep.ui.onlinetest.family.SubjectExamDetailActivity;
import com.jalrolix.timeep.ui.onlinetest.family.SubjectTestDetailActivity;
import com.jalrolix.timeep.ui.previewdetails.events.PreviewEvent;
import com.jalrolix.timeep.ui.schooltest.PadOnlineStatusActivity;
import com.jalrolix.timeep.ui.schooltest.PadStaleDatedActivity;
import com.jalrolix.timeep.ui.schooltest.adapter.SchoolTestChildAdapter;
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

public class SchoolTestChildFragment extends BaseFragment implements IEventBus {
    /**
     * Zero-based page index sent with each request; a refresh resets it to 0 and each successful
     * response advances it by one.
     */
    private int currentPage;
    private int pageSize = 10;
    private StateView stateView;
    private View notLoadingView;
    /**
     * -1 means this tab loads nothing: setView shows the empty state and both event handlers
     * return early.
     */
    private int completeStatus = -1;
    private SchoolTestChildAdapter adapter;
    /**
     * Buffer for a refreshed page whose entries are reordered so the given testId comes first; it
     * is also handed to the adapter as its first backing list.
     */
    private List<TestOnLine> list;
    /**
     * Stays -1 unless a subjectId argument is given or a PreviewEvent replaces it.
     */
    private int subjectId = -1;
    private String testId;
    /**
     * Sent as an empty string when neither the arguments nor a PreviewEvent supply a class.
     */
    private String classId = "";
    @Bind(R.id.rv_view)
    RecyclerView rvView;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.rl_content)
    FrameLayout rlContent;

    /**
     * @param completeStatus 完成状态（-1：什么也没）
     * @param subjectId      科目
     * @param testId         活动id
     */
    public static SchoolTestChildFragment newInstance(int completeStatus, @Nullable String testId, String classId, String subjectId) {
        SchoolTestChildFragment schoolTestChildFragment = new SchoolTestChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("completeStatus", completeStatus);
        bundle.putString("classId", classId);
        bundle.putString("subjectId", subjectId);
        bundle.putString("testId", testId);
        schoolTestChildFragment.setArguments(bundle);
        return schoolTestChildFragment;
    }

    /**
     * @param completeStatus 完成状态（-1：什么也没）
     * @param subjectId      科目
     * @param testId         活动id
     */
    public static SchoolTestChildFragment newInstance(int completeStatus, @Nullable String testId, String subjectId) {
        SchoolTestChildFragment schoolTestChildFragment = new SchoolTestChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("completeStatus", completeStatus);
        bundle.putString("subjectId", subjectId);
        bundle.putString("testId", testId);
        schoolTestChildFragment.setArguments(bundle);
        return schoolTestChildFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_test_child, container, false);
        // Binding must come first because StateView.inject and setView use rlContent, rvView and
        // srlRefreshLayout.
        ButterKnife.bind(this, view);
        stateView = StateView.inject(rlContent);
        setView();
        return view;
    }

    private void setView() {
        if (getArguments() != null) {
            // A missing key falls back to -1, the same as the "nothing" status.
            completeStatus = getArguments().getInt("completeStatus", -1);
            testId = getArguments().getString("testId");
            if (getArguments().getString("subjectId") != null) {
                subjectId = Integer.parseInt(getArguments().getString("subjectId"));
            }
            if (getArguments().getString("classId") != null) {
                classId = getArguments().getString("classId");
            }

        }
        // In this branch no adapter or listeners are created, so adapter stays null for this
        // fragment.
        if (completeStatus == -1) {
            stateView.showEmpty();
        } else {
            stateView.showLoading();
            stateView.setOnRetryClickListener(() -> reqData(true));
            srlRefreshLayout.setOnRefreshListener(() -> reqData(true));
            list = new ArrayList<>();
            // 15dp converted to pixels; on a density of 2.0 this gives 30.
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
            rvView.setLayoutManager(new GridLayoutManager(mActivity, 3));
            Log.e("@@##", "++++++++space" + space);
            rvView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view,
                                           RecyclerView parent, RecyclerView.State state) {
                    // The column is the adapter position mod 3. With space 30, column 0 gets left
                    // 30 and right 10, column 1 gets 20 and 20, and column 2 gets 10 and 30, so
                    // every cell loses 40 pixels and the three keep equal widths.
                    outRect.bottom = space;
                    if (parent.getChildAdapterPosition(view) % 3 == 0) {
                        outRect.left = space;
                        outRect.right = space / 3;
                    } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                        outRect.left = space * 2 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }
                }
            });

            adapter = new SchoolTestChildAdapter(R.layout.item_school_test, list);
            // Load-more asks for the next page without resetting currentPage.
            adapter.setOnLoadMoreListener(() -> reqData(false));
            rvView.setAdapter(adapter);
            // The first load runs as a refresh, so it starts at page 0 and replaces the data.
            reqData(true);
            rvView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TestOnLine testOnLine = (TestOnLine) adapter.getItem(position);
                    // A tap on a position with no item does nothing.
                    if (testOnLine != null) {
                        // The read request runs in the background while navigation goes ahead
                        // without waiting for it.
                        if (testOnLine.getIsRead() == 0)
                            reqIsRead(testOnLine);
                        // For state 0, a past answer end date opens the stale screen; for job type
                        // 0 a start date still ahead shows a toast, otherwise the test detail
                        // opens; any other job type opens the exam detail with its time frame. The
                        // testId is parsed with Integer.parseInt for both detail screens.
                        if (testOnLine.getTestState() == 0) {
                            if (System.currentTimeMillis() > DateUtil.transformDateWithSecond(testOnLine.getAnswerEndDate())) {
                                PadStaleDatedActivity.start(getContext(), testOnLine.getTestId(), testOnLine.getJobType() + "", testOnLine.getTestTitle());
                            } else {
                                if (testOnLine.getJobType() == 0) {
                                    if (System.currentTimeMillis() < DateUtil.transformDateWithSecond(testOnLine.getAnswerStartDate()))
                                        showToast("对不起，答题时间未开始！");
                                    else
                                        SubjectTestDetailActivity.start(getActivity(), -1, Integer.parseInt(testOnLine.getTestId()), testOnLine.getTestTitle(), testOnLine.getJobType());
                                } else
                                    SubjectExamDetailActivity.start(getActivity(), -1, Integer.parseInt(testOnLine.getTestId()), testOnLine.getTestTitle(), testOnLine.getJobType(), testOnLine.getTimeFrame());
                            }
                        } else if (testOnLine.getTestState() == 2 && testOnLine.getJobType() == 2) {
                            // Only the pairing of state 2 with job type 2 goes to the child exam
                            // detail; every other state and type combination opens the status
                            // screen below.
                            ExamChildDetailActivity.start(getActivity(), testOnLine.getTestTitle(), testOnLine.getTestId(), testOnLine.getTestState(), testOnLine.getJobType());
                        } else {
                            PadOnlineStatusActivity.start(getActivity(), testOnLine.getTestTitle(), testOnLine.getTestId(), testOnLine.getTestState(), testOnLine.getJobType(), testOnLine.getClassId());
                        }

                    }
                }
            });
        }

    }


    private void reqIsRead(TestOnLine testOnLine) {
        // Returns early for a null item or one already marked read (1).
        if (testOnLine == null || testOnLine.getIsRead() == 1)
            return;
        // Module type 20 is sent by default and 19 for job type 2, under the key spelled
        // "moudleType".
        int modelType = 20;
        if (testOnLine.getJobType() == 2) {
            modelType = 19;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", modelType);
        params.put("taskId", testOnLine.getTestId());
        params.put("userType", FastData.getUserType());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    ApiResponse<BaseData> data = new Gson().fromJson(response, new TypeToken<ApiResponse<BaseData>>() {
                    }.getType());
                    // Only a successful reply flips the local flag and redraws the whole list;
                    // errors are ignored.
                    if (data != null && data.getSvcCont() != null && data.getSvcCont().success()) {
                        testOnLine.setIsRead(1);
                        adapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                });
        addSubscription(disposable);

    }

    private void reqData(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 0;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        // childId is sent with the same value as userId.
        map.put("childId", FastData.getUserId());
        map.put("classId", classId);
        map.put("subjectId", subjectId);
        // Sends the page index as it stands at call time; the success handler increments it
        // afterwards.
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);
        map.put("completeStatus", completeStatus);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0055", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // Stops the pull-to-refresh spinner whether the reply succeeds or fails at
                    // service level.
                    if (srlRefreshLayout.isRefreshing())
                        srlRefreshLayout.setRefreshing(false);
                    ApiResponse<TestOnlineData> data = new Gson().fromJson(response, new TypeToken<ApiResponse<TestOnlineData>>() {
                    }.getType());
                    if (data.getSvcCont().success()) {
                        List<TestOnLine> testOnLines = data.getSvcCont().getData();
                        stateView.showContent();
                        if (isRefresh) {//刷新
                            list.clear();
                            // When status is 0 and testId is non-empty, matching entries move to
                            // the front, so [A, B, C] with testId B becomes [B, A, C]. Each match
                            // is inserted at index 0, so several matches end up in reverse order;
                            // later pages are never reordered.
                            if (completeStatus == 0 && testId != null && testId.length() > 0) {//指定的testId排在首位
                                for (TestOnLine testOnLine : testOnLines) {
                                    if (testOnLine.getTestId().equals(testId))
                                        list.add(0, testOnLine);
                                    else
                                        list.add(testOnLine);
                                }
                                adapter.setNewData(list);
                            } else
                                adapter.setNewData(testOnLines);

                        } else {
                            // Later pages are appended to what is already shown.
                            adapter.addData(testOnLines);
                        }
                        adapter.loadMoreComplete();
                        // An empty first page switches to the empty state. A page shorter than
                        // pageSize, such as 7 of 10, ends load-more so no further page is
                        // requested.
                        if (currentPage == 0 && testOnLines.size() == 0) {
                            stateView.showEmpty();
                        } else if (testOnLines.size() < pageSize) {
                            adapter.loadMoreEnd();
                        }
                        // Advances even after an empty or short page, so the next load-more asks
                        // for the page after this one.
                        currentPage++;

                    } else {
                        // A service failure keeps existing rows and marks load-more as failed;
                        // with no rows it switches to the retry view instead.
                        if (adapter.getData() != null && adapter.getData().size() > 0) {
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreComplete();

                            stateView.showRetry();
                        }

                    }
                }, throwable -> {
                    // On a request error both spinners stop, and the retry view appears only when
                    // nothing is shown yet.
                    adapter.loadMoreComplete();
                    if (srlRefreshLayout.isRefreshing())
                        srlRefreshLayout.setRefreshing(false);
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
    public void onEvent(TestEvent testEvent) {
        // Tabs with status -1 ignore the event; the others reload from page 0.
        if (completeStatus == -1)
            return;
        reqData(true);
    }

    @Subscribe
    public void onEvent(PreviewEvent previewEvent) {
        if (previewEvent != null && completeStatus != -1) {
            // Replaces the class and subject filters from the event, then shows loading and
            // reloads from page 0.
            classId = previewEvent.getClassId();
            subjectId = previewEvent.getSubjectId();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields.
        ButterKnife.unbind(this);
    }
}
