/*
 * Binds each schedule row, one lesson, to a tablet item view with the lesson number in the form
 * 第N节, its time frame and one cell per weekday from week1 to week5. A cell's text is built from
 * its list entries, each followed by a newline. The constructor gathers every distinct non-empty
 * cell text from all rows into hashMap and then into the list strings. setupText looks up a cell's
 * text in that list before writing it trimmed, and empty cells are cleared so a recycled view
 * shows no old text.
 */
package com.jalrolix.timeep.ui.ipadpackage.classschedule;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PadScheduleAdapter extends BaseQuickAdapter<Scheduler, BaseViewHolder> {
    private Context context;
    /**
     * Thirteen color resources; setupText wraps a text's position in strings over this length.
     */
    private int[] colors = {R.color.lesson_color3_pad, R.color.lesson_color4_pad, R.color.lesson_color5_pad, R.color.lesson_color6_pad, R.color.lesson_color7_pad, R.color.lesson_color8_pad, R.color.lesson_color9_pad, R.color.lesson_color10_pad,
            R.color.lesson_color11_pad, R.color.lesson_color12_pad, R.color.lesson_color13_pad, R.color.lesson_color1_pad, R.color.lesson_color2_pad};
    /**
     * Used as a set, with key and value the same text, so a cell text repeated across rows or
     * weekdays is kept once.
     */
    private HashMap<String, String> hashMap;
    /**
     * Distinct cell texts in the hash map's iteration order, which is unspecified, so a text's
     * position here depends on that order.
     */
    private List<String> strings;


    /**
     * All rows are scanned once, here; strings is filled nowhere else, so rows added later are not
     * in it.
     */
    public PadScheduleAdapter(List<Scheduler> data, Context context) {
        super(R.layout.item_schedule_detail_pad, data);
        this.context = context;
        hashMap = new HashMap<>();
        strings = new ArrayList<>();
        for (Scheduler obj :
                data) {
            // A cell with entries "Math" and "Room 2" becomes "Math\nRoom 2\n", the same string
            // convert builds for that cell, so the lookup in setupText matches exactly.
            StringBuilder stringBuilder = new StringBuilder();
            for (String string :
                    obj.getWeek1()) {
                stringBuilder.append(string).append("\n");
            }
            // An empty weekday list leaves the builder empty and is not stored, while a list
            // holding one empty string gives "\n", which is stored.
            if (!TextUtils.isEmpty(stringBuilder))
                hashMap.put(stringBuilder.toString(), stringBuilder.toString());

            // Resetting the length reuses the builder for the next weekday without carrying over
            // the previous weekday's text.
            stringBuilder.setLength(0);

            for (String string :
                    obj.getWeek2()) {
                stringBuilder.append(string).append("\n");
            }
            if (!TextUtils.isEmpty(stringBuilder))
                hashMap.put(stringBuilder.toString(), stringBuilder.toString());

            stringBuilder.setLength(0);

            for (String string :
                    obj.getWeek3()) {
                stringBuilder.append(string).append("\n");
            }
            if (!TextUtils.isEmpty(stringBuilder))
                hashMap.put(stringBuilder.toString(), stringBuilder.toString());
            stringBuilder.setLength(0);

            for (String string :
                    obj.getWeek4()) {
                stringBuilder.append(string).append("\n");
            }
            if (!TextUtils.isEmpty(stringBuilder))
                hashMap.put(stringBuilder.toString(), stringBuilder.toString());

            stringBuilder.setLength(0);

            for (String string :
                    obj.getWeek5()) {
                stringBuilder.append(string).append("\n");
            }
            if (!TextUtils.isEmpty(stringBuilder))
                hashMap.put(stringBuilder.toString(), stringBuilder.toString());


        }
        // Copies the keys into an indexed list so setupText can turn a cell text into a position.
        for (String key :
                hashMap.keySet()) {
            strings.add(key);
        }
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Scheduler scheduleObj) {
        // The lesson number is inserted through %s, so 3 shows as 第3节.
        baseViewHolder.setText(R.id.tv_lesson_num, String.format("第%s节", scheduleObj.getLessonNum()));
        baseViewHolder.setText(R.id.tv_lesson_time_frame, scheduleObj.getLessonTimeFrame());

        StringBuilder stringBuilder = new StringBuilder();
        for (String string :
                scheduleObj.getWeek1()) {
            stringBuilder.append(string).append("\n");
        }
        // A weekday with no entries gets an empty string, clearing text left over in a recycled
        // view.
        if (!TextUtils.isEmpty(stringBuilder))
            setupText(baseViewHolder, stringBuilder.toString(), R.id.tv_week1);
        else
            baseViewHolder.setText(R.id.tv_week1, "");

        stringBuilder.setLength(0);

        for (String string :
                scheduleObj.getWeek2()) {
            stringBuilder.append(string).append("\n");
        }
        if (!TextUtils.isEmpty(stringBuilder))
            setupText(baseViewHolder, stringBuilder.toString(), R.id.tv_week2);
        else
            baseViewHolder.setText(R.id.tv_week2, "");

        stringBuilder.setLength(0);

        for (String string :
                scheduleObj.getWeek3()) {
            stringBuilder.append(string).append("\n");
        }

        if (!TextUtils.isEmpty(stringBuilder))
            setupText(baseViewHolder, stringBuilder.toString(), R.id.tv_week3);
        else
            baseViewHolder.setText(R.id.tv_week3, "");

        stringBuilder.setLength(0);

        for (String string :
                scheduleObj.getWeek4()) {
            stringBuilder.append(string).append("\n");
        }
        if (!TextUtils.isEmpty(stringBuilder))
            setupText(baseViewHolder, stringBuilder.toString(), R.id.tv_week4);
        else
            baseViewHolder.setText(R.id.tv_week4, "");

        stringBuilder.setLength(0);

        for (String string :
                scheduleObj.getWeek5()) {
            stringBuilder.append(string).append("\n");
        }
        if (!TextUtils.isEmpty(stringBuilder))
            setupText(baseViewHolder, stringBuilder.toString(), R.id.tv_week5);
        else
            baseViewHolder.setText(R.id.tv_week5, "");

    }

    /**
     * Writes the cell only when text equals an entry of strings; text not found there leaves the
     * view untouched. Trim drops the trailing newline, so "Math\nRoom 2\n" shows as "Math\nRoom
     * 2".
     */
    private void setupText(BaseViewHolder baseViewHolder, String text, @IdRes int id) {
        // Linear scan over all distinct texts for each non-empty cell; with no break every entry
        // is visited, but since the keys are distinct at most one matches.
        for (int k = 0; k < strings.size(); k++) {
            if (text.equals(strings.get(k))) {
                // 颜色下标按颜色数量循环
                int colorIndex = k;
                if (colorIndex > (colors.length - 1)) {
                    colorIndex = colorIndex % (colors.length);
                }
                baseViewHolder.setText(id, text.trim());


            }
        }
    }

}
