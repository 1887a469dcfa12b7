/*
 * Renders each ranking row. Ranks one to three get a flower marker, and rows with isOwnChild equal
 * to 1 get the primary color. Each row also shows the rank and name, plus the score, which has no
 * decimals when it is whole.
 */
package com.jalrolix.timeep.ui.studentgrade.teach;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.GradeContentObj;

import java.math.BigDecimal;
import java.util.List;

public class StudentGradeRankAdapter extends BaseQuickAdapter<GradeContentObj, BaseViewHolder> {

    public StudentGradeRankAdapter(int layoutResId, List<GradeContentObj> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GradeContentObj gradeRankObj) {
        int position = helper.getAdapterPosition();
        // Both branches set visibility and color explicitly because row views are recycled.
        // Without the else branch, a reused row would keep the previous row's marker or color.
        if (gradeRankObj.getRank() <= 3) {
            helper.setVisible(R.id.iv_red_flower, true);
        } else {
            helper.setVisible(R.id.iv_red_flower, false);
        }
        if (gradeRankObj.getIsOwnChild() == 1) {
            helper.setTextColor(R.id.tv_student_rank, mContext.getResources().getColor(R.color.colorPrimary));
            helper.setTextColor(R.id.tv_student_name, mContext.getResources().getColor(R.color.colorPrimary));
            helper.setTextColor(R.id.tv_student_grade, mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            helper.setTextColor(R.id.tv_student_rank, mContext.getResources().getColor(R.color.text_color));
            helper.setTextColor(R.id.tv_student_name, mContext.getResources().getColor(R.color.text_color));
            helper.setTextColor(R.id.tv_student_grade, mContext.getResources().getColor(R.color.text_color));
        }
        helper.setText(R.id.tv_student_rank, "第" + gradeRankObj.getRank() + "名");
        helper.setText(R.id.tv_student_name, gradeRankObj.getStudentName() + "");

        // Whole scores show as an integer and other scores are rounded half up to one decimal. So
        // 90.0 shows as 90 and 92.45 as 92.5, while 90.04 shows as 90.0 because the fraction test
        // uses the unrounded value.
        BigDecimal setDecimal = BigDecimal.valueOf(gradeRankObj.getStudentScore()).setScale(1, BigDecimal.ROUND_HALF_UP);
        int score=((int)gradeRankObj.getStudentScore());
        if (gradeRankObj.getStudentScore()>(score)){
            helper.setText(R.id.tv_student_grade,setDecimal+"分");
        }else {
            helper.setText(R.id.tv_student_grade,score+"分");
        }

    }
}
