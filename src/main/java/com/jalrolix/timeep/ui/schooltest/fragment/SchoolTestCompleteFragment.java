/*
 * Shows completed online tests as a paged three-column grid loaded from a backend service, and
 * reloads from the first page whenever a filter or selection event arrives over the event bus.
 * onCreateView binds the views, wraps the content frame in a StateView and calls setView, which
 * wires retry, pull-to-refresh and load-more to reqData and requests the first page. reqData
 * builds its query from fields the event handlers set and from the static type and subject
 * selections, and uses currentPage so later calls append rows. Tapping an item opens an analysis
 * screen with a grade computed by calGradle, while tapping an item's child view routes by modify
 * status.
 */
package com.jalrolix.timeep.ui.schooltest.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.api.model.response.OnlineTestResponse;
import com.jalrolix.timeep.support.events.SchoolEventEvent;
import com.jalrolix.timeep.support.events.SchoolTestFilterEvent;
import com.jalrolix.timeep.support.events.SchoolTestFilterSectionEvent;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.ui.previewdetails.events.PreviewEvent;
import com.jalrolix.timeep.ui.schooltest.PadOnlineTestCorrectSubscribedActivity;
import com.jalrolix.timeep.ui.schooltest.PadOnlineTestDetailActivity;
import com.jalrolix.timeep.ui.schooltest.SchoolTestChildNewActivity;
import com.jalrolix.timeep.ui.schooltest.adapter.SchoolTestIpad3Adapter;
import com.jalrolix.timeep.ui.schooltest.analyse.activity.PadStudentAnalyzeHorizontalActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.model.entity.DictObj;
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

public class SchoolTestCompleteFragment extends BaseFragment implements IEventBus {


    @Bind(R.id.rv_view)
    RecyclerView rvView;

    @Bind(R.id.rl_content)
    FrameLayout rlContent;

    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    /**
     * Switches the content frame between the loading, content, empty and retry views.
     */
    private StateView stateView;

    private SchoolTestIpad3Adapter adapter;
    /**
     * Zero-based page index sent as pageNum: reset to 0 on refresh and incremented only after a
     * page loads successfully.
     */
    private int currentPage;
    /**
     * Sent as realClassId, and empty until a preview or filter event sets it.
     */
    private String classId = "";
    private String subjectName = "";
    /**
     * Static, so a selection from SchoolEventEvent is shared by every instance of this fragment
     * and is kept when the fragment is recreated.
     */
    private static DictObj typeObj = null;
    private static DictObj subjectObj = null;
    private String jobType = "";
    private String jobTypeName;
    private int subjectId = -1;

    /**
     * Also the end-of-list test: a page with fewer rows than this closes load-more.
     */
    private int pageSize = 10;
    /**
     * The latest page request, disposed on refresh so an older query's response cannot land after
     * the new one.
     */
    private Disposable pageDisposable;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before StateView.inject, because rlContent is null until bound, and
        // setView needs stateView.
        View inflate = inflater.inflate(R.layout.fragment_fresh_list, container, false);
        ButterKnife.bind(this, inflate);
        stateView = StateView.inject(rlContent);
        setView();
        return inflate;
    }

    /**
     * Stores the type and subject selections in the static fields, clears the list and reloads
     * from page 0, then calls setSelectTab(2) on the activity.
     */
    @Subscribe
    public void mSchoolEventEvent(SchoolEventEvent event) {
        Log.e("@@##","++++++here???");
        if (event != null) {
            typeObj = event.getTypeObj();
            subjectObj = event.getSubjectObj();
            // Clearing first keeps rows from the previous query out of view while the new one
            // loads.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);

            SchoolTestChildNewActivity.setSelectTab(2);

        }else{
            Log.e("@@##","++++++noEvent");
        }
    }



    private void setView() {
        stateView.showLoading();

        // Retry and pull-to-refresh restart at page 0, while load-more continues from currentPage.
        stateView.setOnRetryClickListener(() -> reqData(true));

        srlRefreshLayout.setOnRefreshListener(() -> reqData(true));

        adapter = new SchoolTestIpad3Adapter();
        adapter.setOnLoadMoreListener(() -> reqData(false));
        // Converts 15dp to pixels; at a density of 2.0 this gives 30.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F, this.mContext.getResources().getDisplayMetrics());
        rvView.setLayoutManager(new GridLayoutManager(mActivity,3));
        Log.e("@@##","++++++++space"+space);
        // Every item gets a bottom gap of space, and the horizontal insets are split so the outer
        // edges and both inner gutters come out equal. With space 30, column 0 gets 30/10, column
        // 1 gets 20/20 and column 2 gets 10/30, so each column gives up 40 px and each gutter is
        // 10+20 = 30.
        rvView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                     @Override
                                     public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                         outRect.bottom = space;
                                         // Adapter position modulo 3 is the column, since the grid
                                         // has three spans and no span-size lookup is set, so
                                         // every item takes one span.
                                         if (parent.getChildAdapterPosition(view) % 3 == 0) { //第一个条目
                                             outRect.left = space;
                                             outRect.right = space / 3;
                                         } else if (parent.getChildAdapterPosition(view) % 3 == 1) { //第二个
                                             outRect.left = space * 2 / 3;
                                             outRect.right = space * 2 / 3;
                                         } else {
                                             outRect.left = space / 3;
                                             outRect.right = space;
                                         }
                                     }
                                 }
        );

        rvView.setAdapter(adapter);
        rvView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A null item is skipped.
                OnlineTestObj testOnLine = adapter.getItem(position);
                if (testOnLine != null) {
                    String gradleStr=calGradle(testOnLine);
                    // The paper type string is parsed to an int and passed along with the grade
                    // label from calGradle.
                    PadStudentAnalyzeHorizontalActivity.start(getActivity(), testOnLine,testOnLine.getPaperName(),Integer.parseInt(testOnLine.getPaperType()),gradleStr);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Modify status "1" opens the detail screen and "3" opens the corrected view; "2"
                // and any other value do nothing.
                super.onItemChildClick(adapter, view, position);
                OnlineTestObj testOnLine = adapter.getItem(position);
                if (testOnLine != null) {
                    Log.e("ModifyStatus",testOnLine.getModifyStatus());
                    if (TextUtils.equals(testOnLine.getModifyStatus(), "1")) {
                        PadOnlineTestDetailActivity.start(getActivity(), testOnLine.getJobCode(), testOnLine.getRealClassId()
                                , testOnLine.getPaperName(), testOnLine.getUserJobId(), true, 1, 0);
                    } else if (TextUtils.equals(testOnLine.getModifyStatus(), "2")) {

                    } else if (TextUtils.equals(testOnLine.getModifyStatus(), "3")) {
                        PadOnlineTestCorrectSubscribedActivity.start(getContext(), testOnLine);

                    }
                }
            }
        });
        reqData(true);

    }

    /**
     * Runs only for tests whose isRead is not 1. It sends FUNCM0047 with moudleType 19 when the
     * job type is 2 and 20 otherwise. On a successful reply it marks the test read locally and
     * redraws the list; errors are ignored.
     */
    private void reqIsRead(TestOnLine testOnLine) {
        if (testOnLine != null && testOnLine.getIsRead() != 1) {
            int modelType = 20;
            if (testOnLine.getJobType() == 2) {
                modelType = 19;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("userId", FastData.getUserId());
            params.put("moudleType", modelType);
            params.put("taskId", testOnLine.getTestId());
            params.put("userType", FastData.getUserType());

            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM0047", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(response -> {
                        ApiResponse<BaseData> data = new Gson().fromJson(response, new TypeToken<ApiResponse<BaseData>>() {
                        }.getType());
                        if (data != null && data.getSvcCont() != null && data.getSvcCont().success()) {
                            testOnLine.setIsRead(1);
                            adapter.notifyDataSetChanged();
                        }
                    }, throwable -> {
                    });
            // Hands the request to the base fragment's subscription handling.
            addSubscription(disposable);
        }
    }

    /**
     * 从后台重新拉数据
     *
     * @param refresh 是否从第一页开始
     */
    private void reqData(boolean refresh) {
        // A refresh starts again at page 0 and cancels any page request still running.
        if (refresh) {
            currentPage = 0;
            if (pageDisposable != null) {
                pageDisposable.dispose();
            }
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        // Empty date bounds, so no date range is applied.
        map.put("createdate", "");
        map.put("endDate", "");

        map.put("realClassId", classId);
        map.put("subjectName", subjectName);
        map.put("paperType", jobType);
        // Empty unless a subject selection below fills it in.
        map.put("subjectId", "");


        // A selection set by SchoolEventEvent replaces the subject and paper type. Otherwise
        // they go as the filter events set them, empty strings at first.
        if (subjectObj != null) {
            Log.e("@@##","++++++111");
            map.put("subjectName", subjectObj.getName());
            map.put("subjectId", subjectObj.getCode());
        }
        if (typeObj != null) {
            map.put("paperType", typeObj.getCode());
        }

        // For a refresh the first request sends pageNum 0.
        map.put("pageNum", currentPage);
        map.put("pageSize", pageSize);

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019092", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // The refresh spinner is stopped on both the success path and the error path.
                    if (srlRefreshLayout.isRefreshing())
                        srlRefreshLayout.setRefreshing(false);

                    ApiResponse<OnlineTestResponse> data = new Gson().fromJson(response, new TypeToken<ApiResponse<OnlineTestResponse>>() {
                    }.getType());
                    if (data.getSvcCont().success()) {
                        List<OnlineTestObj> testOnLines = data.getSvcCont().getData();
                        stateView.showContent();
                        // A refresh replaces the rows; a load-more appends to them.
                        if (refresh)
                            adapter.setNewData(testOnLines);
                        else
                            adapter.addData(testOnLines);
                        adapter.loadMoreComplete();
                        // The empty view shows only when the first page has no rows. With pageSize
                        // 10, a page of 10 rows leaves load-more open and a page of 7 ends it. If
                        // page 1 then comes back with 0 rows, it also ends load-more instead of
                        // showing the empty view.
                        if (currentPage == 0 && testOnLines.size() == 0) {
                            stateView.showEmpty();
                        } else if (testOnLines.size() < pageSize) {
                            adapter.loadMoreEnd();
                        }
                        // Incremented only on success, so a failed page is requested again with
                        // the same number.
                        currentPage++;
                    } else {
                        // If rows are already shown, loadMoreFail lets the user retry loading
                        // more. With no rows, the retry view replaces the list.
                        if (adapter.getData().size() > 0)
                            adapter.loadMoreFail();
                        else {
                            adapter.loadMoreComplete();
                            stateView.showRetry();
                        }
                    }

                }, throwable -> {
                    // On a request or parsing error, existing rows stay in place, and the retry
                    // view appears only when the list is empty.
                    adapter.loadMoreComplete();
                    if (srlRefreshLayout.isRefreshing())
                        srlRefreshLayout.setRefreshing(false);
                    if (adapter.getData().size() > 0) {
                    } else {
                        stateView.showRetry();
                    }
                });
        // Kept so the next refresh can cancel this request.
        pageDisposable = disposable;
        addSubscription(disposable);
    }

    /**
     * Reloads from page 0 without showing the loading view.
     */
    @Subscribe
    public void onEvent(TestEvent testEvent) {
        reqData(true);
    }

    @Subscribe
    public void onEvent(PreviewEvent previewEvent) {
        if (previewEvent != null) {

            // Sets classId and subjectId, then reloads from page 0.
            classId = previewEvent.getClassId();
            subjectId = previewEvent.getSubjectId();
            stateView.showLoading();
            reqData(true);
        }
    }


    @Subscribe
    public void onEvent(SchoolTestFilterSectionEvent previewEvent) {
        if (previewEvent != null) {

            // Sets the class and subject name used in the query, then reloads from page 0.
            classId = previewEvent.getRealClassId();
            subjectName = previewEvent.getSubjectName();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Subscribe
    public void onEvent(SchoolTestFilterEvent previewEvent) {
        if (previewEvent != null) {

            // The event's subjectId is stored in classId, so it is sent as realClassId. jobType
            // becomes paperType, while jobTypeName is stored but not sent.
            classId = previewEvent.subjectId;
            subjectName = previewEvent.subjectName;
            jobType = previewEvent.jobType;
            jobTypeName = previewEvent.jobTypeName;
            stateView.showLoading();
            reqData(true);
        }
    }

    /**
     * For paper type "1" the ratio is right count over total count; for other types it is total
     * score over paper score. The ratio stays 0 when a field is empty or unparsable or the
     * denominator is zero, which yields D. Cutoffs are 0.85 for A, 0.75 for B and 0.6 for C: 17
     * right out of 20 gives 0.85, an A, and 72 out of 100 gives 0.72, a C.
     */
    private String calGradle(OnlineTestObj obj) {
        float scoreF = 0;
        if ("1".equals(obj.getPaperType())) {
            if (!TextUtils.isEmpty(obj.getTotalCount()) && !TextUtils.isEmpty(obj.getRightCount())) {
                try {
                    float totalCount = Float.valueOf(obj.getTotalCount());
                    float rightCount = Float.valueOf(obj.getRightCount());
                    // The zero check keeps the ratio at 0 instead of producing infinity or NaN.
                    if (totalCount != 0) {
                        scoreF = rightCount / totalCount;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            if (!TextUtils.isEmpty(obj.getTotalScore()) && !TextUtils.isEmpty(obj.getPaperScore())) {
                try {
                    float totalScore = Float.valueOf(obj.getTotalScore());
                    float paperScore = Float.valueOf(obj.getPaperScore());
                    if (paperScore != 0) {
                        scoreF = totalScore / paperScore;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String gradleStr = "";
        if (scoreF >= 0.85F) {
            gradleStr = "测评等级: A";
        } else if (scoreF >= 0.75F) {
            gradleStr = "测评等级: B";
        } else if (scoreF >= 0.6F) {
            gradleStr = "测评等级: C";
        } else {
            gradleStr = "测评等级: D";
        }
        return gradleStr;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated ViewBinder once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
