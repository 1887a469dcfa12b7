/*
 * Shows one question of a training set. The title appears in a WebView, numbered from 1, with an
 * analysis section the user can open and close, the student's answer, the cleaned correct answer
 * and an optional answer picture. getInstance puts the position and the SpecialTrainingObj into
 * the arguments. onCreate reads them back and prepares the arrow icons. onCreateView binds the
 * views with ButterKnife and then calls setupView, which relies on both steps having run.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.fragment;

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

public class PadSpecialTrainingDetailFragment extends BaseFragment {
    /**
     * Zero-based. It is shown plus one in the question title.
     */
    private int currentPosition;
    private SpecialTrainingObj data;

    @Bind(R.id.webView_html_content)
    WebView webView;
    @Bind(R.id.tv_knowledge_point)
    TextView tvKnowledgePoint;
    @Bind(R.id.tv_difficulty)
    TextView tvDifficulty;
    @Bind(R.id.iv_pizhu_img)
    ImageView pizhuImg;
    @Bind(R.id.tv_analyze)
    MathView htmlTextView;
    @Bind(R.id.rl_analyze)
    RelativeLayout layoutAnalyze;
    @Bind(R.id.tv_check_analyze)
    TextView tvCheckAnalyze;
    @Bind(R.id.tv_answer)
    TextView tvAnswer;
    @Bind(R.id.iv_is_correct)
    ImageView imgIsCorrect;
    @Bind(R.id.tv_correct_answer)
    MathView tvCorrectAnswer;

    @Bind(R.id.correct_answer)
    TextView correctAnswer;


    /**
     * Arrows for the toggle label. They get their bounds in onCreate because setCompoundDrawables
     * draws a drawable only within its bounds.
     */
    private Drawable iconArrowUp, iconArrowDown;

    /**
     * The data is passed through the argument Bundle as a Parcelable, so it is restored with the
     * fragment instead of being held in a field only.
     */
    public static PadSpecialTrainingDetailFragment getInstance(int currentPosition, SpecialTrainingObj data) {
        PadSpecialTrainingDetailFragment fragment = new PadSpecialTrainingDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", currentPosition);
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, data and both icons stay null, and setupView then fails when it reads
        // data. The fragment therefore has to come from getInstance.
        if (bundle != null) {
            currentPosition = bundle.getInt("currentPosition");
            data = bundle.getParcelable("data");
            iconArrowUp = getResources().getDrawable(R.drawable.icon_jiexi_arrow_up);
            iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
            iconArrowDown = getResources().getDrawable(R.drawable.icon_jiexi_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_training_detail_wrongnot_pad, container, false);
        // Fields must be bound before setupView touches them, so this order is required.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // Java evaluates the expression left to right, so the number is added before the text is
        // joined: position 2 gives "3." followed by the title. The null base URL loads the HTML
        // without one.
        webView.loadDataWithBaseURL(null, AppContants.getHtml(currentPosition + 1 + "." + data.getFzPaperTitle()), "text/html", "utf-8", null);
        if (!TextUtils.isEmpty(data.getFzPaperJiexi())) {
            // OOXML blocks are removed before newlines, in DOTALL mode, so blocks spanning lines
            // match too. Hidden divs are removed after, so they match even if they spanned lines.
            htmlTextView.setText(data.getFzPaperJiexi().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").
                    replaceAll("\n", "").replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", ""));
        }
        // The analysis always starts hidden, with the down arrow and the "查看解析" label.
        layoutAnalyze.setVisibility(View.GONE);
        tvCheckAnalyze.setText("查看解析");
        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
        // Each click flips the analysis between shown and hidden and swaps the label and arrow to
        // match, whether or not analysis text exists.
        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(PadSpecialTrainingDetailFragment.this.data.getFzPaperJiexi())) {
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
        // "暂无" is shown for an empty answer. The text is replaced later when the answer content is
        // a picture URL.
        tvAnswer.setText(TextUtils.isEmpty(data.getAnswerContent()) ? "暂无" : data.getAnswerContent());
        String correctAnswer = "";
        // Same cleaning as the analysis text. The quote escaping in the div pattern differs from
        // the one above, but both match a plain double quote. An empty answer leaves correctAnswer
        // as "".
        if (!TextUtils.isEmpty(data.getFzPaperAnswer())) {
            correctAnswer = data.getFzPaperAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").
                    replaceAll("\n", "").replaceAll("<div style=\"display:none\">(.*?)</div>", "");
        }
        // A picture path makes the image visible and opens it full size on a tap. Otherwise the
        // image is hidden, though the URL branch below can show it again.
        if (!TextUtils.isEmpty(data.getAnswerPicPath())) {
            pizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getAnswerPicPath()).error(R.mipmap.ic_default_answer).into(pizhuImg);
            pizhuImg.setOnClickListener(v -> BigPictureActivity.start(getContext(), data.getAnswerPicPath()));
        } else {
            pizhuImg.setVisibility(View.GONE);
        }
        tvCorrectAnswer.setText(correctAnswer);
        //如果答案是图片的话
        if (!TextUtils.isEmpty(data.getAnswerContent()) && data.getAnswerContent().startsWith("http")) {
            // This branch runs only for answer content starting with "http". It overrides the
            // answer text, the image visibility and the click listener set above.
            SpannableStringBuilder spannableStringBuilder;
            String allStr = "我的答案：如图所示";
            // Only the answer score "1" selects text_color3 for the "如图所示" part. Any other score,
            // including null, selects text_color5.
            if ("1".equals(data.getAnswerScore())) {
                spannableStringBuilder = Utils.getTextViewFore(getContext(), allStr, "如图所示", R.color.text_color3);
            } else {
                spannableStringBuilder = Utils.getTextViewFore(getContext(), allStr, "如图所示", R.color.text_color5);
            }
            tvAnswer.setText(spannableStringBuilder);
            // The picture path wins when it is set. Otherwise the answer content itself, a URL
            // here, is loaded. So an empty path with an http answer shows the answer image.
            String answerPic = TextUtils.isEmpty(data.getAnswerPicPath()) ? data.getAnswerContent() : data.getAnswerPicPath();
            pizhuImg.setVisibility(View.VISIBLE);
            // Unlike the load above, this one sets no error placeholder.
            Glide.with(getContext()).load(answerPic).into(pizhuImg);
            pizhuImg.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(answerPic)) {
                    BigPictureActivity.start(getContext(), answerPic);
                }
            });
        }

    }

}
