/*
 * Shows one special-training question: its numbered HTML stem in a WebView, a collapsible
 * explanation, the correct answer in a MathView, and the user's own answer as text or as a
 * picture. getInstance stores the position and the question object in the arguments. onCreate
 * reads them back and prepares the two arrow icons, and onCreateView inflates the layout, binds
 * the views with ButterKnife and then calls setupView to fill them. setupView dereferences data
 * and the icons, so it relies on the fragment having been created through getInstance with
 * non-null arguments.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.AppContants;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.library.common.utils.Utils;
import com.library.model.entity.SpecialTrainingObj;
import com.wedotech.selectfile.BigPictureActivity;

import io.github.kexanie.library.MathView;

public class SpecialTrainingDetailFragment extends BaseFragment {

    @Bind(R.id.webView_html_content)
    WebView webView;
    @Bind(R.id.tv_answer)
    TextView tvAnswer;
    @Bind(R.id.tv_analyze)
    MathView htmlTextView;
    @Bind(R.id.iv_is_correct)
    ImageView imgIsCorrect;
    @Bind(R.id.tv_correct_answer)
    MathView tvCorrectAnswer;
    @Bind(R.id.tv_check_analyze)
    TextView tvCheckAnalyze;
    @Bind(R.id.rl_analyze)
    RelativeLayout layoutAnalyze;
    @Bind(R.id.correct_answer)
    TextView correctAnswer;

    // 题目知识点
    @Bind(R.id.tv_knowledge_point)
    TextView tvKnowledgePoint;
    // 题目难度
    @Bind(R.id.tv_difficulty)
    TextView tvDifficulty;
    // 批注
    @Bind(R.id.iv_pizhu_img)
    ImageView pizhuImg;

    /**
     * Zero-based index of the question; it is shown as one more than its value.
     */
    private int currentPosition;
    private SpecialTrainingObj data;
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;


    /**
     * The values go into the arguments Bundle rather than fields so they come back when the system
     * recreates the fragment; the keys must match the ones read in onCreate.
     */
    public static SpecialTrainingDetailFragment getInstance(int currentPosition, SpecialTrainingObj data) {
        SpecialTrainingDetailFragment fragment = new SpecialTrainingDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", currentPosition);
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            currentPosition = args.getInt("currentPosition");
            data = args.getParcelable("data");
            // Bounds are set here because setCompoundDrawables, used below, draws nothing for a
            // drawable whose bounds are empty.
            iconArrowUp = getResources().getDrawable(R.drawable.icon_online_arrow_up);
            iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
            iconArrowDown = getResources().getDrawable(R.drawable.icon_online_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_training_detail, container, false);
        // Binding must come before setupView, which writes to the bound fields.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // The prefix is the one-based number, so position 0 with title "T" gives "1.T" as input to
        // AppContants.getHtml; the base URL is null.
        webView.loadDataWithBaseURL(null, AppContants.getHtml(currentPosition + 1 + "." + data.getFzPaperTitle()),
                "text/html", "utf-8", null);
        // 题目解析
        if (!TextUtils.isEmpty(data.getFzPaperJiexi())) {
            // The lazy .*? removes each block on its own rather than everything from the first
            // opening tag to the last closing tag. The pattern runs in DOTALL mode, so blocks
            // spanning lines are matched too.
            String replaceAll = data.getFzPaperJiexi().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "");
            // Newlines are stripped before the div pattern runs because that pattern has no (?s)
            // flag, so its dot would not cross a line break.
            String replaceAll1 = replaceAll.replaceAll("\n", "");
            // Removes each hidden div block written as <div style="display:none">; the escaped
            // quotes in the Java string become plain quote characters in the regex.
            String fzPaperJiexi = replaceAll1.replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "");
            htmlTextView.setText(fzPaperJiexi);
        }
        // The explanation section starts collapsed with the down arrow each time the view is
        // built, and the click handler flips visibility, label and arrow together so they stay in
        // step.
        layoutAnalyze.setVisibility(View.GONE);
        tvCheckAnalyze.setText("查看解析");
        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.getFzPaperJiexi())) {
                    if (layoutAnalyze.getVisibility() == View.GONE) {
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        tvCheckAnalyze.setText("收起解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowUp, null);
                    } else {
                        layoutAnalyze.setVisibility(View.GONE);
                        tvCheckAnalyze.setText("查看解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
                    }
                } else {
                    if (layoutAnalyze.getVisibility() == View.GONE) {
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        tvCheckAnalyze.setText("收起解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowUp, null);
                    } else {
                        layoutAnalyze.setVisibility(View.GONE);
                        tvCheckAnalyze.setText("查看解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
                    }
                }
            }
        });
        // An empty answer shows the placeholder text; an image answer overwrites this text further
        // down.
        tvAnswer.setText(TextUtils.isEmpty(data.getAnswerContent()) ? "暂无" : data.getAnswerContent());
        //换行
        String answer = "";
        // answer stays empty when there is no correct answer, so tvCorrectAnswer is then cleared
        // rather than keeping older text.
        if (!TextUtils.isEmpty(data.getFzPaperAnswer())) {
            String replaceAll = data.getFzPaperAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "");
            String replaceAll1 = replaceAll.replaceAll("\n", "");
            answer = replaceAll1.replaceAll("<div style=\"display:none\">(.*?)</div>", "");
        }

        // The annotation picture appears only when a picture path exists; a failed load shows the
        // default answer image, and a tap opens it full size.
        if (!TextUtils.isEmpty(data.getAnswerPicPath())) {
            pizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getAnswerPicPath()).error(R.mipmap.ic_default_answer).into(pizhuImg);
            pizhuImg.setOnClickListener(v -> BigPictureActivity.start(getContext(), data.getAnswerPicPath()));
        } else {
            pizhuImg.setVisibility(View.GONE);
        }
        tvCorrectAnswer.setText(answer);

        // An answer starting with "http" is an image answer. The text becomes a caption coloured
        // by score, and the picture shown is getAnswerPicPath, or the URL itself when that is empty.
        if (!TextUtils.isEmpty(data.getAnswerContent())
                && data.getAnswerContent().startsWith("http")) {
            String value = "我的答案：如图所示";
            // The score must be exactly the string "1" to colour the caption with text_color3; any
            // other value, null included, uses text_color5.
            if ("1".equals(data.getAnswerScore())) {
                SpannableStringBuilder sp = Utils.getTextViewFore(getContext(), value, "如图所示", R.color.text_color3);
                tvAnswer.setText(sp);
            } else {
                SpannableStringBuilder sp = Utils.getTextViewFore(getContext(), value, "如图所示", R.color.text_color5);
                tvAnswer.setText(sp);
            }
            // Because answerContent is non-empty in this branch, answerPic is never empty here; it
            // replaces the load and click listener set earlier for pizhuImg, this time without an
            // error image.
            String answerPic = TextUtils.isEmpty(data.getAnswerPicPath()) ? data.getAnswerContent() : data.getAnswerPicPath();
            pizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(answerPic).into(pizhuImg);
            pizhuImg.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(answerPic)) {
                    BigPictureActivity.start(getContext(), answerPic);
                }
            });
        }
    }
}
