/*
 * Lists a user's past special-training sessions for one subject and leaf, page by page, and opens
 * a session's detail on tap. The intent supplies subjectId, fzLeafId, leafId and leafType, and
 * initView sets up the state view, adapter and listeners before loading page 0. Pull-to-refresh
 * and retry call reqData(true), which asks for page 0 and replaces the list. The adapter's
 * load-more calls reqData(false) for currentPage and appends. currentPage advances only after a
 * full page arrives, and that is what makes the next load-more fetch the following page.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.wrongnotes.SpecialTrainingAdapter;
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

public class PadSpecialTrainingActivity extends BaseActivity {
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SpecialTrainingAdapter mAdapter;
    private int currentPage = 0;
    int pageSize = 10;
    private String userId;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    private StateView stateView;
    private int subjectId;
    private String fzLeafId;
    private String leafType;
    private String leafId;

    /**
     * fzLeafId is only forwarded to the detail screen on tap; it is not sent in the list request.
     */
    public static void start(Context context, int subjectId, String fzLeafId, String leafId, String leafType) {
        Intent intent = new Intent(context, PadSpecialTrainingActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("fzLeafId", fzLeafId);
        intent.putExtra("leafId", leafId);
        intent.putExtra("leafType", leafType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_training_wrongnot_pad);
        ButterKnife.bind(this);
        initHead();
        titletext.setText("历史专项训练");
        getExtrasData();
        initView();
    }

    private void getExtrasData() {
        if (getIntent() != null) {
            // A missing subjectId becomes -1 and is still sent with every request.
            subjectId = getIntent().getIntExtra("subjectId",-1);
            fzLeafId = getIntent().getStringExtra("fzLeafId");
            leafId = getIntent().getStringExtra("leafId");
            leafType = getIntent().getStringExtra("leafType");
        }
        // The user id is read once here, so every page request uses the same user.
        userId = FastData.getUserId();
    }


    private void initView() {
        // The state view is injected into flRoot, so the loading, empty and retry views appear
        // within that frame.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The 30 is only the ArrayList's initial capacity; the adapter starts with no rows.
        mAdapter = new SpecialTrainingAdapter(R.layout.item_special_training_wrongnot_pad, new ArrayList<>(30));
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        // Passing mRecyclerView lets the adapter call this listener when the list is scrolled to
        // its end and load-more is still enabled.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which holds SpecialTrainingHistoryObj
                // items, so the cast matches what reqData adds.
                SpecialTrainingHistoryObj specialTrainingHistoryObj = (SpecialTrainingHistoryObj) adapter.getData().get(position);
                PadSpecialTrainingDetailActivity.start(PadSpecialTrainingActivity.this, specialTrainingHistoryObj.getId(),
                        PadSpecialTrainingActivity.this.subjectId,fzLeafId,leafId,leafType);
            }
        });

        //请求网络数据
        stateView.showLoading();
        // The first load is a refresh, so it starts at page 0 with the loading view already shown.
        reqData(true);
    }


    private void reqData(final boolean isRefresh) {
        // Pages are 0-based: after a full first page currentPage is 1, so the next load-more asks
        // for page 1, while a refresh always asks for 0.
        final int page = isRefresh ? 0 : currentPage;
        Map<String, Object> map = new HashMap<>();
        map.put("subjectId", subjectId);
        map.put("leafId", leafId);
        map.put("leafType", leafType);
        map.put("userId", userId);
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", pageSize);

        Disposable d = RequestCompat.getInstance().setupParams("FUNCM2019006", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(respBody -> {
                    // The refresh spinner is stopped before parsing, so it ends whatever the
                    // response holds; the null check covers views already cleared by unbind.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    ApiResponse<SpecialTrainingHistoryResponse> response = new Gson().fromJson(respBody, new TypeToken<ApiResponse<SpecialTrainingHistoryResponse>>() {
                    }.getType());
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                        if (isRefresh) {
                            // currentPage is reset only after a successful refresh; a failed
                            // refresh leaves the old counter in place.
                            currentPage = 0;
                        }
                        if (response.getSvcCont().getData() != null && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() != 0) {
                            stateView.showContent();
                            List<SpecialTrainingHistoryObj> specialTrainings = response.getSvcCont().getData();
                            if (isRefresh) {
                                mAdapter.setNewData(specialTrainings);
                            } else {
                                mAdapter.addData(specialTrainings);
                            }

                            // A page shorter than pageSize is taken as the last one: 7 items with
                            // a pageSize of 10 end paging. A page of exactly 10 advances
                            // currentPage and allows another load-more, which may come back empty
                            // and end paging in the branch below.
                            if (specialTrainings.size() < pageSize) {
                                mAdapter.loadMoreEnd();
                            } else {
                                currentPage++;
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // An empty page shows the empty state only on a refresh; on a
                            // load-more the existing rows stay and paging simply ends.
                            if (isRefresh) {
                                stateView.showEmpty();
                            }
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        // On an unsuccessful response with no rows, the retry view replaces the
                        // list and paging ends; with rows already shown, only the load-more footer
                        // is marked as failed.
                        if (mAdapter.getData().size() == 0) {
                            stateView.showRetry();
                            mAdapter.loadMoreEnd();
                        } else if (mAdapter.getData().size() > 0) {
                            mAdapter.loadMoreFail();
                        }
                    }
                }, throwable -> {
                    // Handles errors the same way as an unsuccessful response, including
                    // exceptions thrown inside the success handler, which RxJava routes here.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (mAdapter.getData().size() == 0) {
                        stateView.showRetry();
                        mAdapter.loadMoreEnd();
                    } else if (mAdapter.getData().size() > 0) {
                        mAdapter.loadMoreFail();
                    }
                });
        // Hands the subscription to BaseActivity through addSubscription.
        addSubscription(d);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding after the base teardown nulls the bound views, including mSwipeRefreshLayout,
        // which the response handlers check before touching.
        ButterKnife.unbind(this);
    }
}
