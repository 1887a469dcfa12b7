/*
 * Binds one teacher-side online test summary per row. Each row shows the title, the test type from
 * jobType, and creation and answering times formatted by DateUtil. It also shows counts of
 * submitted and graded students out of stuSum, plus a status badge whose text and background
 * follow jobStatus. The class name given to the constructor is the same for every row.
 */
package com.jalrolix.timeep.ui.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;
import com.library.common.utils.Utils;
import com.library.model.entity.OnlineTestBean;

import java.util.List;

public class OnlineExamAdapter extends BaseQuickAdapter<OnlineTestBean, BaseViewHolder> {

    private final String className;

    public OnlineExamAdapter(List<OnlineTestBean> datas,String className) {
        super(R.layout.item_online_exam,datas);
        this.className = className;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineTestBean item) {
        helper.setText(R.id.tv_examUnitName, item.getJobName());
        helper.setVisible(R.id.tv_className,true);
        helper.setText(R.id.tv_className, className);
        // The class name is written, but the view ends hidden, so it does not appear on the card.
        helper.setVisible(R.id.tv_className,false);
        // jobType 0 reads as a question test and any other value as a paper test.
        helper.setText(R.id.tv_test_type, item.getJobType() == 0 ? "测试类型：试题测试" : "测试类型：试卷测试");

        helper.setText(R.id.tv_createDate, "创建时间：" + DateUtil.formatOnlineTestDate(item.getCreateDate()));
        helper.setText(R.id.tv_answerDate, "作答时间：" + DateUtil.formatOnlineTestDate(item.getStartAnswerTime()) +
                "--" + DateUtil.formatOnlineTestDate(item.getSubmitTime()));
        int total = item.getStuSum();
        int submitCount = item.getSubmitCount();
        // For example, 12 submitted of 40 students gives the submitted label followed by ":12/40",
        // with "12" handed to Utils.getTextViewFore along with online_test_submit_color.
        String submits = mContext.getString(R.string.submited) + ":" + submitCount
                + "/" + total;
        helper.setText(R.id.tv_submitCount, Utils.getTextViewFore(mContext, submits, submitCount + "", R.color.online_test_submit_color));
        int corrected = item.getCorrectedCount();
        String corrects = mContext.getString(R.string.corrected) + ":" + corrected + "/" + total;
        helper.setText(R.id.tv_correctCount, Utils.getTextViewFore(mContext, corrects, corrected + "", R.color.online_test_submit_color));


        // jobStatus is compared as a string. "1" means awaiting grading, "2" opens the analysis,
        // and anything else, null included, shows as expired.
        if ("1".equals(item.getJobStatus())){
            helper.setText(R.id.tv_examState, "待批改");
            helper.setBackgroundRes(R.id.tv_examState,R.drawable.online_test_green_shape);
        }else if ("2".equals(item.getJobStatus())){
            helper.setText(R.id.tv_examState, "作业分析");
            helper.setBackgroundRes(R.id.tv_examState,R.drawable.online_test_red_shape);
        }else {
            helper.setText(R.id.tv_examState,"已过期");
            helper.setBackgroundRes(R.id.tv_examState,R.drawable.online_test_gray_shape);
        }
    }
}
