/*
 * Binds each OnlineTestObj to one row of the student test list. It fills in the subject, title,
 * answer window, type and publish time, then picks the state badge and the extra views from the
 * item's status. When the status is empty or "0", the badge is chosen by comparing the current
 * time with the start and end times. Status "1" shows the check label. Any other status shows the
 * analysis badge, a correction badge that depends on modifyStatus, and a letter grade. Taps on the
 * export and correction views are registered here so the hosting screen receives them through the
 * adapter's child-click callback.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.text.TextUtils;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;

/**
 * Every row uses one layout and rows are recycled, so convert must reset each view it shows only
 * in some cases; otherwise a row keeps state from an earlier item.
 */
public class OnlineTestAdapter extends BaseQuickAdapter<OnlineTestObj, BaseViewHolder> {

    public OnlineTestAdapter() {
        // The layout id is passed to the base adapter, which inflates it for each row and hands
        // the holder to convert.
        super(R.layout.item_online_list_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, OnlineTestObj item) {
        holder.setText(R.id.tv_subject, item.getSubject());
        holder.setText(R.id.tv_title, item.getPaperName());
        // The start and end view strings are joined by "~" inside the answer-time label.
        holder.setText(R.id.answer_date, String.format("作答时间: %s ~ %s", item.getStartTimeViewStr(), item.getEndTimeViewStr()));
        // Only paper type "2" gets the paper label; any other value, including null or empty, gets
        // the homework label.
        String testType = TextUtils.equals("2", item.getPaperType()) ? "试卷" : "作业";
        holder.setText(R.id.test_type, "测评类型: " + testType);
        holder.setText(R.id.create_time, "发布时间: " + item.getAllotTime());

        // Hide the correction badge (gone) and the grade (invisible, so it keeps its space) before
        // branching, because a recycled row may still show them; only the analysis branch turns
        // them back on.
        holder.setGone(R.id.tv_correct_state, false);
        holder.setVisible(R.id.tv_gradle, false);
        // An empty or "0" status takes the time-based branch, and this is the only branch where
        // the unread marker can appear.
        if (TextUtils.isEmpty(item.getStatus()) || TextUtils.equals("0", item.getStatus())) {
            // The unread marker is hidden when isRead is "1" and shown for any other value,
            // including null.
            if ("1".equals(item.getIsRead())) {
                holder.setGone(R.id.tv_read, false);
            } else {
                holder.setGone(R.id.tv_read, true);
            }
            //根据时间轴判断作业进行到哪一步
            holder.setGone(R.id.tv_export, false);
            // Both time bounds are exclusive. The current clock in milliseconds is compared with
            // each converted time, and an item inside the window gets the blue answer badge plus
            // the export button.
            if (System.currentTimeMillis() > DateUtil.transformDatWidthMinutes(item.getStartTime()) &&
                    System.currentTimeMillis() < DateUtil.transformDatWidthMinutes(item.getEndTime())) {
                holder.setText(R.id.tv_state, "    做题    ");
                holder.setBackgroundRes(R.id.tv_state, R.drawable.shape_blue_bg);
                holder.setGone(R.id.tv_export, true);
                holder.addOnClickListener(R.id.tv_export); //做题时显示导出文档
            } else if (System.currentTimeMillis() < DateUtil.transformDatWidthMinutes(item.getStartTime())) {
                holder.setText(R.id.tv_state, "未开始");
                holder.setBackgroundRes(R.id.tv_state, R.drawable.shape_gray_bg);
            } else {
                holder.setText(R.id.tv_state, "已过期");
                holder.setBackgroundRes(R.id.tv_state, R.drawable.shape_gray_bg);
            }
        } else if (TextUtils.equals("1", item.getStatus())) {
            // Status "1" takes its badge text from a string resource and shows neither the export
            // button nor a grade.
            holder.setText(R.id.tv_state, mContext.getResources().getString(R.string.online_test_check));
            holder.setBackgroundRes(R.id.tv_state, R.drawable.shape_blue_bg);
            holder.setGone(R.id.tv_export, false);
        } else {
            // Any status other than empty, "0" or "1" lands here, including unexpected values.
            holder.setText(R.id.tv_state, "作业分析");
            holder.setBackgroundRes(R.id.tv_state, R.drawable.shape_blue_bg);
            holder.setVisible(R.id.tv_gradle, true);
            holder.setGone(R.id.tv_export, false);
            // modifyStatus "1", "2" and "3" each show the correction badge with its own text and a
            // red, gray or green background, and make it clickable. Any other value leaves it gone
            // from the reset above.
            if (TextUtils.equals(item.getModifyStatus(), "1")) {
                holder.setVisible(R.id.tv_correct_state, true);
                holder.setText(R.id.tv_correct_state, mContext.getResources().getString(R.string.online_test_correct));
                holder.setBackgroundRes(R.id.tv_correct_state, R.drawable.shape_red_bg);
                holder.addOnClickListener(R.id.tv_correct_state);
            } else if (TextUtils.equals(item.getModifyStatus(), "2")) {
                holder.setVisible(R.id.tv_correct_state, true);
                holder.setText(R.id.tv_correct_state, mContext.getResources().getString(R.string.online_test_has_correct));
                holder.setBackgroundRes(R.id.tv_correct_state, R.drawable.shape_gray_bg);
                holder.addOnClickListener(R.id.tv_correct_state);
            } else if (TextUtils.equals(item.getModifyStatus(), "3")) {
                holder.setVisible(R.id.tv_correct_state, true);
                holder.setText(R.id.tv_correct_state, mContext.getResources().getString(R.string.online_test_is_correct));
                holder.setBackgroundRes(R.id.tv_correct_state, R.drawable.shape_green_bg);
                holder.addOnClickListener(R.id.tv_correct_state);
            }
            /**
             * 测评等级：测评正确率达到85%及以上就是A级，达到75%及以上就是B级，达到60%及以上就是C级，60%以下就是D级.
             */
            float levelCount = 0;
            // Paper type "1" grades by right answers over question count; every other type grades
            // by score over full paper score. Example: 17 right of 20 gives 0.85, which is A; 45
            // points of 60 gives 0.75, which is B.
            if ("1".equals(item.getPaperType())) {
                // Blank fields, a non-numeric value (Float.valueOf throws and the catch swallows
                // it) or a zero denominator all leave levelCount at 0, which falls through to D.
                if (!TextUtils.isEmpty(item.getTotalCount()) && !TextUtils.isEmpty(item.getRightCount())) {
                    try {
                        float totalCount = Float.valueOf(item.getTotalCount());
                        float rightCount = Float.valueOf(item.getRightCount());
                        if (totalCount != 0) {
                            levelCount = rightCount / totalCount;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(item.getTotalScore()) && !TextUtils.isEmpty(item.getPaperScore())) {
                    try {
                        float totalScore = Float.valueOf(item.getTotalScore());
                        float paperScore = Float.valueOf(item.getPaperScore());
                        if (paperScore != 0) {
                            levelCount = totalScore / paperScore;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The bands are checked from the highest down, so each ratio takes the first band it
            // reaches; a ratio above 1 still maps to A.
            if (levelCount >= 0.85F) {
                holder.setText(R.id.tv_gradle, "测评等级: A");
            } else if (levelCount >= 0.75F) {
                holder.setText(R.id.tv_gradle, "测评等级: B");
            } else if (levelCount >= 0.6F) {
                holder.setText(R.id.tv_gradle, "测评等级: C");
            } else {
                holder.setText(R.id.tv_gradle, "测评等级: D");
            }
        }
    }

}
