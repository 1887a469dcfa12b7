/*
 * Renders each exam question of a family-side detail list as a card. The numbered question body
 * goes into a WebView as MathJax-enabled HTML, and the answer area changes with the adapter-wide
 * testState. State 0 hides the answer views, state 1 shows only the submitted child answer, and
 * state 2 adds the correct answer, a right or wrong mark, an optional video link and the child
 * answer. jobType, fixed at construction, chooses how the child answer is shown. Value 2 uses
 * per-part answers in a nested list of SubAnswerAdapter rows, and other values use a single text
 * plus an image.
 */
package com.jalrolix.timeep.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.Utils;
import com.library.model.entity.ExamTestObj;
import com.wedotech.selectfile.BigPictureActivity;

import java.util.Arrays;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ExamDetailFamilyAdapter extends BaseQuickAdapter<ExamTestObj, BaseViewHolder> {


    /**
     * Defaults to 0, so until setTestState is called every row is bound as unanswered.
     */
    private int testState;
    /**
     * Value 2 switches the child answer to the semicolon-separated multi-part form shown by
     * SubAnswerAdapter.
     */
    private int jobType;

    public ExamDetailFamilyAdapter(List<ExamTestObj> data, int jobType) {
        super(R.layout.item_exam_detail_family, data);
        this.jobType = jobType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamTestObj item) {
        //设置题目
        WebView tvExamContent = helper.getView(R.id.tv_exam_content);
        String content = item.getContent();
        helper.setText(R.id.tv_point,"知识点: "+ item.getKnowPoint());
        helper.setText(R.id.tv_difficulty, "难度: "+ item.getDifficulty());
        // indexOf gives a zero-based slot, so the third item gets the prefix "3.". For equal items
        // it returns the first match, so duplicates share one number.
        int position = mData.indexOf(item) + 1;
        // With a null base URL the string is rendered as the page itself. getHtml supplies the
        // head and the MathML namespaces that the question markup relies on.
        tvExamContent.loadDataWithBaseURL(null, getHtml(position + "." + content), "text/html", "UTF-8", null);
        ImageView imageView = helper.getView(R.id.img_answer);
        // Rows are recycled, so the branches hide or reset answer views explicitly rather than
        // leave the state of the item bound to the row before.
        switch (testState) {
            case 0:
                //还未作答
                helper.setText(R.id.tv_answer, "");
                imageView.setVisibility(View.GONE);
                helper.setVisible(R.id.tv_child_answer, false);
                helper.setVisible(R.id.iv_judge, false);
                helper.setVisible(R.id.tv_look_video, false);
                break;
            case 1:
                //已提交作答，未批改
                if (jobType == 2) {
                    helper.setText(R.id.tv_answer, "");
                    if (!TextUtils.isEmpty(item.getChildAnswerContent())) {
                        // String.split drops trailing empty parts. So "a;;b" yields three entries
                        // with an empty middle one, which SubAnswerAdapter shows as "暂无", while
                        // "a;b;" yields two.
                        String[] split = item.getChildAnswerContent().split(";");
                        List<String> arrayList = Arrays.asList(split);
                        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                        // A fresh layout manager and adapter are made on every bind, so the nested
                        // list always reflects the current item.
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        SubAnswerAdapter subAnswerAdapter = new SubAnswerAdapter(mContext, arrayList);
                        recyclerView.setAdapter(subAnswerAdapter);
                    } else {
                        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                        // Clearing the adapter stops a recycled row from still listing the
                        // previous item's parts.
                        recyclerView.setAdapter(null);
                    }
                } else {
                    // For other job types the answer is one text plus an optional photo, and
                    // tapping the photo opens it full size in BigPictureActivity.
                    helper.setText(R.id.tv_answer, "孩子的答案："+item.getChildAnswerContent());
                    if (!TextUtils.isEmpty(item.getChildAnswerImage())) {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getChildAnswerImage()).into(imageView);
                        imageView.setOnClickListener(v -> {
                            BigPictureActivity.start(mContext, item.getChildAnswerImage());
                        });
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
                helper.setVisible(R.id.tv_child_answer, false);
                helper.setVisible(R.id.iv_judge, false);
                helper.setVisible(R.id.tv_look_video, false);
                break;
            case 2:
                //已提交作答，已批改
                helper.setVisible(R.id.iv_judge, true);
                if (TextUtils.isEmpty(item.getVideoUrl())) {
                    helper.setVisible(R.id.tv_look_video, false);
                } else {
                    helper.setVisible(R.id.tv_look_video, true);
                    // addOnClickListener routes taps on the video label to the item-child click
                    // listener registered on this adapter, so the caller decides what to play.
                    helper.addOnClickListener(R.id.tv_look_video);
                }
                boolean anwser = item.getIsRight();
                if (anwser) {//对
                    helper.setImageResource(R.id.iv_judge, R.mipmap.ic_only_right);
                } else {//错
                    helper.setImageResource(R.id.iv_judge, R.mipmap.ic_only_wrong);
                }
                String answerNum;
                String answerContent = "";
                // With no correct answer the label is just "正确答案：" and the part passed for
                // colouring stays empty.
                if (TextUtils.isEmpty(item.getRightAnswer())) {
                    answerNum = "正确答案：";
                } else {
                    // The three replacements run in order. The (?s) flag lets the first remove
                    // OOXML blocks spanning lines, and then newlines are dropped. The third
                    // pattern needs that, because without (?s) its .*? cannot cross a line break.
                    // For example, "B<OOXML>..</OOXML>" becomes "B".
                    answerNum = "正确答案：" + item.getRightAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
                            .replaceAll("\n", "")
                            .replaceAll("<div style=\"display:none\">(.*?)</div>","");
                    answerContent = item.getRightAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
                            .replaceAll("\n", "")
                            .replaceAll("<div style=\"display:none\">(.*?)</div>","");
                }
                // The photo is set here first. For job types other than 2 it is replaced below
                // when the text answer is itself an image link.
                if (!TextUtils.isEmpty(item.getChildAnswerImage())) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getChildAnswerImage()).into(imageView);
                    imageView.setOnClickListener(v -> {
                        BigPictureActivity.start(mContext, item.getChildAnswerImage());
                    });
                } else {
                    imageView.setVisibility(View.GONE);
                }
                SpannableStringBuilder answerString = Utils.getTextViewFore(mContext, answerNum, answerContent, R.color.text_color_green);
                HtmlTextView htmlTextView = helper.getView(R.id.tv_answer);
                // The text is parsed as HTML so markup left in the correct answer renders, and
                // HtmlHttpImageGetter loads any img sources over the network.
                htmlTextView.setHtml(answerString.toString(), new HtmlHttpImageGetter(htmlTextView));
                // Multi-part answers have no single child-answer line, so the label is emptied.
                if (jobType == 2) {
                    helper.setText(R.id.tv_child_answer, "");
                } else {
                    // Content beginning with "http" is taken as an image link. The label reads
                    // "孩子答案：如图所示", the image view shows that link, and a tap opens it full size.
                    if (!TextUtils.isEmpty(item.getChildAnswerContent()) && item.getChildAnswerContent().startsWith("http")) {
                        String childContent = "孩子答案：" + "如图所示";
                        SpannableStringBuilder childContentString;
                        // isRight picks text_color3 or text_color5 for the highlighted part, so
                        // right and wrong answers differ in colour.
                        if (anwser) {
                            childContentString = Utils.getTextViewFore(mContext, childContent, "如图所示", R.color.text_color3);
                        } else {
                            childContentString = Utils.getTextViewFore(mContext, childContent, "如图所示", R.color.text_color5);
                        }
                        helper.setText(R.id.tv_child_answer, childContentString);
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getChildAnswerContent()).into(imageView);
                        imageView.setOnClickListener(v -> {
                            if (!TextUtils.isEmpty(item.getChildAnswerContent())) {
                                BigPictureActivity.start(mContext, item.getChildAnswerContent());
                            }
                        });
                    } else {
                        // Otherwise the answer text itself follows the label and is the
                        // highlighted part, coloured the same way by isRight.
                        String childContent = "孩子答案：" + item.getChildAnswerContent();
                        SpannableStringBuilder childContentString;
                        if (anwser) {
                            childContentString = Utils.getTextViewFore(mContext, childContent, item.getChildAnswerContent(), R.color.text_color3);
                        } else {
                            childContentString = Utils.getTextViewFore(mContext, childContent, item.getChildAnswerContent(), R.color.text_color5);
                        }
                        helper.setText(R.id.tv_child_answer, childContentString);
                    }
                }
                break;
        }
    }

    /**
     * Only stores the value, so rows already on screen change only after the list is rebound.
     */
    public void setTestState(int state){
        this.testState = state;
    }

    /**
     * Wraps body markup in a full page. It adds a viewport that blocks zooming, caps images at the
     * screen width, and includes two MathJax script tags for MathML rendering. The MathML, Office
     * and VML namespace prefixes are declared on the html element.
     */
    private String getHtml(String bodyHTML) {
        String head = "<head lang=\"en\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<script src=\"http://www.school.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script>" +
                "</head>";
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
                bodyHTML +
                "</body></html>";

    }
}
