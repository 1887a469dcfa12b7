/*
 * Binds one family-side test per row on the same item layout as the teacher list. Each row shows
 * the title, subject, type, creation date, answer window and an unread marker. The badge and
 * result area follow testState. State 2 shows the analysis badge with a result and a rank, and
 * state 0 shows the answer badge coloured by whether the current time is inside the answer window.
 * Any other value shows awaiting grading with results hidden.
 */
package com.jalrolix.timeep.ui.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;
import com.library.common.utils.Utils;
import com.library.model.entity.ExamFamilyDataObj;

import java.util.List;

public class OnlineExamFamilyAdapter extends BaseQuickAdapter<ExamFamilyDataObj, BaseViewHolder> {


    public OnlineExamFamilyAdapter(List<ExamFamilyDataObj> list) {
        super(R.layout.item_online_exam, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamFamilyDataObj item) {
        helper.setVisible(R.id.tv_subject, true);
        helper.setText(R.id.tv_examUnitName, item.getTestTitle());
        helper.setText(R.id.tv_subject, item.getSubjectName());
        helper.setText(R.id.tv_test_type, item.getJobType() == 0 ? "测试类型：试题测试" : "测试类型：试卷测试");
        helper.setText(R.id.tv_createDate, "创建时间：" + item.getTestCreateDate());
        helper.setText(R.id.tv_answerDate, "作答时间：" + item.getTimeFrame());
        // The unread marker shows only for isRead 0, and it may be hidden again below for tests
        // outside their window.
        helper.setVisible(R.id.tv_read, item.getIsRead() == 0);
        if (item.getTestState() == 2) {
            helper.setText(R.id.tv_examState, "作业分析");
            helper.setBackgroundRes(R.id.tv_examState, R.drawable.selector_common_green_alph);
            helper.setVisible(R.id.ll_content, true);
            helper.setVisible(R.id.view_divider, true);
            // jobType 0 shows the correctness rate and the current rank. Other types show the same
            // getPercentCorrect value as a score with a class rank.
            if (item.getJobType() == 0) {
                String resultText = "正确率：" + item.getPercentCorrect();
                helper.setText(R.id.tv_submitCount, Utils.getTextViewFore(mContext, resultText, item.getPercentCorrect()));
                String corrects = "当前排名：" + item.getRanking();
                helper.setText(R.id.tv_correctCount, Utils.getTextViewFore(mContext, corrects, String.valueOf(item.getRanking())));
            } else {
                String resultText = "分数：" + item.getPercentCorrect();
                helper.setText(R.id.tv_submitCount, Utils.getTextViewFore(mContext, resultText, item.getPercentCorrect()));
                String corrects = "班级排名：" + item.getRanking();
                helper.setText(R.id.tv_correctCount, Utils.getTextViewFore(mContext, corrects, String.valueOf(item.getRanking())));
            }
        } else if (item.getTestState() == 0) {
            helper.setText(R.id.tv_examState, "做题");
            // Both ends of the window are inclusive, and DateUtil turns each date into a time
            // compared with System.currentTimeMillis. Red marks an open window, and gray marks one
            // not yet open or already closed.
            helper.setBackgroundRes(R.id.tv_examState, System.currentTimeMillis() <= DateUtil.transformDateWithSecond(item.getAnswerEndDate()) &&
                    System.currentTimeMillis() >= DateUtil.transformDateWithSecond(item.getAnswerStartDate()) ? R.drawable.bg_text_red_corners
                    : R.drawable.bg_text_gray_corners);
            helper.setVisible(R.id.ll_content, false);
            helper.setVisible(R.id.view_divider, false);
            // This is the exact complement of the red test. For example, a window of 9:00 to 10:00
            // viewed at 10:30 gives a gray badge and no unread marker.
            if (System.currentTimeMillis() > DateUtil.transformDateWithSecond(item.getAnswerEndDate()) ||
                    System.currentTimeMillis() < DateUtil.transformDateWithSecond(item.getAnswerStartDate())) {
                helper.setVisible(R.id.tv_read,false);
            }
        } else {
            helper.setText(R.id.tv_examState,"待批改");
            helper.setBackgroundRes(R.id.tv_examState,R.drawable.selector_common_green);
            helper.setVisible(R.id.ll_content, false);
            helper.setVisible(R.id.view_divider, false);
        }
    }
}
