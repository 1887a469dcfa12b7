/*
 * Shows a paged list of question topics for one book and chapter that the user can pick from, with
 * a running count of picked items and a preview button. Callers open it through start, which packs
 * the extras that getExtrasData reads back. Swipe refresh, the load-more footer, the retry view
 * and the first load all go through reqData, which fetches five topics per page and either
 * replaces or appends the adapter data. The picked items live in the static list from
 * SelfTrainingActivity.getSelectItemBankList(), which dataChangeListener counts, the preview click
 * checks, and onDestroy clears.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.api.model.response.TestTopicResponse;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.ui.selflearning.adapter.SelectItemBankAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 自主学习-试题训练
 */

public class SelectItemBankActivity extends BaseActivity implements SelectItemBankAdapter.ChooseItemBankListener, IEventBus {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.tv_select_count)
    TextView tvSelectCount;

    private SelectItemBankAdapter mAdapter;
    /**
     * Holds the next page number to request; after each successful response it becomes the
     * requested page plus one.
     */
    private int currentPage = 0;
    private StateView stateView;


    /**
     * Filled from intent extras; bookId and chapterId are sent as attributeId and eduCode in the
     * request.
     */
    private String bookId, chapterId, type, phaseId, subjectId, title;
    /**
     * Defaults to 0 when the extra is absent, and is only passed on to the preview screen.
     */
    private int leafId;

    /**
     * Each argument is stored under an extra key with the same name, and getExtrasData reads the
     * values back under those keys.
     */
    public static void start(Context context, String bookId, String chapterId, int leafId, String type, String phaseId, String subjectId, String title) {
        Intent intent = new Intent(context, SelectItemBankActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("leafId", leafId);
        intent.putExtra("type", type);
        intent.putExtra("phaseId", phaseId);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_item_bank);
        // Binding must follow setContentView, because the binder requires every view in the
        // inflated layout and the fields are used immediately after.
        ButterKnife.bind(this);
        // When Utils.isPad2 returns true, the custom title row is shown and the app bar is hidden;
        // otherwise the toolbar is installed through setupToolbar.
        if (Utils.isPad2(this)) {
            ll_title.setVisibility(View.VISIBLE);
            appbar_layout.setVisibility(View.GONE);
            initHead();
        } else {
            ll_title.setVisibility(View.GONE);
            appbar_layout.setVisibility(View.VISIBLE);
            setupToolbar(toolbar);
        }
        // This runs after the branch above, because in the non-pad case it sets the title through
        // getSupportActionBar(), which depends on the toolbar set up there.
        getExtrasData();
        initView();
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    LinearLayout ll_title;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbar_layout;

    private void getExtrasData() {
        if (getIntent() != null) {
            bookId = getIntent().getStringExtra("bookId");
            chapterId = getIntent().getStringExtra("chapterId");
            leafId =  getIntent().getIntExtra("leafId", 0);
            type = getIntent().getStringExtra("type");
            phaseId = getIntent().getStringExtra("phaseId");
            subjectId = getIntent().getStringExtra("subjectId");
            title = getIntent().getStringExtra("title");
            if(Utils.isPad2(this)){
                titletext.setText(title);
            }else {
                getSupportActionBar().setTitle(title);
            }
        }
    }

    private void initView() {
        // The retry button reloads from page 0, just like a pull-to-refresh.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The 30 is only the initial capacity, so the list starts empty until the first response
        // arrives.
        mAdapter = new SelectItemBankAdapter(getApplicationContext(), R.layout.item_select_item_bank,
                new ArrayList<TopicObj>(30));
        mAdapter.setListener(this);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        // Load-more reuses currentPage rather than resetting it, so each successful response moves
        // the list forward by one page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);
        stateView.showLoading();
        reqData(true);
    }

    @Override
    public void dataChangeListener() {
        // Colours only the count inside the label. For example, 3 picked items gives the text
        // "已选3题"; indexOf finds "3" at index 2, so the span covers indices 2 to 3. The prefix
        // holds no digits, so the first match is always the count.
        final SpannableStringBuilder sp = new SpannableStringBuilder();
        String foregroundString = String.valueOf(SelfTrainingActivity.getSelectItemBankList().size());
        sp.append(String.format("已选%s题", foregroundString));
        int start = sp.toString().indexOf(foregroundString);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start,
                (start + foregroundString.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSelectCount.setText(sp);
    }

    /*选择试题-预览*/
    @OnClick({R.id.tv_preview})
    public void chapterPointClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_preview:
                // If nothing has been picked, a toast is shown and the preview screen is not
                // opened.
                if (SelfTrainingActivity.getSelectItemBankList().size() == 0) {
                    showToast("请选择试题");
                    return;
                }
                PreviewItemBankActivity.start(this,leafId, phaseId, subjectId);
                break;
            default:
                break;
        }
    }



    private void reqData(final boolean refresh) {
        // A refresh always asks for page 0, while a load-more asks for currentPage. For example,
        // after two successful loads currentPage is 2, so the next load-more asks for page 2.
        final int page = refresh ? 0 : currentPage;
        Map<String, Object> params = new HashMap<>();
        params.put("attributeId", bookId);
        params.put("eduCode", chapterId);
        params.put("pageNumber", String.valueOf(page));
        params.put("queryType", type);
        // The page size of 5 must match the check objectList.size() < 5 below, which decides when
        // the last page has been reached.
        params.put("pageSize", String.valueOf(5));
        params.put("subjectId", subjectId);
        params.put("catId", "");
        params.put("qualityId", "");
        params.put("check", "0");
        // Sends the map under the service code FUNCM0114. map parses the JSON string into a
        // TestTopicResponse before the subscriber runs.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0114", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<BaseHttpResponse<TestTopicResponse>>() {
                    }.getType();
                    BaseHttpResponse<TestTopicResponse> baseHttpResponse = GsonUtils.jsonTobean(s, type);
                    TestTopicResponse res;
                    // If parsing yields no response or no svcCont, a placeholder with status "0"
                    // is returned, so the subscriber still gets an object to check.
                    if (baseHttpResponse != null && baseHttpResponse.getSvcCont() != null) {
                        res = baseHttpResponse.getSvcCont();
                    } else {
                        res = new TestTopicResponse();
                        res.status = "0";
                    }
                    return res;
                })
                .subscribe(response -> {
                    // The refresh spinner is stopped in both the success and the error path.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (response.success()) {
                        // The page advances only on success, so a failed load-more asks for the
                        // same page again.
                        currentPage = page + 1;
                        stateView.showContent();
                        List<TopicObj> objectList = response.getData();
                        if (refresh) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.setNewData(objectList);
                        } else {
                            mAdapter.addData(objectList);
                        }
                        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                            mAdapter.loadMoreComplete();
                            stateView.showEmpty();
                        } else {
                            // A short page ends paging. For example, 3 items returned means
                            // loadMoreEnd hides further loading, while a full page of 5 keeps
                            // load-more enabled.
                            if (objectList.size() < 5) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            if (SelfTrainingActivity.getSelectItemBankList().size() > 0) {

                            }
                        }
                    } else {
                        // A failed response with nothing shown yet displays the empty state; with
                        // data already on screen, only the load-more footer is marked as failed.
                        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                            stateView.showEmpty();
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                }, throwable -> {
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // On an error with an empty list, the retry view is shown and loadMoreEnd
                    // stops the footer from requesting pages. With data on screen, loadMoreFail is
                    // used instead.
                    if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                        stateView.showRetry();
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Any TestEvent closes this screen.
     */
    @Subscribe
    public void onEvent(TestEvent testEvent) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        SelfTrainingActivity.getSelectItemBankList().clear();//注意，不论任何原因退出页面，都要清空已选试题
    }
}
