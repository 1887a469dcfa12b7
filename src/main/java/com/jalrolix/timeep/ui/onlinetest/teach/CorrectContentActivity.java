/*
 * Shows a teacher the analysed content of one online assignment: a scrollable list of questions
 * under a header with summary text. start puts the job id, and optionally the job type, in the
 * intent. onCreate wires the list, header and pull-to-refresh, then makes the first request. Both
 * the first load and every pull-to-refresh call requestContentData. A successful reply replaces
 * the list data and rewrites the header's question-count line and de-duplicated knowledge-point
 * line. A failed request only stops the refresh spinner.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.onlinetest.adapters.CorrectContentAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.response.TopicAnalyzeResponse;
import com.library.okhttp.request.RequestCompat;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CorrectContentActivity extends BaseActivity {
    /**
     * Created empty in onCreate and reused across refreshes; each successful response replaces its
     * data.
     */
    private CorrectContentAdapter mAdapter;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Both values come from the intent and may be null; requestContentData substitutes defaults
     * when they are empty.
     */
    private String jobId;
    private String jobType;

    private TextView tvTestDes;
    private TextView tvKnowLedge;

    /**
     * This form leaves jobType out, so requests use the default type "0".
     */
    public static void start(Context context, String jobId) {
        Intent intent = new Intent(context, CorrectContentActivity.class);
        intent.putExtra("jobId", jobId);
        context.startActivity(intent);
    }


    public static void start(Context context, String jobId, String jobType) {
        Intent intent = new Intent(context, CorrectContentActivity.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("jobType", jobType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_content);
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        jobId = getIntent().getStringExtra("jobId");
        jobType = getIntent().getStringExtra("jobType");

        // The adapter starts with an empty list, so the header shows before any data arrives.
        mAdapter = new CorrectContentAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Draws a light grey divider, sized by the dp_10 dimension, between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#e1e1e1"))
                .sizeResId(R.dimen.dp_10)
                .build());

        // The header is inflated with no parent, and its two text views are kept as fields so
        // requestContentData can fill them later.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_correct_content_header, null);
        tvTestDes = (TextView) headerView.findViewById(R.id.tv_testDes);
        tvKnowLedge = (TextView) headerView.findViewById(R.id.tv_knowledge);
        mAdapter.addHeaderView(headerView);

        //请求数据
        swipeRefreshLayout.setRefreshing(true);
        // Pull-to-refresh reruns the same request; the header and adapter are updated in place
        // rather than rebuilt.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestContentData();
            }
        });
        // Starts the first load while the spinner shown just above is already running.
        requestContentData();
    }

    /**
     * 请求作业详细内容
     */
    private void requestContentData() {
        // An empty or null jobId is sent as "", and an empty or null jobType is sent as "0".
        Map<String, Object> params = new HashMap<>();
        params.put("jobId", TextUtils.isEmpty(jobId) ? "" : jobId);
        params.put("jobType", TextUtils.isEmpty(jobType) ? "0" : jobType);

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0128", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The spinner is stopped before parsing, so it also stops when the response
                    // reports failure.
                    swipeRefreshLayout.setRefreshing(false);
                    Type type = new TypeToken<BaseHttpResponse<TopicAnalyzeResponse>>() {
                    }.getType();
                    BaseHttpResponse<TopicAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    TopicAnalyzeResponse response = httpResponse.getSvcCont();
                    // If the response is not successful, the list and header keep whatever they
                    // showed before.
                    if (response.success()) {
                        mAdapter.setNewData(response.getData().getOnlinejobList());

                        //设置基本信息
                        StringBuilder desBuilder = new StringBuilder();
                        // Question types with a count of 0 are left out. For example, 10 total
                        // with 6 choice and 4 blank-fill questions gives
                        // "共10题，填空题4题，选择题6题，作业难度[...]".
                        desBuilder.append(String.format("共%s题，", response.getData().getTotalQuestions()));
                        desBuilder.append(response.getData().getFillBlankQuestions() == 0 ? "" : String.format("填空题%s题，", response.getData().getFillBlankQuestions()));
                        desBuilder.append(response.getData().getChoiceQuestions() == 0 ? "" : String.format("选择题%s题，", response.getData().getChoiceQuestions()));
                        desBuilder.append(response.getData().getPanduanQuestions() == 0 ? "" : String.format("判断题%s题，", response.getData().getPanduanQuestions()));
                        desBuilder.append(response.getData().getJiedaQuestions() == 0 ? "" : String.format("解答题%s题，", response.getData().getJiedaQuestions()));
                        desBuilder.append(String.format("作业难度[%s]", response.getData().getQuestionDifficutly()));
                        tvTestDes.setText(desBuilder.toString());

                        StringBuilder stringBuilder = new StringBuilder();
                        Set<String> seenKeyPoints = new HashSet<>();
                        for (String keyPoint : response.getData().getKeyPointList()) {
                            // An entry equal to one already seen is skipped, and
                            // first-seen order is kept, so ["A","B","A"] gives "A,B".
                            if (seenKeyPoints.add(keyPoint)) {
                                stringBuilder.append(keyPoint);
                                stringBuilder.append(",");
                            }
                        }

                        // Removes the trailing comma left by the loop; an empty list leaves the
                        // builder empty, so the label reads just "知识点:".
                        if (stringBuilder.length() > 0) {
                            stringBuilder.setLength(stringBuilder.length() - 1);
                        }
                        tvKnowLedge.setText("知识点:" + stringBuilder.toString());
                    }
                }, throwable -> {
                    // On error only the spinner stops; the list and header keep their last
                    // content.
                    swipeRefreshLayout.setRefreshing(false);
                });

        // Passes the disposable to the base activity, as each refresh creates a new one.
        addSubscription(disposable);
    }
}
