/*
 * Shows one question of an online job for marking: the numbered question HTML, the student's
 * answer text and picture, and the correct answer with its analysis, plus three marking images and
 * an annotation link. newInstance packs the job, position, job id and optional student into
 * arguments that onCreate unpacks; onCreateView binds the views, and onViewCreated fills them
 * through setupView. When marking is enabled, a tap on a marking image stores judge 1 (wrong), 2
 * (half right) or 3 (right) on the job and posts it with FUNCM0118, rolling back if that fails. A
 * picture path returned from OnlineTestPostilActivity replaces the shown answer picture.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.AppContants;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.OnlineJobBean;
import com.library.okhttp.request.RequestCompat;

import io.github.kexanie.library.MathView;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 题目详情
 * </p>
 */

public class TopicFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.web_content)
    WebView webView;
    @Bind(R.id.web_right_answer)
    MathView webAnswer;
    @Bind(R.id.img_student_answer)
    ImageView imgStudentAnswer;
    @Bind(R.id.tv_student_answer)
    TextView tvStudentAnswer;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.img_half_right)
    ImageView imgHalfRight;
    @Bind(R.id.img_wrong)
    ImageView imgWrong;
    @Bind(R.id.tv_postil)
    TextView tvPostil;
    /**
     * Changed in place: onClick and the save rollback change its judge, onActivityResult changes
     * its annotation picture path, and the same object is passed to OnlineTestPostilActivity.
     */
    private OnlineJobBean job;
    private int jobPosition;
    private String jobId = "";
    private CorrectStudentBean student;
    /**
     * The judge the job had before the latest tap, kept so that a failed save can restore it.
     */
    private int previousJudge;

    /**
     * The student is put only when non-null; otherwise onCreate reads null, and the save then
     * sends an empty onlineJobUserId.
     */
    public static TopicFragment newInstance(OnlineJobBean job, int position, String jobId, CorrectStudentBean studentBean) {
        TopicFragment fragment = new TopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jobId", jobId);
        if (studentBean != null) {
            bundle.putParcelable("student", studentBean);
        }
        bundle.putInt("position", position);
        bundle.putParcelable("job", job);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only swaps the fields and redraws no view, but later taps, saves and annotation launches act
     * on the new job and student.
     */
    public void updateData(OnlineJobBean job, int position, CorrectStudentBean studentBean) {
        this.job = job;
        this.jobPosition = position;
        this.student = studentBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments that newInstance stored; setupView dereferences job, so the job
        // argument must not be null.
        Bundle bundle = getArguments();
        job = bundle.getParcelable("job");
        jobPosition = bundle.getInt("position");
        jobId = bundle.getString("jobId");
        student = bundle.getParcelable("student");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView();
    }

    private void setupView() {
        // Makes the WebView background transparent, so the page shows over the layout behind it.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        StringBuilder builder = new StringBuilder();
        // Numbering is 1-based: position 0 gives "1.". Each OOXML pair is removed separately, in
        // DOTALL mode, so a block spanning lines goes too. Newlines are only stripped afterwards.
        builder.append(jobPosition + 1)
                .append(".")
                .append(job.getWorkContent().replaceAll("(?s)<OOXML>(.*?)</OOXML>", ""));
        // Every newline is dropped, not turned into a space, before AppContants.getHtml wraps the
        // text.
        String content = builder.toString().replaceAll("\n", "");
        webView.loadDataWithBaseURL(null, AppContants.getHtml(content), "text/html", "UTF-8", null);
        tvStudentAnswer.setText(String.format("学生答案:%s", job.getStuAnswer()));
        builder = new StringBuilder();
        builder.append("正确答案:");
        // A <br> follows the answer part: an empty answer gives "正确答案:<br>题目解析:…" and an answer
        // "A" gives "正确答案:A<br>题目解析:…". The endsWith check looks at the answer before OOXML and
        // newlines are stripped.
        if (TextUtils.isEmpty(job.getAnswer())) {
            builder.append("<br>");
        } else {
            builder.append(job.getAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", ""));
            if (!job.getAnswer().endsWith("<br>")) {
                builder.append("<br>");
            }
        }
        builder.append("题目解析:").append(job.getAnalyze());
        webAnswer.loadDataWithBaseURL(null, AppContants.getHtml(builder.toString()), "text/html", "UTF-8", null);
        // testType 0 disables marking, so the three images lose their listeners and the annotation
        // link is hidden; any other type enables both.
        if (job.getTestType() != 0) {
            imgRight.setOnClickListener(this);
            imgHalfRight.setOnClickListener(this);
            imgWrong.setOnClickListener(this);
            tvPostil.setVisibility(View.VISIBLE);
        } else {
            imgRight.setOnClickListener(null);
            imgHalfRight.setOnClickListener(null);
            imgWrong.setOnClickListener(null);
            tvPostil.setVisibility(View.GONE);
        }
        // Set for every type, but only reachable when testType is non-zero, because the link is
        // GONE otherwise; the result comes back through onActivityResult.
        tvPostil.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), OnlineTestPostilActivity.class);
            intent.putExtra("jobBean", job);
            intent.putExtra("jobId", jobId);
            if (student != null) {
                intent.putExtra("student", student);
            }
            startActivityForResult(intent, OnlineTestPostilActivity.POSTIL_RESULT_FOR_PIC);
        });
        // A judge value other than 1, 2 or 3 leaves the selected state of all three images
        // unchanged.
        if (job.getJudge() == 1) {//错误
            imgWrong.setSelected(true);
            imgHalfRight.setSelected(false);
            imgRight.setSelected(false);
        } else if (job.getJudge() == 2) {//半对
            imgWrong.setSelected(false);
            imgHalfRight.setSelected(true);
            imgRight.setSelected(false);
        } else if (job.getJudge() == 3) {//正确
            imgWrong.setSelected(false);
            imgHalfRight.setSelected(false);
            imgRight.setSelected(true);
        }
        // The annotated picture takes precedence over the student's own answer picture; with
        // neither, the image is hidden.
        if (!TextUtils.isEmpty(job.getPizhuPicPath())) {
            imgStudentAnswer.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(job.getPizhuPicPath()).into(imgStudentAnswer);
        } else if (!TextUtils.isEmpty(job.getAnswerPic())) {
            imgStudentAnswer.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(job.getAnswerPic()).into(imgStudentAnswer);
        } else {
            imgStudentAnswer.setVisibility(View.GONE);
        }
        // Checks testType itself, because this listener is attached for every type.
        imgStudentAnswer.setOnClickListener(v -> {
            if (job.getTestType() != 0) {
                Intent intent = new Intent(getActivity(), OnlineTestPostilActivity.class);
                intent.putExtra("jobBean", job);
                intent.putExtra("jobId", jobId);
                if (student != null) {
                    intent.putExtra("student", student);
                }
                startActivityForResult(intent, OnlineTestPostilActivity.POSTIL_RESULT_FOR_PIC);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read before setJudge, so it holds the old mark; clearing all three images and then
        // selecting v leaves exactly one selected. For example, tapping img_right on a job judged
        // 1 stores previousJudge 1 and judge 3, then saves "3".
        previousJudge = job.getJudge();
        imgRight.setSelected(false);
        imgHalfRight.setSelected(false);
        imgWrong.setSelected(false);
        v.setSelected(true);
        switch (v.getId()) {
            case R.id.img_half_right://半对
                job.setJudge(2);
                break;
            case R.id.img_right: //正确
                job.setJudge(3);
                break;
            case R.id.img_wrong: //错误
                job.setJudge(1);
                break;
        }
        // Called after the judge is set, so the request carries the new mark.
        saveItemTest();
    }

    /**
     * Sends the current judge as answerScore, e.g. half right sends "2". A missing student sends
     * an empty onlineJobUserId. A failed or refused request restores the previous mark on screen
     * and on the job object.
     */
    private void saveItemTest() {
        Map<String, Object> params = new HashMap<>();
        params.put("jobId", jobId);
        params.put("onlineJobUserId", student == null ? "" : TextUtils.isEmpty(student.getUserId()) ? "" : student.getUserId());
        params.put("paperId", job.getWorkId());
        params.put("paperLibId", String.valueOf(job.getPaperLibId()));
        params.put("answerScore", String.valueOf(job.getJudge()));
        // Captured so that a rollback targets the job and previous mark of this save, even if a
        // later tap or updateData changes the fields before the request completes.
        final OnlineJobBean savedJob = job;
        final int restoreJudge = previousJudge;
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0118", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType());
                    // A refusal is thrown so that the error handler below restores the mark.
                    if (!httpResponse.getSvcCont().success()) {
                        throw new IllegalStateException(httpResponse.getSvcCont().getErrorInfo());
                    }
                }, throwable -> {
                    savedJob.setJudge(restoreJudge);
                    // A restoreJudge outside 1 to 3 leaves no image selected.
                    imgWrong.setSelected(restoreJudge == 1);
                    imgHalfRight.setSelected(restoreJudge == 2);
                    imgRight.setSelected(restoreJudge == 3);
                    showToast("保存失败");
                });
        addSubscription(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for the annotation request code; any other result leaves the job
        // untouched.
        if (requestCode == OnlineTestPostilActivity.POSTIL_RESULT_FOR_PIC && resultCode == Activity.RESULT_OK) {
            if (job != null) {
                // The returned path replaces pizhuPicPath even when it is empty, but only a
                // non-empty path changes the image, so an empty one keeps the current picture on
                // screen.
                job.setPizhuPicPath(data.getStringExtra("postilImgPath"));
                if (!TextUtils.isEmpty(job.getPizhuPicPath())) {
                    imgStudentAnswer.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(job.getPizhuPicPath()).into(imgStudentAnswer);
                }
            }
        }
    }
}
