/*
 * Shows one student's results for a job: a header with avatar, name, correct rate and a
 * question-count summary, above a list of exams separated by dividers. Callers choose the mode
 * through start. With a student, the screen sends the analysis request FUNCM0121, and
 * pull-to-refresh repeats it; with only a job id, it sends FUNCM0128 instead. onCreate reads the
 * extras before setupView, which builds the adapter and the header whose views the response
 * handlers later write, so the request is sent after setupView.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.onlinetest.adapters.StudentAnalyzeAdapter;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.response.StudentAnalyzeResponse;
import com.library.model.response.TopicAnalyzeResponse;
import com.library.okhttp.request.RequestCompat;
import com.orhanobut.logger.Logger;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 学生分析界面
 * </p>
 */

public class StudentAnalyzeActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in setupView with an empty list; a successful analysis response replaces its items
     * through setNewData.
     */
    private StudentAnalyzeAdapter mAdapter;
    /**
     * Non-null only when the activity is started through the student overload; it decides which
     * request onCreate sends and whether the header shows an avatar and a name.
     */
    private CorrectStudentBean student;
    /**
     * Kept as fields because the analysis handler fills these header views after the header has
     * been attached.
     */
    private TextView tvRightRatio;
    private TextView tvTestDes;
    /**
     * The jobId overload of start sets only jobId, and the student overload sets only jobName; the
     * other one stays null.
     */
    private String jobId;
    private String jobName;

    /**
     * Student mode: onCreate reads the student back with getParcelableExtra and uses a non-empty
     * jobName as the toolbar title. No jobId extra is passed, so the job id comes from the
     * student.
     */
    public static void start(Context context, CorrectStudentBean student, String jobName) {
        Intent intent = new Intent(context, StudentAnalyzeActivity.class);
        intent.putExtra("student", student);
        intent.putExtra("jobName", jobName);
        context.startActivity(intent);
    }

    /**
     * Job-only mode: with no student extra, onCreate sends FUNCM0128 for this id, and the header
     * shows no avatar or name.
     */
    public static void start(Context context, String jobId) {
        Intent intent = new Intent(context, StudentAnalyzeActivity.class);
        intent.putExtra("jobId", jobId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_analyze);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // Extras are read before setupView, because setupView fills the header from student.
        student = getIntent().getParcelableExtra("student");
        jobId = getIntent().getStringExtra("jobId");
        jobName = getIntent().getStringExtra("jobName");
        if (!TextUtils.isEmpty(jobName)) {
            getSupportActionBar().setTitle(jobName);
        }
        setupView();
        if (student != null) {
            requestStudentAnalyzeData();
        } else {
            requestContentData();
        }
    }

    private void setupView() {
        mAdapter = new StudentAnalyzeAdapter(new ArrayList<>(), this);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(Color.parseColor("#e1e1e1"))
                .sizeResId(R.dimen.size_1).marginResId(R.dimen.view_space_small)
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Inflated without a parent; the header joins the list only through addHeaderView below.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_student_analyze_header, null);
        ImageView imgHeader = (ImageView) header.findViewById(R.id.img_header);
        if (student != null) {
            Glide.with(this).load(student.getHeadpicture()).into(imgHeader);
        }
        TextView tvName = (TextView) header.findViewById(R.id.tv_student_name);
        if (student != null) {
            tvName.setText(student.getTruename());
        }
        tvTestDes = (TextView) header.findViewById(R.id.tv_testDes);
        tvRightRatio = (TextView) header.findViewById(R.id.tv_right_ratio);
        mAdapter.addHeaderView(header);
        // A refresh calls the analysis request in either mode. In job-only mode that request only
        // stops the spinner, so a pull never sends FUNCM0128 again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestStudentAnalyzeData();
            }
        });
    }

    /**
     * Only stops the refresh spinner when student is null. A missing job or student id is sent as
     * an empty string, not left out.
     */
    private void requestStudentAnalyzeData() {
        if (student != null) {
            Map<String, Object> params = new HashMap<>();
            // Both ids come from the student bean, not from the jobId extra.
            params.put("jobId", TextUtils.isEmpty(student.getJobid()) ? "" : student.getJobid());
            params.put("studentId", TextUtils.isEmpty(student.getUserId()) ? "" : student.getUserId());
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0121", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        // The spinner is stopped first, so it also stops when success() is false.
                        swipeRefreshLayout.setRefreshing(false);
                        Type typeOft = new TypeToken<BaseHttpResponse<StudentAnalyzeResponse>>() {
                        }.getType();
                        // typeOft carries the full generic type for Gson.
                        BaseHttpResponse<StudentAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(s, typeOft);
                        StudentAnalyzeResponse response = httpResponse.getSvcCont();
                        // On a failed result, the list and the header keep their previous
                        // contents.
                        if (response.success()) {
                            mAdapter.setNewData(response.getData().getExamList());
                            // For example, a rightRate of 85 shows "正确率:85%"; the value is
                            // concatenated as returned, with no rounding.
                            tvRightRatio.setText("正确率:" + response.getData().getRightRate() + "%");
                            // The six %s slots take, in order, the total, fill-in, choice,
                            // true/false and worked-solution counts, then the difficulty. For
                            // example, 10, 3, 4, 2, 1 and 2 read
                            // "共10题，填空题3题，选择题4题，判断题2题，解答题1题，作业难度[2]".
                            tvTestDes.setText(String.format("共%s题，填空题%s题，选择题%s题，判断题%s题，解答题%s题，作业难度[%s]",
                                    response.getData().getTotalQuestions(), response.getData().getFillBlankQuestions(),
                                    response.getData().getChoiceQuestions(), response.getData().getPanduanQuestions(),
                                    response.getData().getJiedaQuestions(), response.getData().getQuestionDifficutly()));
                        }
                    }, throwable -> {
                        swipeRefreshLayout.setRefreshing(false);
                        Logger.e(throwable.getMessage());
                    });
            addSubscription(disposable);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Job-only request with jobType fixed to "0"; a null or empty jobId is sent as "". On a reply
     * it stops the spinner and logs the raw body, whatever success() returns.
     */
    private void requestContentData() {
        Map<String, Object> params = new HashMap<>();
        params.put("jobId", TextUtils.isEmpty(jobId) ? "" : jobId);
        params.put("jobType", "0");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0128", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    swipeRefreshLayout.setRefreshing(false);
                    Type type = new TypeToken<BaseHttpResponse<TopicAnalyzeResponse>>() {
                    }.getType();
                    BaseHttpResponse<TopicAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    TopicAnalyzeResponse response = httpResponse.getSvcCont();
                    if (response.success()) {

                    }

                    Logger.e(s);
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                });
        addSubscription(disposable);
    }
}
