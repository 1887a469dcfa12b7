/*
 * Fills an item_school_test row from each TestOnLine with its subject, title, time frame, creation
 * date and a test-type label; no click handling is registered here.
 */
package com.jalrolix.timeep.ui.schooltest.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.TestOnLine;

import java.util.List;

public class SchoolTestChildAdapter extends BaseQuickAdapter<TestOnLine, BaseViewHolder> {


    public SchoolTestChildAdapter(int layoutResId, List<TestOnLine> data) {
        super(R.layout.item_school_test,data);
    }

    public SchoolTestChildAdapter(List<TestOnLine> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TestOnLine testOnLine) {
        baseViewHolder.setText(R.id.tv_subject,testOnLine.getSubjectName());
        baseViewHolder.setText(R.id.tv_title,testOnLine.getTestTitle());
        baseViewHolder.setText(R.id.tv_time_frame,testOnLine.getTimeFrame());
        // Job type 2 shows the paper-test label, and every other value shows the question-test
        // label.
        baseViewHolder.setText(R.id.tv_test_type,testOnLine.getJobType()==2?"试卷测试":"试题测试");
        baseViewHolder.setText(R.id.tv_create_time,testOnLine.getTestCreateDate());
    }
}
