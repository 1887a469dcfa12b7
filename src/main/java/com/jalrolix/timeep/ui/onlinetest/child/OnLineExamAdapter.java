/*
 * Fills one row per online test with its subject, title, time frame, creation date, type label and
 * a state badge. Type 2 is labelled a paper test, and any other type a question test. State 0
 * compares the current time with the answer window to show "do", "not started" or "expired". State
 * 1 shows awaiting marking. State 2 shows an analysis badge, a letter grade worked out from the
 * correct rate, and the ranking.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.text.TextUtils;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;
import com.library.okhttp.model.TestOnLine;

import java.util.List;

public class OnLineExamAdapter extends BaseQuickAdapter<TestOnLine, BaseViewHolder> {

    public OnLineExamAdapter(int layoutResId, List<TestOnLine> data) {
        super(layoutResId, data);
    }

    public OnLineExamAdapter(List<TestOnLine> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TestOnLine testOnLine) {
        baseViewHolder.setText(R.id.tv_subject, testOnLine.getSubjectName());
        baseViewHolder.setText(R.id.tv_title, testOnLine.getTestTitle());
        baseViewHolder.setText(R.id.tv_time_frame, testOnLine.getTimeFrame());
        String jobType;
        if (testOnLine.getJobType() == 2) {
            jobType = "试卷测试";
        } else {
            jobType = "试题测试";
        }
        // The unread marker shows only when isRead is 0, and the checked block only in state 2.
        // Both are set on every bind because rows are recycled.
        baseViewHolder.setVisible(R.id.tv_read, testOnLine.getIsRead() == 0);
        baseViewHolder.setVisible(R.id.ll_has_check, testOnLine.getTestState() == 2);
        if (testOnLine.getTestState() == 0) {
            // The window is open only strictly between start and end. At exactly the start
            // millisecond the test is neither open nor before start, so it shows as expired. The
            // clock is read separately for each comparison.
            if (System.currentTimeMillis() > DateUtil.transformDateWithSecond(testOnLine.getAnswerStartDate()) && System.currentTimeMillis() < DateUtil.transformDateWithSecond(testOnLine.getAnswerEndDate())) {
                baseViewHolder.setText(R.id.tv_state, "  做 题  ");
                baseViewHolder.setBackgroundRes(R.id.tv_state, R.drawable.shape_red_bg);
            } else {
                if (System.currentTimeMillis() < DateUtil.transformDateWithSecond(testOnLine.getAnswerStartDate())) {
                    baseViewHolder.setText(R.id.tv_state, "未开始");
                    baseViewHolder.setBackgroundRes(R.id.tv_state, R.drawable.shape_gray_bg);
                } else {
                    baseViewHolder.setText(R.id.tv_state, "已过期");
                    baseViewHolder.setBackgroundRes(R.id.tv_state, R.drawable.shape_gray_bg);
                }
            }
        } else if (testOnLine.getTestState() == 1) {
            baseViewHolder.setText(R.id.tv_state, "待批改");
            baseViewHolder.setBackgroundRes(R.id.tv_state, R.drawable.shape_red_bg);
        } else if (testOnLine.getTestState() == 2) {
            baseViewHolder.setText(R.id.tv_state, "作业分析");
            baseViewHolder.setVisible(R.id.v_has_check, true);
            baseViewHolder.setBackgroundRes(R.id.tv_state, R.drawable.shape_blue_bg);

            // The percent sign is stripped before parsing. An empty, missing or unparseable rate
            // leaves percent at 0, which gives grade D.
            float percent = 0;
            if (!TextUtils.isEmpty(testOnLine.getPercentCorrect())) {
                String percentString = testOnLine.getPercentCorrect().replace("%", "");
                try {
                    percent = Float.parseFloat(percentString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Grades use inclusive lower bounds: 85 and above is A, 75 and above is B, 60 and
            // above is C, and anything else is D. For example, "82.5%" parses to 82.5 and gives B.
            if (percent >= 85) {
                baseViewHolder.setText(R.id.tv_percent_correct, "A");
            } else if (percent >= 75) {
                baseViewHolder.setText(R.id.tv_percent_correct, "B");
            } else if (percent >= 60) {
                baseViewHolder.setText(R.id.tv_percent_correct, "C");
            } else {
                baseViewHolder.setText(R.id.tv_percent_correct, "D");
            }
            // The ranking is turned into a string by concatenation, so setText shows the number as
            // text instead of treating it as a resource id.
            baseViewHolder.setText(R.id.tv_ranking, testOnLine.getRanking() + "");
        }
        baseViewHolder.setText(R.id.tv_test_type, jobType);
        baseViewHolder.setText(R.id.tv_create_time, testOnLine.getTestCreateDate());
    }
}
