/*
 * Binds each ReportObj to a row of item_parent_report_detail: a numbered question label, the
 * question image, the child's answer colored by whether it matches the correct answer, and either
 * a text answer or a student image. convert runs once per row and loads images with Glide. It tags
 * the image views with their ReportObj so click handlers in SmartParentDetailActivity can read the
 * object back from the clicked view.
 */
package com.jalrolix.timeep.ui.smartclass.parent;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ReportObj;

import java.util.List;

public class ReportParentAdapter extends BaseQuickAdapter<ReportObj, BaseViewHolder> {

    public ReportParentAdapter(List<ReportObj> data) {
        super(R.layout.item_parent_report_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportObj o) {
        // The layout position is zero-based, so the first row reads 第1题: followed by the question
        // type.
        int position = baseViewHolder.getLayoutPosition();
        baseViewHolder.setText(R.id.tv_question_type, "第" + (position + 1) + "题: " + o.getQuestionType());
        ImageView imgStudent = baseViewHolder.getView(R.id.img_student);
        // The tv_content view is cast to ImageView. It gets the ReportObj as its tag under
        // R.string.tag_obj, which clickReportContent reads to open the question image.
        ImageView content = baseViewHolder.getView(R.id.tv_content);
        //题目
        content.setTag(R.string.tag_obj, o);
        Glide.with(mContext).load(o.getQuestionContentImage()).into(content);
        //批改答案
        setStudentAnswer(baseViewHolder, o);


        // There are three cases. With neither answer1 nor a picture path, both views are hidden.
        // With answer1 present, the text shows and the image is hidden, even if a picture path
        // also exists. With only a picture path, the image is loaded and tagged for showImgDialog.
        if (TextUtils.isEmpty(o.getAnswer1()) && TextUtils.isEmpty(o.getIspicPath())) {
            baseViewHolder.setVisible(R.id.tv_answer1, false);
            baseViewHolder.setVisible(R.id.img_student, false);
        } else if (!TextUtils.isEmpty(o.getAnswer1())) {
            baseViewHolder.setVisible(R.id.tv_answer1, true);
            baseViewHolder.setText(R.id.tv_answer1, o.getAnswer1());
            baseViewHolder.setVisible(R.id.img_student, false);
        } else {
            baseViewHolder.setVisible(R.id.tv_answer1, false);
            baseViewHolder.setVisible(R.id.img_student, true);
            Glide.with(mContext).load(o.getIspicPath()).into(imgStudent);
            imgStudent.setTag(R.string.tag_obj, o);
        }
    }

    /**
     * The prefix is six characters and gets a neutral color over span 0..6. The answer starts at
     * index 6; for answer "B" its color and bold spans cover 6..7. A null answer is appended as
     * empty, so both spans cover zero characters. TextUtils.equals counts two nulls as equal, so a
     * null answer with a null correct answer gets the matching color.
     */
    private void setStudentAnswer(BaseViewHolder baseViewHolder, ReportObj o) {
        String answer = "孩子答案: ";
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(answer);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#373535")), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String colorCode = "";
        if (TextUtils.equals(o.getAnswer(), o.getQuestionCorrectAnswer())) {
            colorCode = "#58cf58";
        } else {
            colorCode = "#fa6060";
        }
        sp.append(o.getAnswer() == null ? "" : o.getAnswer())
                .setSpan(new ForegroundColorSpan(Color.parseColor(colorCode)), answer.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), answer.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        baseViewHolder.setText(R.id.tv_child_answer, sp);
    }
}
