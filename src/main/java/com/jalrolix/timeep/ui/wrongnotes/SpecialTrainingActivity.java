/*
 * Shows a paged list of training-history records for one subject and leaf, read from the launching
 * intent. onCreate binds views, reads extras and the stored user id, then initView wires the state
 * view, adapter, pull-to-refresh, load-more and row clicks before sending the first request. Every
 * load goes through reqData: a refresh asks for page 0 and replaces the list, and load-more asks
 * for currentPage and appends. currentPage moves forward only when a full page of pageSize rows
 * arrives. Tapping a row opens SpecialTrainingDetailActivity with that record's id and the same
 * filter values.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.SpecialTrainingHistoryObj;
import com.library.model.response.SpecialTrainingHistoryResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialTrainingActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private StateView stateView;

    private String userId;
    private String leafType;
    private String leafId;
    private String fzLeafId;
    private int subjectId;

    /**
     * Zero-based page index, sent as pageNum. It is reset to 0 when a refresh returns rows and
     * advanced only after a full page arrives.
     */
    private int currentPage = 0;
    /**
     * A reply with fewer rows than this counts as the last page. With 10, a reply of 7 ends
     * load-more, while a reply of 10 moves currentPage on.
     */
    int pageSize = 10;
    private SpecialTrainingAdapter mAdapter;

    /**
     * The extra keys must match those read in getExtrasData; leadId and leadType are stored under
     * the leafId and leafType keys.
     */
    public static void start(Context context, int subjectId, String fzLeafId, String leadId, String leadType) {
        Intent starter = new Intent(context, SpecialTrainingActivity.class);
        starter.putExtra("subjectId", subjectId);
        starter.putExtra("fzLeafId", fzLeafId);
        starter.putExtra("leafId", leadId);
        starter.putExtra("leafType", leadType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_training);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // Extras are read before initView because initView ends by sending the first request,
        // which carries these values.
        getExtrasData();
        initView();
    }

    private void getExtrasData() {
        if (getIntent() != null) {
            // -1 is the fallback when no subjectId extra was passed, and that value is then sent
            // in the request as it is.
            subjectId = getIntent().getIntExtra("subjectId", -1);
            fzLeafId = getIntent().getStringExtra("fzLeafId");
            leafId = getIntent().getStringExtra("leafId");
            leafType = getIntent().getStringExtra("leafType");
        }
        userId = FastData.getUserId();
    }

    private void initView() {
        // The state view sits over flRoot, so the loading, empty and retry screens cover that
        // container. Retry reloads from page 0.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpecialTrainingAdapter(R.layout.item_special_training, new ArrayList<>(30));
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        // Passing the RecyclerView lets the adapter fire this listener as the list nears its end.
        // That request asks for currentPage.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which holds every page loaded so far in
                // order.
                SpecialTrainingHistoryObj obj = (SpecialTrainingHistoryObj) adapter.getData().get(position);
                SpecialTrainingDetailActivity.start(SpecialTrainingActivity.this, obj.getId(), subjectId, fzLeafId, leafId, leafType);
            }
        });
        // The loading screen is shown only before the first request; later refreshes rely on the
        // swipe spinner instead.
        stateView.showLoading();
        reqData(true);
    }

    private void reqData(final boolean refresh) {
        // A refresh always asks for page 0 whatever currentPage holds. For example, after two full
        // pages currentPage is 2, so load-more sends pageNum 2 while a refresh sends 0.
        final int page = refresh ? 0 : currentPage;
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("leafId", leafId);
        params.put("leafType", leafType);
        params.put("userId", userId);
        // pageNum is sent as a string, while subjectId and pageSize are sent as numbers.
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", pageSize);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019006", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The field is null once ButterKnife.unbind has run in onDestroy, so a reply
                    // that arrives late skips the spinner.
                    if (mSwipeRefreshLayout != null) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    Gson gson = new Gson();
                    ApiResponse<SpecialTrainingHistoryResponse> baseResponse = gson.fromJson(s, new TypeToken<ApiResponse<SpecialTrainingHistoryResponse>>() {
                    }.getType());
                    // Rows are used only when the reply parses and its service content reports
                    // success; anything else takes the failure branch below.
                    if (baseResponse != null && baseResponse.getSvcCont() != null && baseResponse.getSvcCont().success()) {
                        if (baseResponse.getSvcCont().getData() != null && baseResponse.getSvcCont().getData() != null && baseResponse.getSvcCont().getData().size() != 0) {
                            stateView.showContent();
                            List<SpecialTrainingHistoryObj> dataList = baseResponse.getSvcCont().getData();
                            // A refresh replaces the list and resets paging, so rows from earlier
                            // pages are dropped.
                            if (refresh) {
                                currentPage = 0;
                                mAdapter.setNewData(dataList);
                            } else {
                                mAdapter.addData(dataList);
                            }
                            // A short page ends load-more. A full page moves currentPage to the
                            // next index, which the next load-more then requests.
                            if (dataList.size() < pageSize) {
                                mAdapter.loadMoreEnd();
                            } else {
                                currentPage++;
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // With no rows returned, only a refresh switches to the empty screen.
                            // On load-more the rows already shown stay and paging simply ends.
                            if (refresh) {
                                stateView.showEmpty();
                            }
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        // With nothing shown, a failure switches the whole area to the retry
                        // screen. With rows already shown, only the load-more footer reports the
                        // failure.
                        if (mAdapter.getData().size() == 0) {
                            stateView.showRetry();
                            mAdapter.loadMoreEnd();
                        } else if (mAdapter.getData().size() > 0) {
                            mAdapter.loadMoreFail();
                        }
                    }
                }, throwable -> {
                    // Network and parse errors follow the same rules as a reply that does not
                    // report success.
                    if (mSwipeRefreshLayout != null) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    if (mAdapter.getData().size() == 0) {
                        stateView.showRetry();
                        mAdapter.loadMoreEnd();
                    } else if (mAdapter.getData().size() > 0) {
                        mAdapter.loadMoreFail();
                    }
                });
        // The request is registered through the base activity's addSubscription along with its
        // other requests.
        addSubscription(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs the binder's unbind, which nulls the view fields; later callbacks check
        // mSwipeRefreshLayout for that reason.
        ButterKnife.unbind(this);
    }

}
