/*
 * Lists paged resources from request FUNCM2019001 in a RecyclerView, with a StateView over it for
 * the loading, empty, retry and content states. onCreateView wires pull-to-refresh, load-more,
 * retry and item taps to reqData, then fires the first refresh. reqData sends page currentPage
 * with the current phase, grade and subject filter and level(), and its result handler both fills
 * the adapter and advances currentPage. onFilter, reached through the event bus, swaps the three
 * filter fields and restarts from page 0, so the filter fields and currentPage are state shared by
 * every request path.
 */
package com.jalrolix.timeep.ui.selflearning;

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
import com.jalrolix.timeep.ui.selflearning.adapter.MaterialLibraryAdapter;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.ResourcesObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.ResourcesObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 省级资源: the library resources of provincial level (FUNCM2019001 with sLevel), ten a page,
 * filtered by the tab's panel. A tap opens the resource.
 */
public class ProvinceResourcesFragment extends BaseFragment implements IEventBus {

    /** The choice of the 省级资源 panel. */
    public static class FilterEvent {
        /**
         * Any of the three may be null, meaning that choice is unset; reqData then sends an empty
         * id for it.
         */
        final PhaseObj phaseObj;
        final GradeObj gradeObj;
        final SubjectObj subjectObj;

        public FilterEvent(PhaseObj phaseObj, GradeObj gradeObj, SubjectObj subjectObj) {
            this.phaseObj = phaseObj;
            this.gradeObj = gradeObj;
            this.subjectObj = subjectObj;
        }
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MaterialLibraryAdapter mAdapter;
    private StateView stateView;
    /**
     * Zero-based index of the page the next load-more asks for; reset to 0 on refresh and advanced
     * only after a full page of ten arrives.
     */
    private int currentPage = 0;
    /**
     * Current filter, null until the first FilterEvent; every request reads it, load-more
     * included, so later pages keep the same filter.
     */
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;

    public static ProvinceResourcesFragment newInstance() {
        return new ProvinceResourcesFragment();
    }

    /** The resource level this tab lists. */
    protected String level() {
        // Sent as the sLevel request value.
        return "省级";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_material_library, container, false);
        FrameLayout flRoot = rootView.findViewById(R.id.flRoot);
        mSwipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
        RecyclerView mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        stateView = StateView.inject(flRoot);
        // Retry first switches the StateView back to loading, then reloads from page 0.
        stateView.setOnRetryClickListener(() -> {
            stateView.showLoading();
            reqData(true);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; all rows come from reqData through setNewData or addData.
        mAdapter = new MaterialLibraryAdapter(R.layout.item_material_library, new ArrayList<ResourcesObj>());
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(() -> reqData(true));
        // Load-more asks for the page at currentPage without resetting it.
        mAdapter.setOnLoadMoreListener(() -> reqData(false), mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                MaterialLibraryDetailActivity.start(getActivity(), mAdapter.getItem(position)));
        stateView.showLoading();
        // The first load runs with no filter, so section, grade and subject go out as empty
        // strings.
        reqData(true);
        return rootView;
    }

    /**
     * refresh true restarts from page 0 and replaces the list; false appends the page at
     * currentPage.
     */
    private void reqData(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", FastData.getOrgId());
        params.put("userId", FastData.getUserId());
        params.put("pageNum", currentPage);
        params.put("pageSize", 10);
        // A null filter part is sent as an empty string rather than left out.
        params.put("sectionId", phaseObj != null ? phaseObj.getPhaseId() : "");
        params.put("gradeId", gradeObj != null ? gradeObj.getGradeId() : "");
        params.put("subjectId", subjectObj != null ? subjectObj.getSubjectId() : "");
        params.put("sLevel", level());
        params.put("resourceName", "");
        params.put("resourceTypeId", "");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019001", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    // The spinner is cleared in both the success and the error handler, so a
                    // pull-to-refresh is always ended by the reply.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    ApiResponse<ResourcesObjResponse> response = GsonUtils.jsonTobean(s, new TypeToken<ApiResponse<ResourcesObjResponse>>() {
                    }.getType());
                    // An unparseable or unsuccessful reply ends paging instead of marking a
                    // failure, and shows retry only when nothing is listed yet; a list already on
                    // screen stays as it is, even on refresh.
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()) {
                        mAdapter.loadMoreEnd();
                        if (mAdapter.getData().isEmpty()) {
                            stateView.showRetry();
                        }
                        return;
                    }
                    List<ResourcesObj> data = response.getSvcCont().getData();
                    // No rows: on refresh the old list is dropped and the empty view shown; on
                    // load-more the list is kept and paging just ends.
                    if (data == null || data.isEmpty()) {
                        if (refresh) {
                            mAdapter.setNewData(new ArrayList<ResourcesObj>());
                            stateView.showEmpty();
                        }
                        mAdapter.loadMoreEnd();
                        return;
                    }
                    stateView.showContent();
                    if (refresh) {
                        mAdapter.setNewData(data);
                    } else {
                        mAdapter.addData(data);
                    }
                    // A short page means no more data. Example: a refresh returns 10 rows, so
                    // loadMoreComplete runs and currentPage becomes 1; the next load-more sends
                    // pageNum 1, gets 4 rows, appends them and ends paging with currentPage still
                    // 1.
                    if (data.size() < 10) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                        currentPage++;
                    }
                }, throwable -> {
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // A thrown error shows retry only over an empty list; otherwise the rows stay
                    // and the load-more footer reports the failure.
                    if (mAdapter.getData().isEmpty()) {
                        stateView.showRetry();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                });
        addSubscription(disposable);
    }

    @Subscribe
    public void onFilter(FilterEvent event) {
        // The guard compares level() with the same literal it returns above, so only an instance
        // whose level() is unchanged applies the filter; one that overrides level() ignores these
        // events.
        if (!"省级".equals(level())) {
            return;
        }
        phaseObj = event.phaseObj;
        gradeObj = event.gradeObj;
        subjectObj = event.subjectObj;
        // A filter change restarts at page 0 behind the loading view, and the reply replaces the
        // current list.
        stateView.showLoading();
        reqData(true);
    }
}
