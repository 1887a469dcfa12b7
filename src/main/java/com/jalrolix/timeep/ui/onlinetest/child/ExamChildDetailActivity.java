/*
 * Shows one test's detail for the signed-in user: a header with the grading state and grade, then
 * a list of questions whose video links open a player. start passes the title, id, state and
 * jobType as extras. onCreate binds the views, then setView reads those extras and builds the
 * header and adapter, and only after that does reqData fetch, so the request carries the id and
 * jobType. reqData parses the JSON reply, fills the header according to testState and replaces the
 * adapter's rows. The menu switches between all questions and wrong ones, and refresh and retry
 * reuse that choice through correctState.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.SoftWareEvent;
import com.jalrolix.timeep.ui.VideoActivity;
import com.jalrolix.timeep.ui.onlinetest.family.PlayerActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.okhttp.entity.ExamDetailsData;
import com.library.okhttp.model.ExamDetail;
import com.library.okhttp.model.ExamDetails;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ExamChildDetailActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    private String testId, testTitle;
    /**
     * state only decides whether the options menu appears, which happens for the value 2. jobType
     * goes both to the adapter and into every request.
     */
    private int state, jobType, pageSiz, currentPage;
    /**
     * Holds the rows last handed to the adapter, and reqData replaces this reference with each
     * reply's test list.
     */
    private List<ExamDetail> list;
    /**
     * 0 means all questions and 1 means wrong ones only; it starts at 0, so the first request asks
     * for the full list.
     */
    private int correctState;
    private ExamDetailAdapter adapter;
    /**
     * Header row added to the adapter; the unannotated fields below are found inside it in setView
     * rather than bound by ButterKnife.
     */
    private View headerView;
    CircleImageView civUserPhoto;
    TextView tvUserName, tvState, tvPercentCorrect, tvTestDes;
    ConstraintLayout clWorkAnalyse;
    RelativeLayout rlWorkAnalyse, rlNoAnalyse;
    private StateView stateView;
    /**
     * Assigned only when the menu is inflated, that is when state is 2; otherwise it stays null.
     */
    private MenuItem menuItem;

    /**
     * These extra keys must match the ones setView reads; an int extra left out reads back as -1
     * there.
     */
    public static void start(Context context, String title, String testId, int state, int jobType) {
        Intent intent = new Intent(context, ExamChildDetailActivity.class);
        intent.putExtra("testTitle", title);
        intent.putExtra("testId", testId);
        intent.putExtra("state", state);
        intent.putExtra("jobType", jobType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_child);
        // Binding must come before setupToolbar and setView, which both use the bound toolbar,
        // title, list and refresh layout.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // stateView has to exist before setView, which shows its loading state at once and hooks
        // up its retry button.
        stateView = StateView.inject(this, true);
        setView();
        // The first load runs while correctState is still 0.
        reqData(correctState);
    }

    private void setView() {
        headerView = View.inflate(this, R.layout.activity_detail_item_header, null);
        civUserPhoto = headerView.findViewById(R.id.civ_user_photo);
        tvUserName = headerView.findViewById(R.id.tv_user_name);
        tvState = headerView.findViewById(R.id.tv_state);
        tvPercentCorrect = headerView.findViewById(R.id.tv_percent_correct);
        clWorkAnalyse = headerView.findViewById(R.id.cl_work_analyse);
        rlNoAnalyse = headerView.findViewById(R.id.rl_no_analyse);
        tvTestDes = headerView.findViewById(R.id.tv_testDes);

        // The extras must be read before the adapter is built below, because the adapter takes
        // jobType.
        if (getIntent() != null) {
            state = getIntent().getIntExtra("state", -1);
            jobType = getIntent().getIntExtra("jobType", -1);
            testId = getIntent().getStringExtra("testId");
            testTitle = getIntent().getStringExtra("testTitle");
        }

        title.setText(testTitle);
        stateView.showLoading();
        // Retry and pull-to-refresh both reload with the current correctState, so in wrong-only
        // mode they ask the server for the wrong-question list.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData(correctState);
            }
        });
        srlRefreshLayout.setOnRefreshListener(() -> reqData(correctState));

        list = new ArrayList<>();
        adapter = new ExamDetailAdapter(this, list, jobType);
        adapter.setHasStableIds(true);
        // The header is added only once, so the same header views survive reloads and reqData only
        // changes their contents.
        adapter.addHeaderView(headerView);
        adapter.openLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(Color.parseColor("#EFF2F7"))
                .size(2)
                .marginResId(R.dimen.view_space_small)
                .build());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes adapter.getData() directly. A null or empty videoUrl does
                // nothing, a value starting with http opens in VideoActivity, and any other value
                // is appended as a path to a fixed page address and opened in PlayerActivity.
                String videoUrl = ((ExamDetail) adapter.getData().get(position)).getVideoUrl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    if (videoUrl.startsWith("http")) {
                        VideoActivity.start(ExamChildDetailActivity.this, ((ExamDetail) adapter.getData().get(position)).getVideoUrl());
                    } else {
                        PlayerActivity.start(ExamChildDetailActivity.this, "讲解视频", "http://www.lessons.example/uploads/index.html?url=.." + ((ExamDetail) adapter.getData().get(position)).getVideoUrl());
                    }
                }
            }
        });
    }

    /**
     * Fetches the test detail, with remark passed through as the request's remark value. Both
     * userid and childId carry the signed-in user's id. The reply reaches the first consumer below
     * and any error reaches the second, and the disposable is handed to addSubscription.
     */
    private void reqData(int remark) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", FastData.getUserId());
        paramsMap.put("childId", FastData.getUserId());
        paramsMap.put("jobType", jobType);
        paramsMap.put("jobid", testId);
        paramsMap.put("remark", remark);//0 测试列表     1 错题列表
        paramsMap.put("testTitle", testTitle);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0052", paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The refresh spinner is stopped before parsing, so it stops whatever the
                        // reply contains.
                        if (srlRefreshLayout.isRefreshing()) {
                            srlRefreshLayout.setRefreshing(false);
                        }
                        ApiResponse<ExamDetailsData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ExamDetailsData>>() {
                        }.getType());
                        // A reply with no data shows the empty view, and uses the server's
                        // errorInfo as its text when that text is non-empty.
                        if (response == null || response.getSvcCont() == null || response.getSvcCont().getData() == null) {
                            if (response == null || response.getSvcCont() == null || response.getSvcCont().getErrorInfo() == null || response.getSvcCont().getErrorInfo().length() <= 0) {
                                stateView.showEmpty();
                            } else {
                                stateView.showEmpty(response.getSvcCont().getErrorInfo());
                            }
                        } else if (response.getSvcCont().success()) {
                            // A reply that reports success still shows the empty view when
                            // errorInfo contains either of the two failure words checked here.
                            if (response.getSvcCont().getErrorInfo() != null && response.getSvcCont().getErrorInfo().length() > 0 && (response.getSvcCont().getErrorInfo().contains("失败") || response.getSvcCont().getErrorInfo().contains("出错"))) {
                                stateView.showEmpty();
                            } else {
                                stateView.showContent();
                                int testState = response.getSvcCont().getData().getTestState();
                                ExamDetails data = response.getSvcCont().getData();
                                // Cases 0 and 1 hide the analysis block and mark the test as
                                // pending, while case 2 shows the user's name, avatar and grade.
                                // Any other testState leaves the header as it was, but the
                                // description and rows are still updated.
                                switch (testState) {
                                    case 0://未完成
                                        clWorkAnalyse.setVisibility(View.GONE);
                                        tvPercentCorrect.setText("本次作业：");
                                        tvState.setBackgroundResource(R.drawable.selector_common_red);
                                        tvState.setText("未完成");
                                        break;
                                    case 1://待批改
                                        clWorkAnalyse.setVisibility(View.GONE);
                                        tvPercentCorrect.setText("本次作业：");
                                        tvState.setBackgroundResource(R.drawable.selector_common_green);
                                        tvState.setText("待批改");
                                        break;
                                    case 2://已批改
                                        clWorkAnalyse.setVisibility(View.GONE);
                                        rlNoAnalyse.setVisibility(View.VISIBLE);
                                        tvState.setText("已批改");
                                        tvUserName.setText(FastData.getUserNickName());
                                        Glide.with(getApplicationContext()).load(FastData.getUserAvatar()).error(R.mipmap.ic_launcher).centerCrop().into(civUserPhoto);
                                        // percentCorrect has "%" stripped and is parsed as a number.
                                        // For example, "80%" gives 80, which is grade B, and "86.5"
                                        // is cut to 86. Text that cannot be parsed leaves rate at 0
                                        // and yields grade D.
                                        if (!TextUtils.isEmpty(data.getPercentCorrect())) {
                                            int rate = 0;
                                            if (!TextUtils.isEmpty(data.getPercentCorrect())) {
                                                String report = data.getPercentCorrect().replace("%", "");
                                                try {
                                                    rate = (int) Double.parseDouble(report);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // The bounds include their limits: 85 gives A, 84 and
                                            // 75 give B, 60 gives C and 59 gives D.
                                            if (rate >= 85) {
                                                tvPercentCorrect.setText("等级：A");
                                            } else if (rate >= 75) {
                                                tvPercentCorrect.setText("等级：B");
                                            } else if (rate >= 60) {
                                                tvPercentCorrect.setText("等级：C");
                                            } else {
                                                tvPercentCorrect.setText("等级：D");
                                            }
                                        } else {
                                            tvPercentCorrect.setVisibility(View.GONE);
                                        }
                                        break;
                                }
                                tvTestDes.setText(data.getTestDes());
                                // The adapter receives testState before the new rows are handed to
                                // it.
                                adapter.setTestState(testState);
                                // An empty test list clears the rows the adapter shows. The empty
                                // view appears only when the description is also empty.
                                if (data.getTestList() != null && data.getTestList().size() > 0) {
                                    list = data.getTestList();
                                    adapter.setNewData(list);
                                } else {
                                    list = new ArrayList<>();
                                    adapter.setNewData(list);
                                    if (TextUtils.isEmpty(data.getTestDes()) || data.getTestDes().length() <= 0)
                                        stateView.showEmpty();
                                }
                            }
                        } else {
                            // A reply that has data but whose success() is false offers a retry.
                            stateView.showRetry();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error delivered here shows the retry view and also stops the refresh
                        // spinner.
                        Logger.e(throwable, throwable.getMessage());
                        stateView.showRetry();
                        if (srlRefreshLayout.isRefreshing()) {
                            srlRefreshLayout.setRefreshing(false);
                        }
                    }
                });
        addSubscription(disposable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The wrong-only menu exists only for state 2, and for any other state menuItem stays
        // null.
        if (state == 2) {
            getMenuInflater().inflate(R.menu.menu_online_family_test, menu);
            menuItem = menu.getItem(0);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_only_wrong://只看错题
                // Flips between 0 and 1; the title then names the view that the next tap switches
                // to.
                correctState = correctState == 0 ? 1 : 0;
                menuItem.setTitle(correctState == 1 ? "全部" : "只看错题");
                // Filtering to wrong questions happens locally, with no request, by removing every
                // row whose isRight() is true. Switching back refetches the full list with remark
                // 0.
                if (correctState == 1) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isRight()) {
                            adapter.remove(i);
                            // Stepping i back re-checks index i after a removal. This visits each
                            // row exactly once only if adapter.remove also shortens list, the
                            // object last passed to setNewData.
                            i--;
                        }
                    }
                } else {
                    reqData(0);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onEvent(SoftWareEvent event) {
        // Any SoftWareEvent redraws every row, and an event that arrives before setView has
        // created the adapter is ignored.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
