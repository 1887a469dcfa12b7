/*
 * Shows a paged three-column grid of test papers fetched from a remote service and filtered by
 * class, subject and paper type. Filter values arrive as event-bus events; each handler stores
 * them in fields and restarts paging through reqData(true), which builds the request map from
 * those fields plus the static typeObj and subjectObj. The reply handler in reqData picks the
 * content, empty or retry state of stateView and drives the adapter's load-more footer. Taps on an
 * item or on its child views open one of three activities, chosen by the item's data.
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
import com.jalrolix.timeep.ui.schooltest.PadOnlineTestCorrectSubscribedActivity;
import com.jalrolix.timeep.ui.previewdetails.events.PreviewEvent;
import com.jalrolix.timeep.ui.schooltest.PadNoCorrectActivity;
import com.jalrolix.timeep.ui.schooltest.PadOnlineTestDetailActivity;
import com.jalrolix.timeep.ui.schooltest.SchoolTestChildNewActivity;
import com.jalrolix.timeep.ui.schooltest.adapter.SchoolTestIpadAdapter;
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

public class SchoolTestNoCorrectFragment extends BaseFragment implements IEventBus {

    /**
     * Static, so the selection from a SchoolEventEvent is shared by every instance of this
     * fragment and outlives a recreated view; when non-null these override subjectName, subjectId
     * and paperType in each request.
     */
    private static DictObj typeObj = null;
    private static DictObj subjectObj = null;

    @Bind(R.id.rv_view)
    RecyclerView rvView;

    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;

    @Bind(R.id.rl_content)
    FrameLayout rlContent;
    /**
     * Set only by the event handlers below; reqData reads them on each call, so a new value takes
     * effect with the next request.
     */
    private String classId = "";
    private String subjectName = "";
    private String jobType = "";
    private String jobTypeName;
    private int subjectId = -1;
    private StateView stateView;
    private SchoolTestIpadAdapter adapter;
    /**
     * Zero-based page index sent as pageNum; reset to 0 on a refresh and advanced only after a
     * full page arrives.
     */
    private int currentPage;
    /**
     * Also the end test for paging: a reply shorter than this ends load-more.
     */
    private int pageSize = 10;
    /**
     * Holds the latest page request so that a refresh can cancel it before starting over.
     */
    private Disposable pageDisposable;

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fresh_list, container, false);
        // Binding must come before StateView.inject because rlContent is only set by bind, and
        // setView then relies on stateView.
        ButterKnife.bind(this, view);
        stateView = StateView.inject(rlContent);
        setView();
        return view;
    }

    /**
     * Stores the type and subject selection in the static fields, empties the list at once so old
     * rows are not shown while loading, refreshes from page 0 and passes 1 to
     * SchoolTestChildNewActivity.setSelectTab. A null event changes nothing.
     */
    @Subscribe
    public void mSchoolEventEvent(SchoolEventEvent schoolEventEvent) {
        Log.e("@@##", "++++++here???");
        if (schoolEventEvent != null) {
            typeObj = schoolEventEvent.getTypeObj();
            subjectObj = schoolEventEvent.getSubjectObj();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
            SchoolTestChildNewActivity.setSelectTab(1);
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * Retry and pull-to-refresh call reqData(true) so they restart at page 0, while load-more
     * passes false to append the next page; the first load is started at the end, after the
     * adapter and listeners are in place.
     */
    private void setView() {
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> reqData(true));
        srlRefreshLayout.setOnRefreshListener(() -> {
            reqData(true);
        });
        adapter = new SchoolTestIpadAdapter();
        adapter.setOnLoadMoreListener(() -> reqData(false));
        // 15 dp converted to pixels for the screen density, for example 30 px at density 2.0.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        rvView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        Log.e("@@##", "++++++++space" + space);
        // The column is the adapter position modulo 3, matching the span count. With space 30,
        // column 0 gets left 30 and right 10, column 1 gets 20 and 20, column 2 gets 10 and 30;
        // each cell loses 40 px so the columns stay equal in width, with a full space at both
        // outer edges and between neighbouring cells.
        rvView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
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
        rvView.setAdapter(adapter);
        rvView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's adapter field rather than the listener parameter of
                // the same name; a null item opens nothing.
                OnlineTestObj testOnLine = SchoolTestNoCorrectFragment.this.adapter.getItem(position);
                if (testOnLine != null) {
                    PadNoCorrectActivity.start(getActivity(), testOnLine, testOnLine.getJobCode(), testOnLine.getId(), testOnLine.getPaperName(), testOnLine.getIsOpenAnswer());
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(SchoolTestNoCorrectFragment.this.adapter, view, position);
                OnlineTestObj testOnLine = SchoolTestNoCorrectFragment.this.adapter.getItem(position);
                if (testOnLine != null) {
                    // Only modifyStatus "1" and "3" open a screen; any other value, null included,
                    // does nothing because TextUtils.equals compares nulls without throwing.
                    if (TextUtils.equals(testOnLine.getModifyStatus(), "1")) {
                        PadOnlineTestDetailActivity.start(getActivity(), testOnLine.getJobCode(), testOnLine.getRealClassId(),
                                testOnLine.getPaperName(), testOnLine.getUserJobId(), true, 1, 0);
                    } else if (TextUtils.equals(testOnLine.getModifyStatus(), "3")) {
                        PadOnlineTestCorrectSubscribedActivity.start(SchoolTestNoCorrectFragment.this.getContext(), testOnLine);
                    }
                }
            }
        });

        reqData(true);
    }

    /**
     * Sends a read mark for one item only when isRead is not already 1; moudleType is 19 when
     * jobType is 2 and 20 otherwise. On success the item's isRead becomes 1 and the list redraws;
     * errors are dropped and the item stays unread.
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
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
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
            addSubscription(disposable);
        }
    }

    /**
     * needLoading true restarts at page 0 and replaces the list; false fetches currentPage and
     * appends to it.
     */
    private void reqData(boolean needLoading) {
        if (needLoading) {
            currentPage = 0;
            // Cancelling the older request keeps its late reply from landing in the list this
            // refresh is about to replace.
            if (pageDisposable != null) {
                pageDisposable.dispose();
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        // Every filter key is sent, blank until a filter event sets it, and a selected subject or
        // type overwrites it.
        map.put("createdate", "");
        map.put("endDate", "");
        map.put("realClassId", classId);
        map.put("subjectName", subjectName);
        map.put("subjectId", "");
        map.put("paperType", jobType);
        if (subjectObj != null) {
            Log.e("@@##", "++++++111");
            map.put("subjectName", subjectObj.getName());
            map.put("subjectId", subjectObj.getCode());
        }
        if (typeObj != null) {
            map.put("paperType", typeObj.getCode());
        }
        map.put("pageNum", currentPage);
        map.put("pageSize", pageSize);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019091", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // The refresh spinner is stopped on both the success path and the error path.
                    if (srlRefreshLayout.isRefreshing()) {
                        srlRefreshLayout.setRefreshing(false);
                    }
                    ApiResponse<OnlineTestResponse> data = new Gson().fromJson(response, new TypeToken<ApiResponse<OnlineTestResponse>>() {
                    }.getType());
                    if (data != null && data.getSvcCont() != null && data.getSvcCont().success()) {
                        List<OnlineTestObj> testOnLines = data.getSvcCont().getData();
                        // On a refresh an empty result clears the list and shows the empty state;
                        // on load-more it only ends the footer and keeps the rows already shown.
                        if (testOnLines == null || testOnLines.size() == 0) {
                            if (needLoading) {
                                adapter.setNewData(null);
                                stateView.showEmpty();
                            }
                            adapter.loadMoreEnd();
                        } else {
                            stateView.showContent();
                            if (needLoading) {
                                adapter.setNewData(testOnLines);
                            } else {
                                adapter.addData(testOnLines);
                            }
                            // Example with 23 results: pages 0 and 1 return 10 each and move
                            // currentPage to 2; page 2 returns 3, so loadMoreEnd fires and
                            // currentPage stays at 2.
                            if (testOnLines.size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                                currentPage++;
                            }
                        }
                    } else {
                        // A failed reply keeps existing rows and lets the footer offer another
                        // try; with no rows the whole view switches to the retry state, whose
                        // click runs reqData(true).
                        if (adapter.getData().size() > 0) {
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreEnd();
                            stateView.showRetry();
                        }
                    }
                }, throwable -> {
                    if (srlRefreshLayout.isRefreshing()) {
                        srlRefreshLayout.setRefreshing(false);
                    }
                    if (adapter.getData().size() > 0) {
                        adapter.loadMoreFail();
                    } else {
                        adapter.loadMoreEnd();
                        stateView.showRetry();
                    }
                });
        // Stored after subscribing so the next refresh can cancel this request, and also handed to
        // BaseFragment through addSubscription.
        pageDisposable = disposable;
        addSubscription(disposable);
    }


    //修改试卷列表
    @Subscribe
    public void onEvent(TestEvent testEvent) {
        // Any TestEvent reloads from page 0 with the current filters; unlike the filter handlers
        // it does not show the loading state first.
        reqData(true);
    }

    //筛选班级
    @Subscribe
    public void onEvent(PreviewEvent previewEvent) {
        // Replaces classId and restarts from page 0 with the loading state shown; a null event is
        // ignored.
        if (previewEvent != null) {
            classId = previewEvent.getClassId();
            subjectId = previewEvent.getSubjectId();
            stateView.showLoading();
            reqData(true);
        }
    }

    //筛选场次
    @Subscribe
    public void onEvent(SchoolTestFilterSectionEvent schoolTestFilterEvent) {
        if (schoolTestFilterEvent != null) {
            // Changes the class and subject name but leaves jobType and the static selections as
            // they were.
            classId = schoolTestFilterEvent.getRealClassId();
            subjectName = schoolTestFilterEvent.getSubjectName();
            stateView.showLoading();
            reqData(true);
        }
    }

    //筛选班级,科目
    @Subscribe
    public void onEvent(SchoolTestFilterEvent schoolTestFilterEvent) {
        if (schoolTestFilterEvent != null) {
            // Replaces classId, subjectName and jobType at once, so the next request sends all
            // three; when set, the static typeObj and subjectObj still override subjectName and
            // paperType.
            classId = schoolTestFilterEvent.subjectId;
            subjectName = schoolTestFilterEvent.subjectName;
            jobType = schoolTestFilterEvent.jobType;
            jobTypeName = schoolTestFilterEvent.jobTypeName;
            stateView.showLoading();
            reqData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvView, srlRefreshLayout and rlContent back to null through the view
        // binder's unbind.
        ButterKnife.unbind(this);
    }
}
