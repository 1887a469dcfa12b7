/*
 * Shows one exam's detail for a child: a header with the grading state and description above a
 * list of questions, all loaded by one request. onCreate reads the launch extras, builds the
 * header and list in setupView, shows a loading state and calls reqExamDetailAndList.
 * Pull-to-refresh and the menu toggle call the same method. That method fills the header from the
 * returned testState and replaces the adapter's data, while the StateView in flContainer switches
 * between loading, content, empty and retry. Tapping an item that has a video URL opens a player
 * screen.
 */
package com.jalrolix.timeep.ui.onlinetest.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.SoftWareEvent;
import com.jalrolix.timeep.ui.VideoActivity;
import com.jalrolix.timeep.ui.adapter.ExamDetailFamilyAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ExamTestObj;
import com.library.model.response.ExamTestFamilyTrueResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ExamDetailFamilyActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.activity_exam_detail_family)
    LinearLayout activityExamDetailFamily;
    @Bind(R.id.srl_Layout)
    SwipeRefreshLayout srlLayout;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    String[] stateNames = {"未完成", "待批改", "已批改"};
    private String testTitle;
    private String examId;
    private FrameLayout flRight, flNoRight;
    private TextView tv_right_ratio, btn_judge_state, btn_state, testDes, tvJudgeWorkTitle;
    private ExamDetailFamilyAdapter detailFamilyAdapter;
    private List<ExamTestObj> examTestObjs;
    /**
     * Launch state taken from the intent. Only the value 2 adds the options menu, and this value,
     * not the server's testState, is what the adapter receives.
     */
    private int state = 0;
    /**
     * Sent as the remark parameter and toggled between 0 and 1 by the menu item. The refresh
     * listener reads this field, so a refresh keeps the current filter.
     */
    private int correctState = 0;
    /**
     * Assigned only when the menu is inflated (state 2), and stays null otherwise.
     */
    private MenuItem menuItem;
    private String childId;
    private StateView stateView;
    private View loadCompleteView;
    private int jobType;
    private View headerView;
    View notLoadingView;

    /**
     * The extra keys here must match the ones onCreate reads. A missing int extra defaults to 0
     * there.
     */
    public static void start(Context context, String testTitle, String examId, int state, int jobType) {
        Intent starter = new Intent(context, ExamDetailFamilyActivity.class);
        starter.putExtra("testTitle", testTitle);
        starter.putExtra("examId", examId);
        starter.putExtra("state", state);
        starter.putExtra("jobType", jobType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail_family);
        // Binding comes first because setupToolbar and setupView use the bound toolbar,
        // recyclerView and srlLayout.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        examId = getIntent().getStringExtra("examId");
        testTitle = getIntent().getStringExtra("testTitle");
        state = getIntent().getIntExtra("state", 0);
        // jobType has to be read before setupView, which passes it into the adapter constructor.
        jobType = getIntent().getIntExtra("jobType", 0);
        getSupportActionBar().setTitle(testTitle);
        childId = FastData.getChildId();
        setupView();
        // The StateView is injected after the list is configured. showLoading covers the container
        // until the first response ends in content, empty or retry.
        stateView = StateView.inject(flContainer);
        loadCompleteView = StateView.getLoadCompleteView(activity);
        stateView.showLoading();
        reqExamDetailAndList(true, correctState);
    }

    private void setupView() {
        // The header is inflated once without a parent. Its child views are looked up here and
        // then rewritten by every response.
        headerView = View.inflate(activity, R.layout.layout_exam_header, null);

        flRight = (FrameLayout) headerView.findViewById(R.id.fl_right_state);
        tv_right_ratio = (TextView) headerView.findViewById(R.id.tv_right_ratio);
        btn_judge_state = (TextView) headerView.findViewById(R.id.btn_judge_state);
        tvJudgeWorkTitle = (TextView) headerView.findViewById(R.id.tv_des_title);

        flNoRight = (FrameLayout) headerView.findViewById(R.id.fl_no_right);
        btn_state = (TextView) headerView.findViewById(R.id.btn_state);
        testDes = (TextView) headerView.findViewById(R.id.tv_testDes);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(Color.parseColor("#EFF2F7"))
                .size(2)
                .marginResId(R.dimen.view_space_small)
                .build());
        // This is only the initial backing list. Each successful, non-empty response replaces it
        // through setNewData.
        examTestObjs = new ArrayList<>();
        detailFamilyAdapter = new ExamDetailFamilyAdapter(examTestObjs, jobType);
        detailFamilyAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(detailFamilyAdapter);
        detailFamilyAdapter.openLoadAnimation();

        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item's URL decides the screen. If it is empty or null, nothing
                // happens. If it starts with http, it goes to VideoActivity as is. Any other value
                // is appended to a fixed page address and opened in PlayerActivity.
                String url = detailFamilyAdapter.getData().get(position).getVideoUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http")) {
                        VideoActivity.start(ExamDetailFamilyActivity.this, detailFamilyAdapter.getData().get(position).getVideoUrl());
                    } else {
                        PlayerActivity.start(ExamDetailFamilyActivity.this, "讲解视频",
                                "http://www.exam-host.example/uploads/index.html?url=.." + detailFamilyAdapter.getData().get(position).getVideoUrl());
                    }
                }
            }
        });

        // Pull-to-refresh repeats the request with the current correctState, so an active
        // wrong-only filter survives a refresh.
        srlLayout.setOnRefreshListener(() -> reqExamDetailAndList(true, correctState));
    }

    private void reqExamDetailAndList(boolean refresh, int isCorrect) {
        // The request names the user, the child from FastData, the exam and the job type.
        // isCorrect is sent as remark.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", FastData.getUserId());
        params.put("childId", childId);
        params.put("jobid", examId);
        params.put("remark", isCorrect);
        params.put("jobType", jobType);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0052", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                            // An anonymous TypeToken subclass keeps the nested generic type, so
                            // Gson can parse the raw string s into the wrapped response.
                            Type type = new TypeToken<BaseHttpResponse<ExamTestFamilyTrueResponse>>() {
                            }.getType();
                            BaseHttpResponse<ExamTestFamilyTrueResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                            // The refresh spinner is stopped in both the success and the error
                            // callbacks, so it never stays on after a reply.
                            srlLayout.setRefreshing(false);
                            if (httpResponse.getSvcCont().success()) {
                                stateView.showContent();
                                // States 0 and 1 show the no-result frame with a red or green
                                // label. State 2 shows the result frame with the correct ratio.
                                // Any other value leaves the header as it was.
                                int testState = httpResponse.getSvcCont().getData().getTestState();
                                switch (testState) {
                                    case 0://未完成
                                        flNoRight.setVisibility(View.VISIBLE);
                                        flRight.setVisibility(View.GONE);
                                        btn_state.setBackgroundResource(R.drawable.selector_common_red);
                                        btn_state.setText("未完成");
                                        break;
                                    case 1://待批改
                                        flNoRight.setVisibility(View.VISIBLE);
                                        flRight.setVisibility(View.GONE);
                                        btn_state.setBackgroundResource(R.drawable.selector_common_green);
                                        btn_state.setText("待批改");
                                        break;
                                    case 2://已批改
                                        flNoRight.setVisibility(View.GONE);
                                        flRight.setVisibility(View.VISIBLE);
                                        btn_judge_state.setBackgroundResource(R.drawable.selector_common_green_alph);
                                        tv_right_ratio.setText(String.format("正确率：%s", httpResponse.getSvcCont().getData().getPercentCorrect()));
                                        btn_judge_state.setText("已批改");
                                        break;
                                }
                                detailFamilyAdapter.setTestState(state);
                                testDes.setText(httpResponse.getSvcCont().getData().getTestDes());
                                List<ExamTestObj> testList = httpResponse.getSvcCont().getData().getTestList();
                                // A null or empty list shows the empty view, and setNewData is not
                                // called in that case.
                                if (testList != null && testList.size() != 0) {
                                    detailFamilyAdapter.setNewData(testList);

                                } else {
                                    stateView.showEmpty();
                                }
                            } else {
                                // A reply whose success() is false and a thrown error both end in
                                // the retry view.
                                stateView.showRetry();
                            }

                        },
                        throwable -> {
                            srlLayout.setRefreshing(false);
                            stateView.showRetry();
                        });
        // The subscription is handed to the base activity through addSubscription.
        addSubscription(disposable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The filter menu exists only for launch state 2, which is also the only case that sets
        // menuItem.
        if (state == 2) {
            getMenuInflater().inflate(R.menu.menu_online_family_test, menu);
            menuItem = menu.getItem(0);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_only_wrong:
                // Flips the filter: 0 becomes 1 and 1 becomes 0. The title is then set to offer
                // the opposite view, and the list is requested again with the new remark.
                correctState = (correctState == 0) ? 1 : 0;
                menuItem.setTitle((correctState == 1) ? "全部" : "只看错题");
                reqExamDetailAndList(true, correctState);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onEvent(SoftWareEvent event) {
        // The null check covers an event that arrives before setupView has created the adapter.
        // The handler only redraws the current rows and sends no new request.
        if (detailFamilyAdapter != null) {
            detailFamilyAdapter.notifyDataSetChanged();
        }
    }
}
