/*
 * Lets the user search a paged list of schools, pick one, and return the choice as a SchoolEvent
 * on EventBus before closing. onCreate binds the views, wires the list, pull-to-refresh,
 * load-more, retry and search box in setupView, then starts the first load. Every load goes
 * through requestData, which builds its query from the shared keywords, page and pageSize fields.
 * On the response it switches the state view and replaces or appends the adapter's rows. Tapping a
 * row only records it on the adapter; the confirm button posts it.
 */
package com.jalrolix.timeep.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.SchoolEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SchoolObj;
import com.library.model.response.SchoolObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.xw.repo.XEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectSchoolActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    @Bind(R.id.et_search)
    XEditText etSearch;

    /**
     * This field is not bound by annotation. It is created in setupView by injecting into flRoot,
     * so it must not be used before setupView runs.
     */
    StateView stateView;

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Holds the last submitted search term, which is sent with every page. Typing alone does not
     * change it; only the search key action or clearing the box does.
     */
    private String keywords = "";
    private int pageSize = 20;
    /**
     * Zero-based index of the next page to request. A refresh resets it, and it advances only
     * after a non-empty successful page.
     */
    private int page = 0;

    SelectSchoolAdapter mAdapter;

    private PhaseObj mPhaseObj;

    /**
     * Starts the screen with no extras; the chosen school comes back through EventBus rather than
     * an activity result.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SelectSchoolActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        // Binding must follow setContentView so the ids exist, and must come before setupView,
        // which uses the bound views.
        ButterKnife.bind(this);
        setupToolbar(toolbar);


        setupView();
        // The loading view stays until the first response replaces it with content, empty or
        // retry.
        stateView.showLoading();
        requestData(true);

    }

    private void setupView() {

        stateView = StateView.inject(flRoot);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new SelectSchoolAdapter(new ArrayList<>());
        recyclerView.setAdapter(mAdapter);

        // Tapping a row only stores it as the selection. notifyDataSetChanged redraws every
        // visible row, so the old highlight clears while the new one is drawn.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SchoolObj schoolObj = (SchoolObj) adapter.getItem(position);
                mAdapter.selectSchoolObj = schoolObj;
                mAdapter.notifyDataSetChanged();
            }
        });


        mAdapter.openLoadAnimation();
        // Pull-to-refresh reloads from page 0 with the current keywords; requestData's callbacks
        // stop the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });

        // When the list nears its end, the adapter calls this to fetch and append the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        }, recyclerView);


        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                requestData(true);
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // A search runs only when the action arrives with a key event. The box's text
                // becomes the keywords and the list reloads from page 0. Returning false lets the
                // default action handling continue.
                if (event != null) {
                    keywords = etSearch.getText().toString();
                    stateView.showLoading();
                    requestData(true);
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the box resets the search, so deleting the last letter of a query
                // reloads the unfiltered first page.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    keywords = "";
                    stateView.showLoading();
                    requestData(true);
                }
            }
        });

    }


    private void requestData(boolean refresh) {

        // A refresh restarts at page 0; a load-more request uses page as the previous successful
        // response left it.
        if (refresh) page = 0;

        // An initial capacity of 3 holds these three parameters without the map growing.
        Map<String, String> map = new HashMap<>(3);
        map.put("keywords", keywords);
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");

        // The parameter map goes out under the request code, and the raw JSON string that comes
        // back is parsed in the callback.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0157", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // Only refresh requests stop the pull spinner; load-more requests leave it
                        // alone.
                        if (refresh && mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // The load-more spinner ends before parsing, so it stops even when a
                        // branch below returns early.
                        mAdapter.loadMoreComplete();

                        Gson gson = new Gson();
                        ApiResponse<SchoolObjResponse> apiResponse = gson.fromJson(s, new TypeToken<ApiResponse<SchoolObjResponse>>() {
                        }.getType());

                        if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                            // Empty data on the first page shows the empty view; on later pages it
                            // only ends load-more. For example, a search with exactly 40 results
                            // fetches an empty page 2, stops there and keeps the 40 rows.
                            if (apiResponse.getSvcCont().getData() == null || apiResponse.getSvcCont().getData().size() == 0) {
                                if (page == 0) {
                                    stateView.showEmpty();
                                }
                                mAdapter.loadMoreEnd();
                                return;
                            }

                            List<SchoolObj> list = apiResponse.getSvcCont().getData();
                            stateView.showContent();
                            // A refresh replaces the rows, while load-more appends them after the
                            // existing ones.
                            if (refresh) {
                                mAdapter.setNewData(list);
                            } else {
                                mAdapter.addData(list);
                            }

                            mAdapter.loadMoreComplete();

                            // A short page means no more data: 7 rows with pageSize 20 are shown
                            // and paging ends.
                            if (list.size() < pageSize) {
                                mAdapter.loadMoreEnd();
                            }

                            // The page advances only after data is applied, so a failed load-more
                            // asks for the same page again.
                            page += 1;

                        } else {
                            // When the service reports failure, the first page shows the empty
                            // view; a later page marks load-more as failed and keeps its rows.
                            if (page == 0) {
                                stateView.showEmpty();
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Any thrown error, including one during load-more, replaces the whole
                        // list with the retry view. Retry restarts from page 0.
                        stateView.showRetry();

                        if (refresh && mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        mAdapter.loadMoreComplete();

                    }
                });


        // Hands the subscription to the base activity instead of keeping it in a field here.
        addSubscription(disposable);

    }


    @OnClick(R.id.tv_sure)
    public void clickNext(View view) {

        // Without a selection, a toast asks the user to choose a school and the screen stays open.
        if (mAdapter.selectSchoolObj == null) {
            showToast("请选择学校");
            return;
        }

        // The selection survives searches and refreshes, so the posted school may no longer be
        // listed. The event goes to SchoolEvent subscribers, then the screen closes.
        EventBus.getDefault().post(new SchoolEvent(mAdapter.selectSchoolObj));
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the base class teardown.
        ButterKnife.unbind(this);
    }
}
