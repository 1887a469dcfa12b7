/*
 * Fills each grade row from a GradeDetailObj: record name, course name, the class average, the
 * query time and a "new" mark. The average is rounded to one decimal when it parses as a number
 * and is shown unchanged otherwise.
 */
package com.jalrolix.timeep.ui.studentgrade.teach;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.GradeDetailObj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Grade records: name, course, class average and date; unread records (isNew 0) show the "new" mark.
 */
public class StudentGradeTeachAdapter extends BaseQuickAdapter<GradeDetailObj, BaseViewHolder> {

    public StudentGradeTeachAdapter(int layoutResId, List<GradeDetailObj> data) {
        super(layoutResId, data);
    }

    /**
     * Builds the same adapter as the two-argument constructor.
     */
    public StudentGradeTeachAdapter(int layoutResId, List<GradeDetailObj> data, boolean isPad) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeDetailObj item) {
        helper.setText(R.id.tv_title, item.getRecordName());
        helper.setText(R.id.tv_subject, item.getCourseName());
        String average = item.getClassAverageScore();
        try {
            // HALF_UP to one decimal: "85.25" becomes "85.3" and "85" becomes "85.0". A null value
            // throws NullPointerException and text such as "-" throws NumberFormatException; both
            // keep the original value.
            average = new BigDecimal(average).setScale(1, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            // shown as the server wrote it
        }
        helper.setText(R.id.tv_score, "班级平均分: " + average);
        helper.setText(R.id.tv_time, item.getRecordQureyTime());
        // The mark shows only when isNew is exactly 0; any other value hides it.
        helper.setVisible(R.id.tv_new, item.getIsNew() == 0);
    }
}
