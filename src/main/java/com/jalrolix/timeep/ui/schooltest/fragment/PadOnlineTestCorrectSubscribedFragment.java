/*
 * Shows one graded question from a test correction record. It displays the numbered question
 * title, the student's revised answer and the original answer (each with text, date, optional
 * image and a right or wrong icon), the cleaned reference answer, and links to the analysis and
 * excellent-answer screens. getInstance packs the position, the CorrectSubscribedObj, the
 * OnlineTestObj and two ints into the arguments, and onCreate reads them back into fields.
 * onCreateView then inflates the layout, binds the views and calls setupView, which fills them
 * from data and obj; onDestroyView unbinds the views again.
 */
package com.jalrolix.timeep.ui.schooltest.fragment;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.CorrectSubscribedObj;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.support.utils.AppContants;
import com.jalrolix.timeep.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;
import com.jalrolix.timeep.ui.schooltest.analyse.activity.PadAnalysisActivity;
import com.jalrolix.timeep.ui.schooltest.analyse.activity.PadExcellentAnswerActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;

import io.github.kexanie.library.MathView;

public class PadOnlineTestCorrectSubscribedFragment extends BaseFragment {
    @Bind(R.id.web_content)
    WebView webView;
    @Bind(R.id.tv_textAnswer)
    TextView tvCorrectAnswer;// 学生修改后的答案
    @Bind(R.id.tv_answerTime)
    TextView tvCorrectAnswerDate;// 学生修改后的答案时间
    @Bind(R.id.ll_textAnswer)
    LinearLayout rlCorrectAnswer;// 学生修改后的答案布局
    @Bind(R.id.iv_imgAnswer)
    ImageView ivCorrectPizhuImg;// 学生修改后的答案批注图片内容
    @Bind(R.id.iv_lookimgAnswer)//学生批注图下面标题
            TextView ivLookimgAnswer;
    @Bind(R.id.iv_judge)
    ImageView ivCorrectAnswerIsCorrect;// 學生修改後的答案的狀態
    @Bind(R.id.tv_studentTextAnswer)
    TextView tvAnswer;// 學生的答案
    @Bind(R.id.tv_studentAnswerTime)
    TextView tvAnswerDate;// 學生答案時間
    @Bind(R.id.iv_studentImgAnswer)
    ImageView ivPizhuImg;// 學生批注圖片佈局
    @Bind(R.id.tv_lookPizhuBigPic)
    TextView ivLookPizhuBigPic;// 查看大圖
    @Bind(R.id.iv_studentJudge)
    ImageView ivAnswerIsCorrect;// 學生答案的狀態
    @Bind(R.id.wb_analyze)
    MathView tvRightAnswer;// 答案和解析
    @Bind(R.id.check_analyze)
    TextView tvCheckAnalyze;// 查看解析
    @Bind(R.id.check_goodAnswer)
    TextView tvGoodAnswer; // 查看优秀答案

    private int currentPosition;
    private CorrectSubscribedObj data;
    private OnlineTestObj obj;
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;
    private int jobType;
    private int testState;
    private String isOpenAnswer;

    /**
     * The values travel in the arguments Bundle so they come back when the system recreates the
     * fragment. data and obj must therefore be Serializable, and these keys must match the ones
     * read in onCreate.
     */
    public static PadOnlineTestCorrectSubscribedFragment getInstance(int currentPosition, CorrectSubscribedObj data, int jobType, int testState, OnlineTestObj obj) {
        PadOnlineTestCorrectSubscribedFragment fragment = new PadOnlineTestCorrectSubscribedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", currentPosition);
        bundle.putSerializable("data", data);
        bundle.putSerializable("obj", obj);
        bundle.putInt("jobType", jobType);
        bundle.putInt("testState", testState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments every field keeps its default, zero or null.
        if (args != null) {
            currentPosition = args.getInt("currentPosition");
            data = (CorrectSubscribedObj) args.getSerializable("data");
            obj = (OnlineTestObj) args.getSerializable("obj");
            jobType = args.getInt("jobType");
            testState = args.getInt("testState");
            isOpenAnswer = obj.getIsOpenAnswer();

            // Bounds are set to the intrinsic size because a Drawable with empty bounds draws
            // nothing when it is placed on a view by hand.
            iconArrowUp = getResources().getDrawable(R.drawable.icon_online_arrow_up);
            iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
            iconArrowDown = getResources().getDrawable(R.drawable.icon_online_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_correct_record_revise_pad, container, false);
        ButterKnife.bind(this, view);

        // setupView reads the bound view fields, so it must come after ButterKnife.bind.
        setupView();

        return view;
    }

    private void setupView() {
        // The int addition happens before the string concatenation, so the zero-based position
        // becomes a one-based number: position 0 with title "Solve x" gives "1.Solve x", wrapped
        // in HTML by AppContants.getHtml.
        webView.loadDataWithBaseURL(null, AppContants.getHtml(currentPosition + 1 + "." + data.getFzPaperTitle()), "text/html", "utf-8",  null);

        // Empty or null revised text and date are skipped, so the views keep their layout defaults
        // instead of being hidden.
        if (!TextUtils.isEmpty(data.getModifyAnswer())) {
            tvCorrectAnswer.setText(data.getModifyAnswer());
        }
        if (!TextUtils.isEmpty(data.getModifyAnswerDate())) {
            tvCorrectAnswerDate.setText(data.getModifyAnswerDate());
        }
        // The revised note image takes priority over the revised answer image. If both are empty,
        // the image and its caption are hidden. A tap opens the chosen URL full size.
        if (!TextUtils.isEmpty(data.getModifyNoteImg())) {
            ivCorrectPizhuImg.setVisibility(View.VISIBLE);
            ivLookimgAnswer.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getModifyNoteImg()).error( R.mipmap.ic_default_answer).into(ivCorrectPizhuImg);
            ivCorrectPizhuImg.setOnClickListener(view -> PadBigPictureActivity.start(getActivity(), data.getModifyNoteImg()));
        } else if (!TextUtils.isEmpty(data.getModifyAnswerImgAnswer())) {
            ivCorrectPizhuImg.setVisibility(View.VISIBLE);
            ivLookimgAnswer.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getModifyAnswerImgAnswer()).error( R.mipmap.ic_default_answer).into(ivCorrectPizhuImg);
            ivCorrectPizhuImg.setOnClickListener(view -> PadBigPictureActivity.start(getActivity(), data.getModifyAnswerImgAnswer()));
        } else {
            ivCorrectPizhuImg.setVisibility(View.GONE);
            ivLookimgAnswer.setVisibility(View.GONE);
        }
        // TextUtils.equals also accepts null, so any status other than "0", including a missing
        // one, shows the wrong icon.
        if (TextUtils.equals("0", data.getModifyRightStatus())) {
            ivCorrectAnswerIsCorrect.setImageResource(R.mipmap.btn_score_state_right_color);
        } else {
            ivCorrectAnswerIsCorrect.setImageResource(R.mipmap.btn_score_state_wrong_red);
        }
        // The original text answer is hidden when empty, unlike the revised text above, which is
        // left visible.
        if (!TextUtils.isEmpty(data.getTextAnswer())) {
            tvAnswer.setText(data.getTextAnswer());
        } else {
            tvAnswer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getAnswerDate())) {
            tvAnswerDate.setText(data.getAnswerDate());
        }
        // Same priority as the revised image: the note image first, then the answer image,
        // otherwise both views are hidden.
        if (!TextUtils.isEmpty(data.getNotesImg())) {
            ivPizhuImg.setVisibility(View.VISIBLE);
            ivLookPizhuBigPic.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getNotesImg()).error( R.mipmap.ic_default_answer).into(ivPizhuImg);
            ivPizhuImg.setOnClickListener(view -> PadBigPictureActivity.start(getContext(), data.getNotesImg()));
        } else if (!TextUtils.isEmpty(data.getImgAnswer())) {
            ivPizhuImg.setVisibility(View.VISIBLE);
            ivLookPizhuBigPic.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getImgAnswer()).error( R.mipmap.ic_default_answer).into(ivPizhuImg);
            ivPizhuImg.setOnClickListener(view -> PadBigPictureActivity.start(getContext(), data.getImgAnswer()));
        } else {
            ivPizhuImg.setVisibility(View.GONE);
            ivLookPizhuBigPic.setVisibility(View.GONE);
        }
        // The original answer's icon is always the wrong icon, whatever data holds.
        ivAnswerIsCorrect.setImageResource(R.mipmap.btn_score_state_wrong_red);
        // Strips OOXML blocks even across lines, because (?s) makes the dot match newlines, then
        // removes every newline, then removes hidden divs. The hidden-div pattern lacks (?s), so
        // it relies on the newlines already being gone. For example, "A<OOXML>x</OOXML>\nB"
        // becomes "AB".
        String tvAnswer = data.getFzPaperAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "").replaceAll("<div style=\"display:none\">(.*?)</div>", "");
        tvRightAnswer.setText(tvAnswer);

        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analysis screen needs both question ids plus the job identifiers from obj.
                PadAnalysisActivity.start(getActivity(), data.getQuestionId(), data.getQuestionLibId(),
                        obj.getUserJobId(), obj.getId(), obj.getJobCode());
            }
        });
        tvGoodAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question ids are passed as strings here, while the analysis screen above
                // receives them unconverted.
                PadExcellentAnswerActivity.start(getActivity(), String.valueOf(data.getQuestionId()), String.valueOf(data.getQuestionLibId()), obj.getId());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment instance, which may outlive its view, stops
        // holding the destroyed views.
        ButterKnife.unbind(this);
    }
}
