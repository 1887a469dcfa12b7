/*
 * Shows one graded question to a student: the numbered question text, a right or wrong mark, the
 * student's typed and pictured answer, the class average, and the correct answer with its
 * knowledge point and difficulty. getInstance packs the question record, the test record and some
 * ids into the arguments, and onCreate unpacks them into fields. onCreateView then binds the views
 * and fills them through setupView, so the fields must be set before the view is built. Three
 * click handlers open the analysis, excellent-answer and comment screens. The two MathView web
 * views follow the fragment's pause and resume, and they are detached and destroyed before the
 * views are unbound.
 */
package com.jalrolix.timeep.ui.onlinetest.student.correct;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.jalrolix.timeep.support.utils.AppContants;
import com.jalrolix.timeep.ui.onlinetest.student.AnalysisActivity;
import com.jalrolix.timeep.ui.onlinetest.student.AnalysisCommentActivity;
import com.jalrolix.timeep.ui.wrongnotes.ExcellentAnswerActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.wedotech.selectfile.BigPicSingleActivity;

import io.github.kexanie.library.MathView;

public class StudentHorizontalAnalyzeFragment extends BaseFragment {

    private WithCorrectObj analyze;
    /**
     * Holds "" when the shorter getInstance was used, because onCreate falls back to "" for a
     * missing key.
     */
    private String correctComment;
    /**
     * Zero-based, so the question label shows position + 1.
     */
    private int position;
    /**
     * Only 1 and 2 change the ratio label; any other value keeps the layout's own text.
     */
    private int jobType;
    private String userJobId;
    @Bind(R.id.web_content)
    MathView mathView;
    @Bind(R.id.img_judge)
    ImageView imgJudge;
    @Bind(R.id.tv_student_answer)
    TextView tvStudentAnswer;
    @Bind(R.id.img_student_pic)
    ImageView imgStudentPic;
    @Bind(R.id.wb_analyze)
    MathView webAnalyze;
    @Bind(R.id.tv_knowledge)
    TextView tvKnowledge;
    @Bind(R.id.tv_difficulty)
    TextView tvDifficulty;
    @Bind(R.id.tv_class_right_ratio)
    TextView tvClassRightRatio;
    @Bind(R.id.tv_class_right_ratio_label)
    TextView tvClassRightRatioLabel;
    @Bind(R.id.check_analyze)
    TextView checkAnalyze;
    @Bind(R.id.ll_class_right_ratio)
    LinearLayout llClassRightRatio;
    @Bind(R.id.tv_good_answer)
    TextView tvGoodAnswer;


    /**
     * Both overloads store the same keys. This one omits correctComment, so the fragment reads it
     * back as "".
     */
    public static StudentHorizontalAnalyzeFragment getInstance(WithCorrectObj withCorrectObj, int position, int jobType, String useJobId, OnlineTestObj onlineTestObj) {
        StudentHorizontalAnalyzeFragment fragment = new StudentHorizontalAnalyzeFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", withCorrectObj);
        args.putSerializable("onlineTestObj", onlineTestObj);
        args.putInt("currentPosition", position);
        args.putInt("currentPosition", position);
        args.putInt("jobType", jobType);
        args.putString("userJobId", useJobId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null correctComment is also read back as "", because Bundle.getString with a default
     * returns the default for a null value.
     */
    public static StudentHorizontalAnalyzeFragment getInstance(WithCorrectObj withCorrectObj, int position, int jobType, String useJobId, OnlineTestObj onlineTestObj, String correctComment) {
        StudentHorizontalAnalyzeFragment fragment = new StudentHorizontalAnalyzeFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", withCorrectObj);
        args.putSerializable("onlineTestObj", onlineTestObj);
        args.putInt("currentPosition", position);
        args.putInt("currentPosition", position);
        args.putInt("jobType", jobType);
        args.putString("userJobId", useJobId);
        args.putString("correctComment", correctComment);
        fragment.setArguments(args);
        return fragment;
    }

    private OnlineTestObj onlineTestObj;

    /**
     * Android recreates fragments through a public no-argument constructor, so all state must come
     * from the arguments bundle.
     */
    public StudentHorizontalAnalyzeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupView dereferences analyze and onlineTestObj without checks, so the fragment has to
        // be created through getInstance.
        if (getArguments() != null) {
            analyze = getArguments().getParcelable("data");
            position = getArguments().getInt("currentPosition");
            onlineTestObj = (OnlineTestObj) getArguments().getSerializable("onlineTestObj");
            jobType = getArguments().getInt("jobType");
            userJobId = getArguments().getString("userJobId");
            correctComment = getArguments().getString("correctComment", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_horizontal_analyze, container, false);
        // Binding has to happen before setupView, because setupView writes to the bound fields.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        StringBuilder stringBuilder = new StringBuilder();
        String analyzeTitle = analyze.getContent();
        // Example: position 0 with title "abc" builds "1、abc<br><br>". A title "abc<br>" builds
        // "1、abc<br><br>", and an empty title builds "1、<br><br>", so the question text is always
        // followed by a blank line.
        stringBuilder.append((position + 1) + "、");
        if (!TextUtils.isEmpty(analyzeTitle)) {
            stringBuilder.append(analyzeTitle);
            if (analyzeTitle.endsWith("<br>")) {
                stringBuilder.append("<br>");
            } else {
                stringBuilder.append("<br><br>");
            }
        } else {
            stringBuilder.append("<br><br>");
        }
        imgJudge.setVisibility(View.VISIBLE);
        //得分

        if ("0".equals(analyze.getRight())) {
            Glide.with(getContext()).load(R.mipmap.img_revise_right).into(imgJudge);
        } else {
            Glide.with(getContext()).load(R.mipmap.img_revise_wrong).into(imgJudge);
        }
        
        if (jobType == 1) {
            tvClassRightRatioLabel.setText("平均正确率：");
        } else if (jobType == 2) {
            tvClassRightRatioLabel.setText("平均得分率：");
        }
        String classAvgRight;
        // Both a null and an empty average fall back to "0", which shows "0%". A value of "85"
        // shows "85%".
        if (TextUtils.isEmpty(analyze.getClassAvgRight())) {
            classAvgRight = "0";
        } else {
            classAvgRight = analyze.getClassAvgRight();
        }
        tvClassRightRatio.setText(classAvgRight + "%");
        tvStudentAnswer.setText(analyze.getChildAnswerContent());
        // An image at getPizhuPicPath takes priority over the child answer image. The click
        // handler opens the same path at full size, and the view is hidden when both are empty.
        if (!TextUtils.isEmpty(analyze.getPizhuPicPath())) {
            imgStudentPic.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(analyze.getPizhuPicPath()).into(imgStudentPic);
            imgStudentPic.setOnClickListener(v ->
                    BigPicSingleActivity.start(getContext(), analyze.getPizhuPicPath())
            );
        } else if (!TextUtils.isEmpty(analyze.getChildAnswerImage())) {
            imgStudentPic.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(analyze.getChildAnswerImage()).into(imgStudentPic);
            imgStudentPic.setOnClickListener(v ->
                    BigPicSingleActivity.start(getContext(), analyze.getChildAnswerImage())
            );
        } else {
            imgStudentPic.setVisibility(View.GONE);
        }

        // The base URL is null, so the HTML is loaded without an origin for resolving relative
        // links.
        mathView.loadDataWithBaseURL(null, AppContants.getHtml(stringBuilder.toString()), "text/html", "UTF-8", null);
        // 答案与解析只在公开答案或特定批改状态下显示
        if (TextUtils.equals("1", onlineTestObj.getIsOpenAnswer()) ||
                TextUtils.equals(onlineTestObj.getModifyStatus(), "0") || TextUtils.equals(onlineTestObj.getModifyStatus(), "3")) {
            webAnalyze.setVisibility(View.VISIBLE);
            checkAnalyze.setVisibility(View.VISIBLE);
            tvGoodAnswer.setVisibility(View.VISIBLE);
        } else {
            webAnalyze.setVisibility(View.GONE);
            checkAnalyze.setVisibility(View.GONE);
            tvGoodAnswer.setVisibility(View.GONE);
        }
        webAnalyze.getSettings().setJavaScriptEnabled(true);
        //设置背景颜色透明
        webAnalyze.setBackgroundColor(Color.TRANSPARENT);
        //设置背景为透明
        webAnalyze.getBackground().setAlpha(0);

        // The prefix is always written, so a question with no right answer still shows the label
        // with nothing after it.
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("正确答案:");
        if (!TextUtils.isEmpty(analyze.getRightAnswer())) {
            stringBuilder1.append(analyze.getRightAnswer());
        }
        webAnalyze.loadDataWithBaseURL(null, AppContants.getHtml(stringBuilder1.toString()), "text/html", "UTF-8", null);
        // Empty knowledge or difficulty values leave whatever text the layout already holds.
        if (!TextUtils.isEmpty(analyze.getKnowPoint())) {
            tvKnowledge.setText(analyze.getKnowPoint());
        }
        if (!TextUtils.isEmpty(analyze.getDifficulty())) {
            // Example: a difficulty of "3" is shown as "难度:3".
            tvDifficulty.setText(String.format("难度:%s", analyze.getDifficulty()));
        }

    }

    @OnClick(R.id.check_analyze)
    public void checkAnalyze(View view) {
        // The test id falls back to "" when there is no test record. It is passed along with both
        // paper ids, the user job id and the job code.
        String onlineTestObjId = onlineTestObj == null ? "" : onlineTestObj.getId();
        AnalysisActivity.start(getActivity(), analyze.getPaperId(), analyze.getPaperLibId(), userJobId, onlineTestObjId, onlineTestObj.getJobCode());
    }

    @OnClick(R.id.tv_good_answer)
    public void goodAnswer(View view) {
        String onlineTestObjId = onlineTestObj == null ? "" : onlineTestObj.getId();
        // The paper ids are passed to the excellent-answer screen as strings through
        // String.valueOf.
        ExcellentAnswerActivity.start(getActivity(), String.valueOf(analyze.getPaperId()), String.valueOf(analyze.getPaperLibId()), onlineTestObjId);
    }
    
    @OnClick(R.id.tv_correctComment)
    public void checkCorrectComment(View view) {
        // Passes the comment received in the arguments, which is "" when none was given.
        AnalysisCommentActivity.start(getActivity(), correctComment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming the web views after super.onResume restarts the processing that onPause
        // suspended.
        mathView.onResume();
        webAnalyze.onResume();
    }

    @Override
    public void onPause() {
        // The web views are paused before super.onPause, so their JavaScript and page work stop
        // while the fragment leaves the foreground.
        mathView.onPause();
        webAnalyze.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view that never bound its fields.
        if (mathView != null) {
            // 先从父布局移除，再销毁
            ViewParent parent = mathView.getParent();
            // A web view is removed and destroyed only while it still has a parent; a web view
            // with no parent is skipped.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mathView);
                mathView.removeAllViews();
                mathView.destroy();
            }
        }
        if (webAnalyze != null) {
            // 先从父布局移除，再销毁
            ViewParent parent2 = webAnalyze.getParent();
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup) parent2).removeView(webAnalyze);
                webAnalyze.removeAllViews();
                webAnalyze.destroy();
            }
        }
        // Unbinding comes last because the cleanup above reads mathView and webAnalyze, which
        // unbind sets to null.
        ButterKnife.unbind(this);
    }
}
