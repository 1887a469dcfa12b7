/*
 * Fills the personal timetable row layout from one Scheduler item. The lesson number and time
 * frame go into their own labels. Each of the five week lists is joined into a newline-separated
 * block for its column. Cells are plain text and their backgrounds are never changed.
 */
package com.jalrolix.timeep.ui.classschedule;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.Scheduler;

import java.util.List;

public class PersonalAdapter extends BaseQuickAdapter<Scheduler, BaseViewHolder> {

    /**
     * The row layout is fixed, and rows appear in the order of the list passed in.
     */
    public PersonalAdapter(List<Scheduler> data) {
        super(R.layout.item_scheduler_personal_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Scheduler schedulerObj) {
        baseViewHolder.setText(R.id.tv_lesson_num, String.format("第%s节", schedulerObj.getLessonNum()));
        baseViewHolder.setText(R.id.tv_lesson_time_frame, schedulerObj.getLessonTimeFrame());

        // Each entry gets a trailing newline, so ["A","B"] becomes "A\nB\n". An empty list gives
        // "", which blanks a recycled cell. Columns two to five repeat this with a fresh builder.
        StringBuilder stringBuilder = new StringBuilder();
        for (String string : schedulerObj.getWeek1()) {
            stringBuilder.append(string).append("\n");
        }

        baseViewHolder.setText(R.id.tv_week1, stringBuilder);

        stringBuilder = new StringBuilder();
        for (String string : schedulerObj.getWeek2()) {
            stringBuilder.append(string).append("\n");
        }

        baseViewHolder.setText(R.id.tv_week2, stringBuilder);

        stringBuilder = new StringBuilder();
        for (String string : schedulerObj.getWeek3()) {
            stringBuilder.append(string).append("\n");
        }

        baseViewHolder.setText(R.id.tv_week3, stringBuilder);

        stringBuilder = new StringBuilder();
        for (String string : schedulerObj.getWeek4()) {
            stringBuilder.append(string).append("\n");
        }

        baseViewHolder.setText(R.id.tv_week4, stringBuilder);

        stringBuilder = new StringBuilder();
        for (String string : schedulerObj.getWeek5()) {
            stringBuilder.append(string).append("\n");
        }

        baseViewHolder.setText(R.id.tv_week5, stringBuilder);
    }
}
