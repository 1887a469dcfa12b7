/*
 * Shows one corrected test question to a student: the stem, the corrected answer with its date,
 * image and right/wrong mark, the first answer with its date and image, and the cleaned reference
 * answer. getInstance stores the inputs as arguments, onCreate unpacks them into fields, and
 * onCreateView inflates, binds and then fills the views through setupView. Two buttons open the
 * analysis and excellent-answer screens, passing ids from the question and the test object.
 */
package com.jalrolix.timeep.ui.onlinetest.student.correct;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.CorrectSubscribedObj;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.support.utils.AppContants;
import com.jalrolix.timeep.ui.onlinetest.student.AnalysisActivity;
import com.jalrolix.timeep.ui.wrongnotes.ExcellentAnswerActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.wedotech.selectfile.BigPictureActivity;

import io.github.kexanie.library.MathView;

/**
 * 订正试卷的答案详情
 */
public class OnlineTestCorrectSubscribedFragment extends BaseFragment {

    /**
     * Zero-based index of the question; setupView shows it one higher as the question number.
     */
    private int currentPosition;
    private CorrectSubscribedObj data;

    private OnlineTestObj obj;
    private int jobType;
    private int testState;
    private String isOpenAnswer;

    private Drawable iconArrowUp;
    private Drawable iconArrowDown;

    @Bind(R.id.webView_html_content)
    WebView webView;
    @Bind(R.id.v_line)
    LinearLayout vLine;
    @Bind(R.id.correct_answer)
    TextView correctAnswer;
    @Bind(R.id.tv_correct_answer)
    TextView tvCorrectAnswer;
    @Bind(R.id.tv_correct_answer_date)
    TextView tvCorrectAnswerDate;
    @Bind(R.id.rl_correct_answer)
    RelativeLayout rlCorrectAnswer;
    @Bind(R.id.iv_correct_pizhu_img)
    ImageView ivCorrectPizhuImg;
    @Bind(R.id.iv_correct_answer_is_correct)
    ImageView ivCorrectAnswerIsCorrect;
    @Bind(R.id.correct_answer_pizhu)
    RelativeLayout correctAnswerPizhu;
    @Bind(R.id.v_line2)
    LinearLayout vLine2;
    @Bind(R.id.answer)
    TextView answer;
    @Bind(R.id.tv_answer)
    TextView tvAnswer;
    @Bind(R.id.tv_answer_date)
    TextView tvAnswerDate;
    @Bind(R.id.rl_answer)
    RelativeLayout rlAnswer;
    @Bind(R.id.iv_pizhu_img)
    ImageView ivPizhuImg;
    @Bind(R.id.iv_answer_is_correct)
    ImageView ivAnswerIsCorrect;
    @Bind(R.id.answer_pizhu)
    RelativeLayout answerPizhu;
    @Bind(R.id.right_answer)
    TextView rightAnswer;
    @Bind(R.id.tv_right_answer)
    MathView tvRightAnswer;
    @Bind(R.id.rl_1)
    RelativeLayout rl1;
    @Bind(R.id.tv_check_analyze)
    TextView tvCheckAnalyze;
    @Bind(R.id.tv_good_answer)
    TextView tvGoodAnswer;
    @Bind(R.id.tv_check_video)
    TextView tvCheckVideo;
    @Bind(R.id.rl_analyze_answer)
    RelativeLayout rlAnalyzeAnswer;

    /**
     * Keeps the state in the arguments bundle rather than in constructor parameters, so the values
     * survive the system recreating the fragment; data and obj go through Java serialization.
     */
    public static OnlineTestCorrectSubscribedFragment getInstance(int currentPosition, CorrectSubscribedObj data, int jobType, int testState, OnlineTestObj obj) {
        OnlineTestCorrectSubscribedFragment instance = new OnlineTestCorrectSubscribedFragment();
        Bundle args = new Bundle();
        args.putInt("currentPosition", currentPosition);
        args.putSerializable("data", data);
        args.putSerializable("obj", obj);
        args.putInt("jobType", jobType);
        args.putInt("testState", testState);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All fields keep their defaults when no arguments were set, so the fragment must come
        // from getInstance before setupView can use data and obj.
        Bundle args = getArguments();
        if (args != null) {
            currentPosition = args.getInt("currentPosition");
            data = (CorrectSubscribedObj) args.getSerializable("data");
            obj = (OnlineTestObj) args.getSerializable("obj");
            jobType = args.getInt("jobType");
            testState = args.getInt("testState");

            isOpenAnswer = obj.getIsOpenAnswer();

            iconArrowUp = getResources().getDrawable(R.drawable.icon_online_arrow_up);
            iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());

            iconArrowDown = getResources().getDrawable(R.drawable.icon_online_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_test_correct_subscribed, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }


    /**
     * Fills every view from data in one pass, setting only text, images, visibility and listeners.
     * Because of numeric addition before concatenation, currentPosition 0 with title T gives HTML
     * built from "1.T".
     */
    private void setupView() {
        //设置题干
        webView.loadDataWithBaseURL(null, AppContants.getHtml(currentPosition + 1 + "." + data.getFzPaperTitle()), "text/html", "utf-8", null);

        //订正答案
        if (!TextUtils.isEmpty(data.getModifyAnswer())) {
            // An empty corrected answer leaves the layout's existing text in place instead of
            // clearing it; both date fields below behave the same way.
            tvCorrectAnswer.setText(data.getModifyAnswer());
        }
        if (!TextUtils.isEmpty(data.getModifyAnswerDate())) {
            tvCorrectAnswerDate.setText("订正时间：" + data.getModifyAnswerDate());
        }

        //批注图片订正答案图片
        if (!TextUtils.isEmpty(data.getModifyNoteImg())) {
            // The annotated image takes precedence over the plain corrected-answer image, and
            // tapping opens the shown URL full size; with neither, the view is hidden.
            ivCorrectPizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getModifyNoteImg()).error(R.mipmap.ic_default_answer).into(ivCorrectPizhuImg);
            ivCorrectPizhuImg.setOnClickListener(v -> {
                BigPictureActivity.start(getActivity(), data.getModifyNoteImg());
            });
        } else if (!TextUtils.isEmpty(data.getModifyAnswerImgAnswer())) {
            ivCorrectPizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getModifyAnswerImgAnswer()).error(R.mipmap.ic_default_answer).into(ivCorrectPizhuImg);
            ivCorrectPizhuImg.setOnClickListener(v -> {
                BigPictureActivity.start(getActivity(), data.getModifyAnswerImgAnswer());
            });
        } else {
            ivCorrectPizhuImg.setVisibility(View.GONE);
        }


        //订正对错情况 0对
        if (TextUtils.equals("0", data.getModifyRightStatus())) {
            // Only the exact string "0" counts as right; null, empty or any other status shows the
            // wrong icon.
            ivCorrectAnswerIsCorrect.setImageResource(R.mipmap.ic_only_right);
        } else {
            ivCorrectAnswerIsCorrect.setImageResource(R.mipmap.ic_only_wrong);
        }

        //答案
        if (!TextUtils.isEmpty(data.getTextAnswer())) {
            tvAnswer.setText(data.getTextAnswer());
        } else {
            // Without a text answer the whole answer row is hidden, not just the text view.
            rlAnswer.setVisibility(View.GONE);
        }

        //答题时间
        if (!TextUtils.isEmpty(data.getAnswerDate())) {
            tvAnswerDate.setText("答题时间：" + data.getAnswerDate());
        }

        //批注图片答案图片
        if (!TextUtils.isEmpty(data.getNotesImg())) {
            // Same precedence as the corrected image: annotated image first, then the answer
            // image, else hidden.
            ivPizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getNotesImg()).error(R.mipmap.ic_default_answer).into(ivPizhuImg);
            ivPizhuImg.setOnClickListener(v -> {
                BigPictureActivity.start(getContext(), data.getNotesImg());
            });
        } else if (!TextUtils.isEmpty(data.getImgAnswer())) {
            ivPizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getImgAnswer()).error(R.mipmap.ic_default_answer).into(ivPizhuImg);
            ivPizhuImg.setOnClickListener(v -> {
                BigPictureActivity.start(getContext(), data.getImgAnswer());
            });
        } else {
            ivPizhuImg.setVisibility(View.GONE);
        }

        // The first-attempt mark is set to wrong for every question, whatever data contains.
        ivAnswerIsCorrect.setImageResource(R.mipmap.ic_only_wrong);

        //正确答案，去掉OOXML和隐藏的div
        String tvAnswer = data.getFzPaperAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "").replaceAll("<div style=\"display:none\">(.*?)</div>", "");
        tvRightAnswer.setText(tvAnswer);

        //查看解析
        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the question id, question library id and the test object's user job id,
                // id and job code; data and obj are read when the view is tapped, not when the
                // listener is set.
                AnalysisActivity.start(getActivity(), data.getQuestionId(), data.getQuestionLibId(), obj.getUserJobId(), obj.getId(), obj.getJobCode());
            }
        });
        //精彩解法
        tvGoodAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//题目id  题库id  job id
                ExcellentAnswerActivity.start(getActivity(), String.valueOf(data.getQuestionId()), String.valueOf(data.getQuestionLibId()), obj.getId());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a later onCreateView binds them again before setupView
        // runs.
        ButterKnife.unbind(this);
    }
}
