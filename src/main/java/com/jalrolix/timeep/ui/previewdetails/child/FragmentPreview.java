/*
 * Shows a paged, pull-to-refresh list of lesson periods fetched with request FUNCM0100 and
 * filtered by status, class and subject. onCreateView reads the arguments and calls setView, which
 * wires the state view, adapter, load-more, refresh and retry to reqData and then starts the first
 * load. reqData and its callbacks share currentPage: a refresh resets it to 0, and each page that
 * returns rows advances it. Tapping a row opens PreviewChildContentActivity; for unread rows,
 * reqIsRead also reports the read with FUNCM0047 and lowers the badge. PreviewEvent and
 * SubmitEvent from the event bus reload the list from the first page.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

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
import com.jalrolix.timeep.support.events.UpDataBulletinEvent;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.jalrolix.timeep.ui.previewdetails.events.PreviewEvent;
import com.jalrolix.timeep.ui.previewdetails.events.SubmitEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.okhttp.entity.BaseData;
import com.library.okhttp.entity.LessonPeriodData;
import com.library.okhttp.model.LessonPeriods;
import com.library.okhttp.model.PreviewExercise;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FragmentPreview extends BaseFragment implements IEventBus {

    @Bind(R.id.rv_view)
    RecyclerView rvView;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.rl_content)
    FrameLayout rlContent;

    private View notLoadingView;

    private StateView stateView;
    private ContentAdapter adapter;

    /**
     * Page number sent as pageNumber, counted from 0; a refresh resets it and each page that
     * returns rows moves it on by one.
     */
    private int currentPage;

    /**
     * A page with fewer rows than this is treated as the last one.
     */
    private int pageSize = 10;

    private List<PreviewExercise> list;

    private String classId = "";
    private String title;

    /**
     * Read with default -1 when the arguments lack the key, but stays 0 when there are no
     * arguments at all.
     */
    private int subjectId;
    private List<LessonPeriods> lessonPeriods;

    /**
     * Sent to the server as the status filter.
     */
    private int previewState;

    /**
     * Stores the filters as fragment arguments so they are restored with the fragment;
     * onCreateView reads them back under the same keys.
     */
    public static FragmentPreview getInstance(final int previewState, final String classId, final int subjectId) {
        FragmentPreview homeworkReportFragment = new FragmentPreview();
        Bundle bundle = new Bundle();
        bundle.putInt("previewState", previewState);
        bundle.putString("classId", classId);
        bundle.putInt("subjectId", subjectId);
        homeworkReportFragment.setArguments(bundle);
        return homeworkReportFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fresh_list, container, false);
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            classId = getArguments().getString("classId", "");
            subjectId = getArguments().getInt("subjectId", -1);
            previewState = getArguments().getInt("previewState", 0);
        }
        setView();
        return rootView;
    }

    /**
     * Must run after ButterKnife.bind because it uses rlContent, srlRefreshLayout and rvView. The
     * loading state is shown before the first request so the user sees it while reqData waits.
     */
    private void setView() {
        stateView = StateView.inject(rlContent);
        stateView.showLoading();
        // Retry and pull-to-refresh both pass true and restart from page 0; load-more below passes
        // false to continue from currentPage.
        stateView.setOnRetryClickListener(() -> reqData(true));
        lessonPeriods = new ArrayList<>();
        adapter = new ContentAdapter(R.layout.item_child_content, lessonPeriods);

        adapter.setOnLoadMoreListener(() -> reqData(false));
        srlRefreshLayout.setOnRefreshListener(() -> reqData(true));
        rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvView.setAdapter(adapter);
        rvView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                LessonPeriods item = (LessonPeriods) baseQuickAdapter.getItem(i);
                if (item != null) {
                    // Only unread items send the read request. The detail screen opens either way,
                    // on the row's first period.
                    if ("0".equals(item.getIsNew())) {
                        reqIsRead(item);
                    }
                }
                // subjectId is the current filter, which a PreviewEvent may have replaced since
                // creation.
                PreviewChildContentActivity.start(getContext(), item, subjectId, 0);
            }
        });
        reqData(true);
    }

    // Marks the item as read on the server, then updates the list and the badge count
    private void reqIsRead(final LessonPeriods lessonPeriods) {
        // Repeats the unread check, so only items not yet marked "1" are reported; a null item is
        // ignored.
        if (lessonPeriods != null && !"1".equals(lessonPeriods.getIsNew())) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", FastData.getUserId());
            params.put("moudleType", "2");
            // The server identifies the item by its learnId, sent as taskId; moudleType is fixed
            // to 2 for this list.
            params.put("taskId", lessonPeriods.getLearnId());
            params.put("userType", FastData.getUserType());

            Disposable subscribe = RequestCompat.getInstance()
                    .setupParams("FUNCM0047", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(response -> {
                        ApiResponse<BaseData> apiResponse = new Gson().fromJson(response, new TypeToken<ApiResponse<BaseData>>() {
                        }.getType());
                        // Only a successful reply changes anything. The item is marked "1"
                        // locally, so its unread marker hides on the next bind and a second tap
                        // sends nothing. The badge is set to the count that
                        // FastData.putUnreadCountAndReduce returns. On failure or an error the
                        // item stays "0", so a later tap tries again.
                        if (apiResponse != null && apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                            lessonPeriods.setIsNew("1");
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            AppBadgeUtil.setBadgeNum(getContext(), FastData.putUnreadCountAndReduce());
                        }
                    }, throwable -> {

                    });
            addSubscription(subscribe);
        }
    }

    /**
     * Builds the FUNCM0100 query from the current filters and currentPage. Example with pageSize
     * 10: a refresh sends pageNumber 0 and gets 10 rows; it shows them, sets currentPage to 1 and
     * leaves load-more open. Load-more then sends 1 and gets 4 rows; it appends them, sets
     * currentPage to 2 and ends load-more.
     */
    private void reqData(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("status", previewState);
        params.put("pageNumber", currentPage);
        params.put("pageSize", pageSize);
        params.put("classId", classId);
        params.put("subjectId", subjectId);
        Disposable subscribe = RequestCompat.getInstance()
                .setupParams("FUNCM0100", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String s) throws Exception {
                        ApiResponse<LessonPeriodData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<LessonPeriodData>>() {
                        }.getType());
                        // A refresh empties the adapter before the reply is examined. After an
                        // empty or unsuccessful refresh reply, the data size checks below
                        // therefore see 0 and show the empty or retry state instead of old rows.
                        if (refresh) {
                            adapter.setNewData(new ArrayList<>());
                        }
                        // The refresh spinner stops whatever the reply holds.
                        srlRefreshLayout.setRefreshing(false);
                        if (apiResponse != null && apiResponse.getSvcCont() != null) {
                            if (apiResponse.getSvcCont().success()) {
                                if (apiResponse.getSvcCont().getData() != null && apiResponse.getSvcCont().getData().size() > 0) {
                                    stateView.showContent();
                                    List<LessonPeriods> lessonBulletinList = apiResponse.getSvcCont().getData();
                                    if (refresh) {
                                        lessonPeriods.clear();
                                        adapter.setNewData(lessonBulletinList);
                                    } else {
                                        adapter.addData(lessonBulletinList);
                                    }
                                    currentPage++;
                                    // A page of exactly pageSize rows keeps load-more open even if
                                    // it was the last one; the next request then returns nothing
                                    // and ends load-more in the branch below.
                                    if (lessonBulletinList.size() < pageSize) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.loadMoreComplete();
                                    }
                                } else {
                                    // An empty page after rows are already shown means the end of
                                    // the list; with no rows at all the empty state is shown.
                                    if (adapter.getData().size() != 0) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        stateView.showEmpty();
                                    }
                                }
                            } else {
                                // When there is error text, the user is told and retry is offered
                                // only if the list is empty. When there is none, the empty state
                                // is shown even if rows exist.
                                if (apiResponse.getSvcCont().getErrorInfo().length() > 0) {
                                    showToast(apiResponse.getSvcCont().getErrorInfo());
                                    if (adapter.getData().size() == 0) {
                                        stateView.showRetry();
                                    }
                                } else {
                                    stateView.showEmpty();
                                }
                            }
                        } else {
                            // A null response or svcCont is handled like an empty page.
                            if (adapter.getData().size() != 0) {
                                adapter.loadMoreEnd();
                            } else {
                                stateView.showEmpty();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        // On a request or handling error the spinner stops and load-more is
                        // completed so it can be tried again. The retry state is then shown, and
                        // it reloads from page 0.
                        Logger.e(throwable, throwable.getMessage());
                        if (srlRefreshLayout.isRefreshing()) {
                            srlRefreshLayout.setRefreshing(false);
                        }
                        adapter.loadMoreComplete();
                        stateView.showRetry();
                    }
                });
        addSubscription(subscribe);
    }


    /**
     * Clears the bound view fields through the generated binder once the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onEvent(PreviewEvent previewEvent) {
        if (previewEvent != null) {
            classId = previewEvent.getClassId();
            subjectId = previewEvent.getSubjectId();
            title = previewEvent.getTitle();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Subscribe
    public void onEvent(SubmitEvent submitEvent) {
        stateView.showLoading();
        reqData(true);
    }

    @Subscribe
    public void onEvent(UpDataBulletinEvent upDataBulletinEvent) {
    }
}
