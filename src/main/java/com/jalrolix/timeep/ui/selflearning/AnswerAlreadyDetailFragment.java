/*
 * Renders one already-answered question: its numbered stem in a WebView, its difficulty, a
 * collapsible analysis, the user's answer, the correct answer and any answer picture. getInstance
 * packs the position and item into arguments. onCreate unpacks them and prepares the two arrow
 * icons. onCreateView binds the layout and calls setupView, which fills every view from that item.
 * onDestroyView detaches and destroys the WebView and the two MathViews before the bound fields
 * are cleared.
 */
package com.jalrolix.timeep.ui.selflearning;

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
import com.library.model.entity.ItemBankObj;
import com.wedotech.selectfile.BigPictureActivity;

import io.github.kexanie.library.MathView;

public class AnswerAlreadyDetailFragment extends BaseFragment {
    /**
     * Zero-based page index from the adapter, shown to the user as index plus one.
     */
    private int currentPosition;
    private ItemBankObj data;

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
     * Bounds are set in onCreate because setCompoundDrawables draws nothing for a drawable without
     * bounds.
     */
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;

    /**
     * Arguments survive fragment re-creation, so state travels in the bundle rather than through a
     * constructor. ItemBankObj must be Parcelable for putParcelable.
     */
    public static AnswerAlreadyDetailFragment getInstance(int currentPosition,
                                                          ItemBankObj data) {
        AnswerAlreadyDetailFragment instance = new AnswerAlreadyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", currentPosition);
        bundle.putParcelable("data", data);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // setupView needs data and both icons, which are only set when arguments are present, so
        // instances must come from getInstance.
        if (bundle != null) {
            currentPosition = bundle.getInt("currentPosition");
            data = bundle.getParcelable("data");
            iconArrowUp = getResources().getDrawable(R.drawable.icon_online_arrow_up);
            iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
            iconArrowDown = getResources().getDrawable(R.drawable.icon_online_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_already_detail, container, false);
        // Binding must happen before setupView, which touches the bound fields.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // Position 0 with title T becomes "1.T" before it is passed to AppContants.getHtml. The
        // WebView gets no base URL.
        String html = AppContants.getHtml((currentPosition + 1) + "." + data.getFzPaperTitle());
        webView.loadDataWithBaseURL(null, html,
                "text/html", "utf-8", null);
        tvDifficulty.setText(data.getQstDificulty());
        if (!TextUtils.isEmpty(data.getFzPaperJiexi())) {
            // Strips OOXML blocks (the (?s) flag lets them span lines), all newlines and hidden
            // display:none divs before the analysis goes to the MathView.
            String htmlContentAnalyze = data.getFzPaperJiexi().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n",
                    "").replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "");
            htmlTextView.setText(htmlContentAnalyze);
        }
        // Every page starts with the analysis collapsed and the down arrow shown. The click
        // listener changes text, arrow and visibility together, so the three always agree.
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
        // An empty answer shows 暂无 (none yet); an answer that is a link is replaced further down.
        tvAnswer.setText(TextUtils.isEmpty(data.getAnswerContent()) ? "暂无" : data.getAnswerContent());
        String orgHtmlAnswer = "";
        String htmlAnswer = "";
        // When the correct answer is empty, htmlAnswer stays "", so tvCorrectAnswer ends up blank.
        // Otherwise the same stripping as for the analysis is applied.
        if (TextUtils.isEmpty(data.getFzPaperAnswer())) {
            orgHtmlAnswer = data.getFzPaperAnswer();
        } else {
            orgHtmlAnswer = data.getFzPaperAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n",
                    "").replaceAll("<div style=\"display:none\">(.*?)</div>", "");
            htmlAnswer = data.getFzPaperAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
                    .replaceAll("\n", "").replaceAll("<div style=\"display:none\">(.*?)</div>", "");
        }
        // A non-empty picture path makes the image visible, loads it with Glide and opens it full
        // size on tap. With no path, the image is hidden.
        if (!TextUtils.isEmpty(data.getAnswerPicPath())) {
            pizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getAnswerPicPath()).into(pizhuImg);
            pizhuImg.setOnClickListener(v -> BigPictureActivity.start(getContext(), data.getAnswerPicPath
                    ()));
        } else if(!TextUtils.isEmpty(data.getAnswerPicPath())) {
            pizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getAnswerPicPath()).error(R.mipmap.ic_default_answer).into
                    (pizhuImg);
            pizhuImg.setOnClickListener(v -> BigPictureActivity.start(getContext(), data.getAnswerPicPath
                    ()));
        }else {
            pizhuImg.setVisibility(View.GONE);
        }
        tvCorrectAnswer.setText(htmlAnswer);
        // Answer content starting with "http" is treated as a picture answer. The text becomes a
        // label with "如图所示" coloured, and the answer picture, or else the link itself, is shown
        // in pizhuImg.
        if (!TextUtils.isEmpty(data.getAnswerContent()) && data.getAnswerContent().startsWith("http")) {
            String answer = "我的答案：如图所示";
            SpannableStringBuilder builder = Utils.getTextViewFore(getContext(), answer, "如图所示", R
                    .color.text_color3);
            tvAnswer.setText(builder);
            String picUrl = TextUtils.isEmpty(data.getAnswerPicPath()) ? data.getAnswerContent() : data.getAnswerPicPath();
            // This runs after the picture step above, so for link answers it overrides the hidden
            // state and the tap target set there.
            pizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(picUrl).into(pizhuImg);
            pizhuImg.setOnClickListener(v -> BigPictureActivity.start(getContext(), picUrl));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each web-based view is destroyed only while it is still attached, and it is removed from
        // its parent first.
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        if (htmlTextView != null && htmlTextView.getParent() instanceof ViewGroup) {
            ((ViewGroup) htmlTextView.getParent()).removeView(htmlTextView);
            htmlTextView.removeAllViews();
            htmlTextView.destroy();
        }
        if (tvCorrectAnswer != null && tvCorrectAnswer.getParent() instanceof ViewGroup) {
            ((ViewGroup) tvCorrectAnswer.getParent()).removeView(tvCorrectAnswer);
            tvCorrectAnswer.removeAllViews();
            tvCorrectAnswer.destroy();
        }
        // Unbinding comes last, after the web views are destroyed, because the checks above read
        // the bound fields.
        ButterKnife.unbind(this);
    }
}
