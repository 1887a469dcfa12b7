/*
 * Binds each training-history record to one list row. convert formats the record's start, creation
 * and end timestamps, then fills the subject, leaf name and counts of right and wrong answers. The
 * list activity feeds it pages through setNewData and addData and drives its load-more footer.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.support.annotation.Nullable;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SpecialTrainingHistoryObj;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpecialTrainingAdapter extends BaseQuickAdapter<SpecialTrainingHistoryObj, BaseViewHolder> {

    /**
     * sdf1 renders year, month and day for the start time. sdf2 renders month, day, hours and
     * minutes for both ends of the answering span.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd");
    SimpleDateFormat sdf2 = new SimpleDateFormat("MM.dd HH:mm");

    public SpecialTrainingAdapter(int layoutResId, @Nullable List<SpecialTrainingHistoryObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SpecialTrainingHistoryObj obj) {
        String _startTime = "";
        String _createTime = "";
        String _endTime = "";
        // The timestamps are read as epoch milliseconds. If any step throws, the strings not yet
        // formatted stay empty and the row still binds.
        try {
            Date date1 = new Date(obj.getStartTime());
            Date date2 = new Date(obj.getCreateTime());
            Date date3 = new Date(obj.getEndTime());
            _startTime = sdf1.format(date1);
            _createTime = sdf2.format(date2);
            _endTime = sdf2.format(date3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        baseViewHolder.setText(R.id.tv_subject, obj.getSubject());
        baseViewHolder.setText(R.id.tv_start_time, _startTime);
        // Joins the right count and the wrong count into one summary line.
        baseViewHolder.setText(R.id.tv_answer_detail, "答对" + obj.getRightNum() + "题，错" + obj.getWrongNum() + "题");
        baseViewHolder.setText(R.id.tv_leaf_name, obj.getLeafName());
        // The span is the creation time and the end time joined by a dash.
        baseViewHolder.setText(R.id.tv_answer_time, _createTime + " - " + _endTime);
    }
}
