/*
 * Phone variant of the study-period row. It shows the period name and either a not-studied text or
 * the formatted study time after a studied prefix.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.util.Log;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.FlippedDetailObj;

import java.util.List;

public class FragmentStudyPhoneAdapter extends BaseQuickAdapter<FlippedDetailObj.PeriodUsersBean, BaseViewHolder> {
    public FragmentStudyPhoneAdapter(int layoutResId, List<FlippedDetailObj.PeriodUsersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FlippedDetailObj.PeriodUsersBean acObj) {
        Log.e("@@##", "++++++FragmentStudyPhoneAdapter" + acObj.getPeriodName());
        baseViewHolder.setText(R.id.tv_content, acObj.getPeriodName());
        // Here the status alone decides the text. For any status other than "1", the total time
        // string is parsed with Integer.parseInt as a whole number of seconds, so it must hold
        // digits.
        if ("1".equals(acObj.getStatus())) {//1 --- 没学习
            baseViewHolder.setText(R.id.tv_time, "暂未学习");
        } else {
            String times = "";
            int time = Integer.parseInt(acObj.getTotalTime());
            int days = time / (60 * 60 * 24);
            int hours = time % (60 * 60 * 24) / (60 * 60);
            int minutes = time % (60 * 60) / 60;
            int seconds = time % 60;

            // Uses the same breakdown as the tablet row, skipping zero days, hours and minutes.
            // For example, 125 seconds gives 2 minutes and 5 seconds, shown as 2分钟5秒.
            if (days != 0) {
                times = times + days + "天";
            }
            if (hours != 0) {
                times = times + hours + "小时";
            }
            if (minutes != 0) {
                times = times + minutes + "分钟";
            }

            times = times + seconds + "秒";
            baseViewHolder.setText(R.id.tv_time, "已学习  学习时长：" + times);
        }

    }


}
