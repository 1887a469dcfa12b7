/*
 * Binds study-period rows showing the period name, a studied or not-studied icon, and the total
 * study time. The time is converted from seconds into days, hours, minutes and seconds.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.text.TextUtils;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.FlippedDetailObj;

import java.util.List;

public class FragmentStudyAdapter extends BaseQuickAdapter<FlippedDetailObj.PeriodUsersBean, BaseViewHolder> {
    public FragmentStudyAdapter(int layoutResId, List<FlippedDetailObj.PeriodUsersBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, FlippedDetailObj.PeriodUsersBean acObj) {
        baseViewHolder.setText(R.id.tv_content, acObj.getPeriodName());
        // Status "1" selects the not-studied icon; every other status, including null, selects the
        // studied one.
        if ("1".equals(acObj.getStatus())) {//1 --- 没学习
            baseViewHolder.setImageResource(R.id.iv_xuexi, R.mipmap.icon_weixuexi);
        } else {
            baseViewHolder.setImageResource(R.id.iv_xuexi, R.mipmap.icon_yxuexi);
        }

        // An empty or null total time shows the not-yet-studied text instead of being parsed.
        if (TextUtils.isEmpty(acObj.getTotalTime())) {
            baseViewHolder.setText(R.id.tv_time, "暂未学习");
        } else {
            String times = "";
            int time = Integer.parseInt(acObj.getTotalTime());
            int days = time / (60 * 60 * 24);
            int hours = time % (60 * 60 * 24) / (60 * 60);
            int minutes = time % (60 * 60) / 60;
            int seconds = time % 60;

            // Zero days, hours or minutes are left out, but seconds are always written. For
            // example, 90061 gives 1天1小时1分钟1秒, while 3600 gives 1小时0秒.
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
            baseViewHolder.setText(R.id.tv_time, "学习时长：" + times);
        }

    }


}
