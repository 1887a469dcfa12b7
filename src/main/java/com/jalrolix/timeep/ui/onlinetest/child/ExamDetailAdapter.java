/*
 * Binds each question of an online test to one list row. The numbered question body is wrapped in
 * an HTML page that loads MathJax and is shown in a WebView. The analysis text goes into a
 * MathView that the row's toggle label expands or collapses. The answer area is filled according
 * to testState, which is set through setTestState, shared by every row and read only while a row
 * binds. jobType is fixed at construction and chooses between a list of sub-answers (value 2) and
 * a single answer text with an optional picture.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.adapter.SubAnswerAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.Utils;
import com.library.okhttp.model.ExamDetail;
import com.wedotech.selectfile.BigPictureActivity;

import io.github.kexanie.library.MathView;

import java.util.Arrays;
import java.util.List;

/**
 * Rows are recycled, so every bind resets each view it touches; otherwise a row would keep content
 * from the question it showed before.
 */
public class ExamDetailAdapter extends BaseQuickAdapter<ExamDetail, BaseViewHolder> {

    /**
     * Value 2 splits the child's answer into a sub-answer list; any other value shows it as one
     * text plus a picture.
     */
    private int jobType;
    /**
     * 0 shows no answer, 1 shows the submitted answer, 2 shows the marked result; any other value
     * leaves the answer views untouched. It stays 0 until setTestState is called.
     */
    private int testState;
    /**
     * Both arrow drawables are loaded once here and shared by the toggle label of every row.
     */
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;

    public ExamDetailAdapter(Context mContext, List<ExamDetail> data, int jobType) {
        super(R.layout.item_online_test_detail, data);
        this.jobType = jobType;
        iconArrowUp = mContext.getResources().getDrawable(R.drawable.icon_online_arrow_up);
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to the
        // intrinsic size first; without them the arrow would have no size.
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(),iconArrowUp.getIntrinsicHeight());
        iconArrowDown = mContext.getResources().getDrawable(R.drawable.icon_online_arrow_down);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(),iconArrowDown.getIntrinsicHeight());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ExamDetail examDetail) {
        // The number comes from the item's position in mData plus one, so the third item is
        // prefixed "3.". indexOf matches by equals, so equal items get the number of the first
        // match.
        WebView webView = baseViewHolder.getView(R.id.webView_html_content);
        webView.loadDataWithBaseURL(null, getHtml(
                mData.indexOf(examDetail) + 1 + "." + examDetail.getContent()
        ), "text/html", "utf-8", null);
        baseViewHolder.setText(R.id.tv_knowledge_point, examDetail.getKnowPoint());
        baseViewHolder.setText(R.id.tv_difficulty, examDetail.getDifficulty());
        ImageView ivPREag = baseViewHolder.getView(R.id.iv_pizhu_img);
        // Cleanup order matters: OOXML blocks are removed even across lines because of (?s).
        // Newlines are removed next, so the hidden-div pattern, which has no (?s), can still match
        // divs that spanned lines.
        if (!TextUtils.isEmpty(examDetail.getJiexi())) {
            MathView htmlTextView = baseViewHolder.getView(R.id.tv_analyze);
            htmlTextView.setText(examDetail.getJiexi().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
                    .replaceAll("\n", "")
                    .replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", ""));
        } else {
            // Cleared when there is no analysis, so a recycled MathView does not keep the previous
            // question's text.
            MathView htmlTextView = baseViewHolder.getView(R.id.tv_analyze);
            htmlTextView.setText("");
        }

        RelativeLayout layoutAnalyze = baseViewHolder.getView(R.id.rl_analyze);
        // Each bind starts collapsed with the down arrow, whatever state the recycled holder was
        // left in.
        layoutAnalyze.setVisibility(View.GONE);
        TextView tvCheckAnalyze = baseViewHolder.getView(R.id.tv_check_analyze);
        tvCheckAnalyze.setText("查看解析");
        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
        // A new listener is set on every bind and captures this row's item and views. It toggles
        // by reading the layout's current visibility, and it does so the same way whether or not
        // the analysis text is empty.
        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(examDetail.getJiexi())) {
                    if (layoutAnalyze.getVisibility() == View.GONE) {
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        baseViewHolder.setText(R.id.tv_check_analyze, "收起解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowUp, null);
                    } else {
                        layoutAnalyze.setVisibility(View.GONE);
                        baseViewHolder.setText(R.id.tv_check_analyze, "查看解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
                    }
                } else {
                    if (layoutAnalyze.getVisibility() == View.GONE) {
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        baseViewHolder.setText(R.id.tv_check_analyze, "收起解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowUp, null);
                    } else {
                        layoutAnalyze.setVisibility(View.GONE);
                        baseViewHolder.setText(R.id.tv_check_analyze, "查看解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
                    }
                }
            }
        });
        // Only the marked-result branch assigns this; it holds the cleaned correct answer for
        // tv_correct_answer.
        String answer;
        switch (testState) {
            case 0:
                baseViewHolder.setText(R.id.tv_answer, "");
                baseViewHolder.setVisible(R.id.iv_is_correct, false);
                baseViewHolder.setVisible(R.id.tv_correct_answer, false);
                baseViewHolder.setVisible(R.id.tv_check_video, false);
                break;
            // Submitted but not yet marked: the child's answer is shown, and every correctness
            // view is hidden.
            case 1:
                if (jobType == 2) {
                    baseViewHolder.setText(R.id.tv_answer, "");
                    if (!TextUtils.isEmpty(examDetail.getChildAnswerContent())) {
                        // Sub-answers are separated by ';', so "A;B;C" gives three rows in
                        // SubAnswerAdapter. A new layout manager and adapter are created on every
                        // bind.
                        String[] strings = examDetail.getChildAnswerContent().split(";");
                        List<String> list = Arrays.asList(strings);
                        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler_view);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        SubAnswerAdapter adapter = new SubAnswerAdapter(mContext, list);
                        recyclerView.setAdapter(adapter);
                    } else {
                        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler_view);
                        // Removing the adapter keeps a recycled row from showing an older
                        // question's sub-answers.
                        recyclerView.setAdapter(null);
                    }
                } else {
                    baseViewHolder.setText(R.id.tv_answer, examDetail.getChildAnswerContent());
                    // The annotated picture takes precedence over the child's own answer image. A
                    // failed load shows the default answer image, and a tap opens the same path
                    // full size. With neither path set, the picture is hidden.
                    if (!TextUtils.isEmpty(examDetail.getPizhuPicPath())) {
                        ivPREag.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(examDetail.getPizhuPicPath()).error(R.mipmap.ic_default_answer).into(ivPREag);
                        ivPREag.setOnClickListener((View v) -> BigPictureActivity.start(mContext, examDetail.getPizhuPicPath()));
                    } else if (!TextUtils.isEmpty(examDetail.getChildAnswerImage())) {
                        ivPREag.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(examDetail.getChildAnswerImage()).error(R.mipmap.ic_default_answer).into(ivPREag);
                        ivPREag.setOnClickListener((View v) -> BigPictureActivity.start(mContext, examDetail.getChildAnswerImage()));
                    } else {
                        ivPREag.setVisibility(View.GONE);
                    }

                }
                baseViewHolder.setVisible(R.id.correct_answer, false);
                baseViewHolder.setVisible(R.id.tv_correct_answer, false);
                baseViewHolder.setVisible(R.id.iv_is_correct, false);
                baseViewHolder.setVisible(R.id.tv_check_video, false);
                break;
            case 2:
                // Marked result: the correctness icon and the correct answer are shown. The video
                // label appears only when a video URL exists.
                baseViewHolder.setVisible(R.id.iv_is_correct, true);
                baseViewHolder.setVisible(R.id.correct_answer, true);
                baseViewHolder.setVisible(R.id.tv_correct_answer, true);
                if (TextUtils.isEmpty(examDetail.getVideoUrl())) {
                    baseViewHolder.setVisible(R.id.tv_check_video, false);
                } else {
                    baseViewHolder.setVisible(R.id.tv_check_video, true);
                    // The click is registered with the base adapter, so it reaches the adapter's
                    // item-child click listener rather than being handled here.
                    baseViewHolder.addOnClickListener(R.id.tv_check_video);
                }
                // An empty answer shows the placeholder text instead of a blank.
                baseViewHolder.setText(R.id.tv_answer, TextUtils.isEmpty(examDetail.getChildAnswerContent()) ? "暂无":examDetail.getChildAnswerContent());
                if (examDetail.isRight()) {
                    baseViewHolder.setImageResource(R.id.iv_is_correct, R.mipmap.ic_only_right);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_is_correct, R.mipmap.ic_only_wrong);
                }
                if (TextUtils.isEmpty(examDetail.getRightAnswer())) {
                    answer = "";
                } else {
                    examDetail.getRightAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
                            .replaceAll("\n", "")
                            .replaceAll("<div style=\"display:none\">(.*?)</div>", "");
                    // The correct answer is cleaned with the same three steps as the analysis; an
                    // empty right answer gives "".
                    answer = examDetail.getRightAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
                            .replaceAll("\n", "")
                            .replaceAll("<div style=\"display:none\">(.*?)</div>", "");
                }

                // Same picture precedence as in the submitted state, except that the annotated
                // picture is loaded here without an error image.
                if (!TextUtils.isEmpty(examDetail.getPizhuPicPath())) {
                    ivPREag.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(examDetail.getPizhuPicPath()).into(ivPREag);
                    ivPREag.setOnClickListener((View v) -> BigPictureActivity.start(mContext, examDetail.getPizhuPicPath()));
                } else if (!TextUtils.isEmpty(examDetail.getChildAnswerImage())) {
                    ivPREag.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(examDetail.getChildAnswerImage()).error(R.mipmap.ic_default_answer).into(ivPREag);
                    ivPREag.setOnClickListener((View v) -> BigPictureActivity.start(mContext, examDetail.getChildAnswerImage()));
                } else {
                    ivPREag.setVisibility(View.GONE);
                }

                MathView htmlTextView = baseViewHolder.getView(R.id.tv_correct_answer);
                htmlTextView.setText(answer);
                // Sub-answer tests clear the answer text written above, leaving only the list.
                if (jobType == 2) {
                    baseViewHolder.setText(R.id.tv_answer, "");
                } else {
                    // An answer starting with "http" is taken to be a picture. The text becomes a
                    // fixed label whose second part is coloured through Utils.getTextViewFore,
                    // with one colour resource when isRight is true and another when it is false.
                    if (!TextUtils.isEmpty(examDetail.getChildAnswerContent()) && examDetail.getChildAnswerContent().startsWith("http")) {
                        final String myAnswer = "我的答案：如图所示";
                        final String value = "如图所示";
                        SpannableStringBuilder style;
                        if (examDetail.isRight()) {
                            style = Utils.getTextViewFore(mContext, myAnswer, value, R.color.text_color3);
                        } else {
                            style = Utils.getTextViewFore(mContext, myAnswer, value, R.color.text_color5);
                        }
                        baseViewHolder.setText(R.id.tv_answer, style);
                        // The annotated picture is loaded and bound again into the same view,
                        // repeating the load made earlier in this branch.
                        if (!TextUtils.isEmpty(examDetail.getPizhuPicPath())) {
                            Glide.with(mContext).load(examDetail.getPizhuPicPath()).into(ivPREag);
                            ivPREag.setOnClickListener((View v) -> BigPictureActivity.start(mContext, examDetail.getPizhuPicPath()));
                        }
                    }
                }
                break;
        }

    }

    /**
     * Nothing is refreshed here; rows pick up the new state only when they are bound again, for
     * example after the caller notifies the adapter.
     */
    public void setTestState(int testState) {
        this.testState = testState;
    }

    /**
     * The viewport meta fits the page to the device width and turns off zoom, and the img rule
     * scales pictures down to the WebView width. MathJax is requested from a remote address and
     * from a relative path. Its MML_HTMLorMML-full config renders MathML. The namespace
     * declarations let MathML- and Office-prefixed markup in the question body parse as declared
     * prefixes.
     */
    private String getHtml(final String bodyHTML) {
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" +
                head + "<body>" +
                "<script src=\"http://static.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script>" +
                bodyHTML + "</body></html>";
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }
}
