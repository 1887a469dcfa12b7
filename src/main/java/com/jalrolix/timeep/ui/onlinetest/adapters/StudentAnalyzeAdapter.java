/*
 * Shows one student's answers question by question. Each row has the numbered question with the
 * correct answer, a mark icon chosen from the judge value, the student's answer text and picture,
 * and the question analysis. The question and analysis HTML are each wrapped by getHtml, which
 * adds a viewport, image-width and margin styles and MathJax script tags so formulas can render in
 * the two MathView widgets.
 */
package com.jalrolix.timeep.ui.onlinetest.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.UiUtil;
import com.library.model.entity.StudentAnalyzeBean;

import io.github.kexanie.library.MathView;

import java.util.List;

public class StudentAnalyzeAdapter extends BaseQuickAdapter<StudentAnalyzeBean, BaseViewHolder> {
    private int imgWidth;

    public StudentAnalyzeAdapter(List<StudentAnalyzeBean> data, Activity context) {
        super(R.layout.item_student_analyze_detail, data);
        imgWidth = UiUtil.getScreenWidth(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, StudentAnalyzeBean studentAnalyzeBean) {

        MathView mathView = holder.getView(R.id.web_content);

        StringBuilder stringBuilder = new StringBuilder();
        String title = studentAnalyzeBean.getWorkContent();
        // The number is the raw layout position with no +1 added, so position 1 gives "1、".
        stringBuilder.append(holder.getLayoutPosition() + "、");
        if (!TextUtils.isEmpty(title)) {
            stringBuilder.append(title);
            // Keeps exactly one blank line before the answer. A title ending in "<br>" gets one
            // more break, one without it gets two, and an empty title gets two right after the
            // number.
            if (title.endsWith("<br>")) {
                stringBuilder.append("<br>");
            } else {
                stringBuilder.append("<br><br>");
            }
        } else {
            stringBuilder.append("<br><br>");
        }
        String rightAnswer = studentAnalyzeBean.getAnswer();
        stringBuilder.append("正确答案:");
        stringBuilder.append(rightAnswer);

        ImageView imageView = holder.getView(R.id.img_judge);
        imageView.setVisibility(View.VISIBLE);
        // Judge values 1, 2 and 3 each load their own icon. Any other value hides the view. The
        // view is made visible first because a recycled row may have hidden it.
        if (studentAnalyzeBean.getJudge() == 1) {
            Glide.with(mContext).load(R.drawable.icon_correct_wrong_selected).into(imageView);
        } else if (studentAnalyzeBean.getJudge() == 2) {
            Glide.with(mContext).load(R.drawable.icon_correct_half_right_selected).into(imageView);
        } else if (studentAnalyzeBean.getJudge() == 3) {
            Glide.with(mContext).load(R.drawable.icon_correct_right_selected).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_student_answer, String.format("学生答案:%s", studentAnalyzeBean.getStuAnswer()));
        ImageView imgStudentPic = holder.getView(R.id.img_student_pic);
        // An annotated picture path takes priority over the student's own answer picture. With
        // neither present, the picture view is hidden.
        if (!TextUtils.isEmpty(studentAnalyzeBean.getPizhuPicPath())) {
            imgStudentPic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(studentAnalyzeBean.getPizhuPicPath()).into(imgStudentPic);
        } else if (!TextUtils.isEmpty(studentAnalyzeBean.getAnswerPic())) {
            imgStudentPic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(studentAnalyzeBean.getAnswerPic()).into(imgStudentPic);
        } else {
            imgStudentPic.setVisibility(View.GONE);
        }

        MathView webAnalyze = holder.getView(R.id.wb_analyze);
        // JavaScript is enabled on the analysis view before it is loaded, which the MathJax
        // scripts added by getHtml need in order to run.
        webAnalyze.getSettings().setJavaScriptEnabled(true);
        mathView.loadDataWithBaseURL(null, getHtml(stringBuilder.toString()), "text/html", "UTF-8", null);

        webAnalyze.setBackgroundColor(Color.TRANSPARENT);
        webAnalyze.getBackground().setAlpha(0);


        stringBuilder = new StringBuilder();
        stringBuilder.append("本题解析:<br>");
        if (!TextUtils.isEmpty(studentAnalyzeBean.getAnalyze()))
            stringBuilder.append(studentAnalyzeBean.getAnalyze().replaceAll("<p>\u00A0</p>", ""));
        webAnalyze.loadDataWithBaseURL(null, getHtml(stringBuilder.toString()), "text/html", "UTF-8", null);
        if (!TextUtils.isEmpty(studentAnalyzeBean.getKnowlePoint())) {
            holder.setText(R.id.tv_knowledge, studentAnalyzeBean.getKnowlePoint());
        } else {
            holder.setText(R.id.tv_knowledge, "");
        }
        if (!TextUtils.isEmpty(studentAnalyzeBean.getDifficulty())) {
            holder.setText(R.id.tv_difficulty, String.format("难度:%s", studentAnalyzeBean.getDifficulty()));
        } else {
            holder.setText(R.id.tv_difficulty, "");
        }
    }

    /**
     * Wraps a body fragment in a full HTML document. It declares MathML and Office XML namespaces,
     * a device-width viewport with zoom disabled, images capped at 100% width, 15px margins and
     * break-all word wrapping. It then adds two MathJax script tags, one absolute and one
     * relative, ahead of the body.
     */
    public static String getHtml(String bodyHTML) {
        String css = "<style type=\"text/css\"> body {margin-right:15px;margin-left:15px;margin-top:15px;word-break:break-all}</style>";
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" + css + "</head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" + head + "<body>" +
                "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script>" +
                bodyHTML + "</body></html>";
    }
}
