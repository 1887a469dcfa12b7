/*
 * Shows the school's activities page by page from ApiActive.getActivityPage, under a StateView for
 * the loading, empty, retry and content states. Refresh, pull-down, retry and load-more all go
 * through initReq, which sends currentPage with the state, host and isJoin filter and, on a
 * successful reply, fills the adapter and advances currentPage. A SelectActionsEvent from the
 * event bus replaces all three filter values and reloads from page 0, so later pages keep that
 * filter.
 */
package com.jalrolix.timeep.ui.shcoolculture;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiActive;
import com.jalrolix.timeep.support.events.SelectActionsEvent;
import com.jalrolix.timeep.ui.shcoolculture.adapter.AcitivityAdapter;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.AcitionsObj;
import com.library.widget.StateView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 全部活动: the school's activities, ten a page, filtered by state, host and joined ("-1" = any)
 * from SelectActionDialog. Tapping one opens its writings.
 */
public class AllActionFragment extends BaseFragment implements IEventBus {
    /**
     * Rows asked for per page; a reply with fewer rows than this ends paging.
     */
    private static final int PAGE_SIZE = 10;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StateView stateView;
    private AcitivityAdapter mAdapter;
    /**
     * Zero-based next page; reset on refresh and raised after every successful reply, whatever its
     * size.
     */
    private int currentPage = 0;
    /**
     * Filter values sent with every request; each SelectActionsEvent overwrites all three at once.
     */
    private String state = "-1";
    private String host = "-1";
    private String isJoin = "-1";

    public static AllActionFragment newInstance() {
        return new AllActionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_writings, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AcitivityAdapter(R.layout.item_action, new ArrayList<>());
        // Load-more continues from currentPage without resetting it.
        mAdapter.setOnLoadMoreListener(() -> initReq(false));
        mAdapter.setOnItemClickListener((adapter, v, position) ->
                AcWritingsActivity.start(getActivity(), mAdapter.getItem(position)));
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(() -> initReq(true));
        stateView = StateView.inject((FrameLayout) view.findViewById(R.id.fl_rootView));
        // Retry reloads from page 0 without first showing the loading view.
        stateView.setOnRetryClickListener(() -> initReq(true));
        stateView.showLoading();
        initReq(true);
        return view;
    }

    private void initReq(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        // The org id must parse as an int, since Integer.parseInt runs while the request is being
        // built.
        Disposable disposable = ApiActive.getActivityPage(Integer.parseInt(FastData.getOrgId()), FastData.getUserId(),
                String.valueOf(FastData.getUserType()), "", "", currentPage, PAGE_SIZE, "", state, host, isJoin)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The pull-to-refresh spinner is cleared on both success and error.
                    swipeRefreshLayout.setRefreshing(false);
                    BaseHttpResponse<ActionsResponse> response = GsonUtils.jsonTobean(s,
                            new TypeToken<BaseHttpResponse<ActionsResponse>>() {
                            }.getType());
                    // A missing body, a failed status or null data counts as failure: on refresh
                    // the retry view covers the list, even one already on screen; on load-more the
                    // footer reports failure and currentPage is not advanced.
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()
                            || response.getSvcCont().data == null) {
                        if (refresh) {
                            stateView.showRetry();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                        return;
                    }
                    List<AcitionsObj> data = response.getSvcCont().data;
                    if (refresh) {
                        mAdapter.setNewData(data);
                    } else {
                        mAdapter.addData(data);
                    }
                    // Example: page 0 returns 10 rows, so currentPage becomes 1 and loading may go
                    // on; page 1 returns 3, they are appended, currentPage becomes 2 and
                    // loadMoreEnd ends paging.
                    currentPage++;
                    if (data.size() < PAGE_SIZE) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // Empty or content is decided from the whole adapter list, so an empty
                    // load-more page keeps the rows already shown visible.
                    if (mAdapter.getData().isEmpty()) {
                        stateView.showEmpty();
                    } else {
                        stateView.showContent();
                    }
                }, throwable -> {
                    swipeRefreshLayout.setRefreshing(false);
                    if (refresh) {
                        stateView.showRetry();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEvent(SelectActionsEvent event) {
        // The three values replace the old filter as a set; nothing is merged with the previous
        // choice.
        state = event.getChooseState();
        host = event.getChooseHost();
        isJoin = event.getChooseIsJoin();
        stateView.showLoading();
        initReq(true);
    }

    /**
     * Gson target for the reply body: success() comes from BaseResponse, and the page rows fill
     * the data field by name.
     */
    static class ActionsResponse extends BaseResponse {
        List<AcitionsObj> data;
    }
}
