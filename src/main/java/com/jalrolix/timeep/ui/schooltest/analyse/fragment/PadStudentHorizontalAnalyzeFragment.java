/*
 * Shows one question of a student's graded work. The screen holds the numbered question text, the
 * student's answer text and picture, a grade icon, the class average ratio, the knowledge point
 * and the difficulty. When the test allows it, the screen also shows the correct answer and
 * buttons that open a full analysis and the excellent answers. getInstance packs the question and
 * test into arguments, onCreate unpacks them, and onCreateView binds the views and fills them in
 * setupView. The two MathViews are resumed, paused and destroyed along with the fragment, and the
 * ButterKnife bindings are released only after the views are destroyed.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.jalrolix.timeep.support.utils.AppContants;
import com.jalrolix.timeep.ui.schooltest.analyse.activity.PadAnalysisActivity;
import com.jalrolix.timeep.ui.schooltest.analyse.activity.PadExcellentAnswerActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.wedotech.selectfile.BigPicSingleActivity;

import io.github.kexanie.library.MathView;

/**
 * <p>
 * 学生作业analyze fragment
 */
public class PadStudentHorizontalAnalyzeFragment extends BaseFragment {
    @Bind(R.id.img_judge)
    ImageView imgJudge;

    @Bind(R.id.web_content)
    MathView mathView;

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
     * Question being shown; it is read from the arguments and used by setupView and both click
     * handlers.
     */
    private WithCorrectObj analyze;

    /**
     * Zero-based index of the question, shown one higher in the question text.
     */
    private int position;
    private int jobType;
    private String userJobId;
    @Bind(R.id.img_next)
    ImageView imgNext;
    private OnlineTestObj onlineTestObj;
    /**
     * Whether imgNext is shown; false unless the arguments say otherwise.
     */
    private boolean display=false;

    /**
     * Keys written here must match the ones read in onCreate. The question goes in as a Parcelable
     * and the test object as a Serializable.
     */
    public static PadStudentHorizontalAnalyzeFragment getInstance(WithCorrectObj analyze,
                                                                  int position, int jobType, String userJobId, OnlineTestObj onlineTestObj, boolean display) {
        PadStudentHorizontalAnalyzeFragment fragment = new PadStudentHorizontalAnalyzeFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", analyze);
        bundle.putSerializable("onlineTestObj", onlineTestObj);
        bundle.putInt("currentPosition", position);
        bundle.putInt("currentPosition", position);
        bundle.putInt("jobType", jobType);
        bundle.putString("userJobId", userJobId);
        bundle.putBoolean("display", display);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default; for example, display stays false and
        // analyze stays null.
        if (getArguments() != null) {
            analyze = getArguments().getParcelable("data");
            position = getArguments().getInt("currentPosition");
            onlineTestObj=(OnlineTestObj)getArguments().getSerializable("onlineTestObj");
            jobType = getArguments().getInt("jobType");
            userJobId = getArguments().getString("userJobId");
            display=getArguments().getBoolean("display");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_fragment_horizontal_analyze, container, false);
        // Views must be bound before imgNext or setupView touches them.
        ButterKnife.bind(this, view);
        if (display){
            imgNext.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the arrow's space, so the layout is the same whether or not the
            // arrow is shown.
            imgNext.setVisibility(View.INVISIBLE);
        }
        setupView();
        return view;
    }

    private void setupView() {
        StringBuilder cont = new StringBuilder();
        String questionContent = analyze.getContent();
        // Builds the HTML question text: the 1-based number and a separator, then the content,
        // padded so it ends in two breaks. For example, position 2 with "abc<br>" gives
        // "3、abc<br><br>", and empty content gives "3、<br><br>".
        cont.append((position + 1) + "、");
        if (!TextUtils.isEmpty(questionContent)) {
            cont.append(questionContent);
            if (questionContent.endsWith("<br>")) {
                cont.append("<br>");
            } else {
                cont.append("<br><br>");
            }
        } else {
            cont.append("<br><br>");
        }
        imgJudge.setVisibility(View.VISIBLE);
        //0 正确 ，1 半对 其他 错
        if ("0".equals(analyze.getRight())) {
            Glide.with(getContext()).load(R.mipmap.btn_score_state_right_color).into(imgJudge);
        } else if ("1".equals(analyze.getRight())) {
            Glide.with(getContext()).load(R.mipmap.btn_score_state_half_color).into(imgJudge);
        } else {
            Glide.with(getContext()).load(R.mipmap.btn_score_state_wrong_red).into(imgJudge);
        }

        // Job type 1 labels the ratio as an average correct rate and type 2 as an average score
        // rate. Other types keep the label from the layout.
        if (jobType == 1) {
            tvClassRightRatioLabel.setText("平均正确率：");
        } else if (jobType == 2) {
            tvClassRightRatioLabel.setText("平均得分率：");
        }

        String classRight;
        // An empty or missing average shows as "0%", while "85" shows as "85%".
        if (TextUtils.isEmpty(analyze.getClassAvgRight())) {
            classRight = "0";
        } else {

            classRight = analyze.getClassAvgRight();
        }
        tvClassRightRatio.setText(classRight + "%");

        tvStudentAnswer.setText(analyze.getChildAnswerContent());

        //改阅优先显示 批阅图片 然后 学生传图
        if (!TextUtils.isEmpty(analyze.getPizhuPicPath())) {
            imgStudentPic.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(analyze.getPizhuPicPath()).into(imgStudentPic);
            // Tapping the picture opens it full size through BigPicSingleActivity, using the same
            // path that was loaded.
            imgStudentPic.setOnClickListener(view -> BigPicSingleActivity.start(getContext(), analyze.getPizhuPicPath()));
        } else if (!TextUtils.isEmpty(analyze.getChildAnswerImage())) {
            imgStudentPic.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(analyze.getChildAnswerImage()).into(imgStudentPic);
            imgStudentPic.setOnClickListener(view -> BigPicSingleActivity.start(getContext(), analyze.getChildAnswerImage()));
        } else {
            imgStudentPic.setVisibility(View.GONE);
        }

        // The image container is hidden only when both the grade icon and the picture are gone.
        if (imgStudentPic.getVisibility() == View.GONE &&
                imgJudge.getVisibility() == View.GONE) {
            layout_img.setVisibility(View.GONE);
        } else {
            layout_img.setVisibility(View.VISIBLE);
        }

        // The built text is wrapped by AppContants.getHtml and loaded with a null base URL.
        mathView.loadDataWithBaseURL(null, AppContants.getHtml(cont.toString()), "text/html", "UTF-8", null);

        // The correct answer, the analysis button and the excellent-answer button are shown when
        // the test has its answers opened ("1") or its modify status is "0" or "3". Otherwise all
        // three are hidden.
        if (TextUtils.equals("1", onlineTestObj.getIsOpenAnswer()) ||
                TextUtils.equals(onlineTestObj.getModifyStatus(), "0") ||
                TextUtils.equals(onlineTestObj.getModifyStatus(),"3")) {
            webAnalyze.setVisibility(View.VISIBLE);
            checkAnalyze.setVisibility(View.VISIBLE);
            tvGoodAnswer.setVisibility(View.VISIBLE);
        } else {
            webAnalyze.setVisibility(View.GONE);
            checkAnalyze.setVisibility(View.GONE);
            tvGoodAnswer.setVisibility(View.GONE);
        }
        // JavaScript is switched on before the answer HTML is loaded into webAnalyze.
        webAnalyze.getSettings().setJavaScriptEnabled(true);
        StringBuilder contStringBuilder = new StringBuilder();
        // The label is always written, so an empty right answer leaves just the label.
        contStringBuilder.append("正确答案：");

        if (!TextUtils.isEmpty(analyze.getRightAnswer())) {
            contStringBuilder.append(analyze.getRightAnswer());
        }
        webAnalyze.loadDataWithBaseURL(null, AppContants.getHtml(contStringBuilder.toString()), "text/html", "UTF-8", null);

        // The knowledge point and difficulty are set only when present; otherwise the layout's
        // text stays. A difficulty of "3" shows as "难度：3".
        if (!TextUtils.isEmpty(analyze.getKnowPoint())) {
            tvKnowledge.setText(analyze.getKnowPoint());
        }
        if (!TextUtils.isEmpty(analyze.getDifficulty())) {
            tvDifficulty.setText(String.format("难度：%s", analyze.getDifficulty()));
        }
    }

    /**
     * Opens the full analysis for this question. It passes the paper and library ids, the user job
     * id, and the test id, which falls back to an empty string when no test object is set.
     */
    @OnClick(R.id.check_analyze)
    public void checkAnalyze(View view) {
        String id = "";
        if (onlineTestObj == null) {
            id = "";
        } else {
            id = onlineTestObj.getId();
        }
        PadAnalysisActivity.start(getActivity(), analyze.getPaperId(), analyze.getPaperLibId(), userJobId, id,onlineTestObj.getJobCode());
    }

    /**
     * Opens the excellent answers for this question. Both ids are turned into strings, and the
     * test id is chosen as in checkAnalyze.
     */
    @OnClick(R.id.tv_good_answer)
    public void goodAnswer(View view) {
        String id = "";
        if (onlineTestObj == null) {
            id = "";
        } else {
            id = onlineTestObj.getId();
        }
        PadExcellentAnswerActivity.start(getActivity(),String.valueOf(analyze.getPaperId()),String.valueOf(analyze.getPaperLibId()),id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web views are resumed after the fragment and paused before it, so they run only
        // while the fragment is in the foreground.
        mathView.onResume();
        webAnalyze.onResume();
    }

    @Override
    public void onPause() {
        mathView.onPause();
        webAnalyze.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each web view is taken out of its parent before its children are removed and it is
        // destroyed. A web view with no ViewGroup parent is left alone.
        if (mathView != null) {
            ViewParent parent = mathView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mathView);
                mathView.removeAllViews();
                mathView.destroy();
            }
        }

        if (webAnalyze != null) {
            ViewParent parent = webAnalyze.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webAnalyze);
                webAnalyze.removeAllViews();
                webAnalyze.destroy();
            }
        }
        // Unbinding last keeps mathView and webAnalyze set through the checks above; afterwards
        // every bound field is null.
        ButterKnife.unbind(this);
    }

    /**
     * Container for the grade icon and the student picture, shown or hidden by setupView.
     */
    @Bind(R.id.layout_img)
    RelativeLayout layout_img;
}
