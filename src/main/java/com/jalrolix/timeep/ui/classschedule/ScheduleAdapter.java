/*
 * Renders timetable rows and colours each non-empty cell by its text, so identical entries share
 * one background across the table. The constructor walks every row once, joins each of the five
 * week lists into a newline-terminated string and collects the distinct non-empty strings. convert
 * rebuilds the same strings for each row, and setupText uses a string's position in that
 * collection to choose its colour. Empty cells are blanked and made transparent.
 */
package com.jalrolix.timeep.ui.classschedule;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.text.TextUtils;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<Scheduler, BaseViewHolder> {
    /**
     * Colour resources are chosen by index. With 13 entries, the fourteenth distinct text wraps
     * back to the first colour.
     */
    private int[] colors = new int[]{
            R.color.lesson_color3, R.color.lesson_color4, R.color.lesson_color5, R.color.lesson_color6,
            R.color.lesson_color7, R.color.lesson_color8, R.color.lesson_color9, R.color.lesson_color10,
            R.color.lesson_color11, R.color.lesson_color12, R.color.lesson_color13, R.color.lesson_color1,
            R.color.lesson_color2
    };

    private Context context;
    /**
     * Used only as a set of distinct cell texts; key and value are always the same string.
     */
    private HashMap<String, String> hashMap;
    /**
     * Distinct texts in HashMap key order, which is not insertion order. Colour assignment
     * therefore follows the map's iteration, not the order of the rows.
     */
    private List<String> strings;

    public ScheduleAdapter(List<Scheduler> data, Context context) {
        super(R.layout.item_schedule_detail, data);
        this.context = context;
        hashMap = new HashMap<>();
        strings = new ArrayList<>();
        // This pass must cover all rows before binding, because setupText can only colour texts
        // that are already in strings.
        for (Scheduler obj : data) {

            StringBuilder stringBuilder = new StringBuilder();
            for (String string : obj.getWeek1()) {
                stringBuilder.append(string).append("\n");
            }
            // A week with no entries leaves the builder at length 0 and adds nothing. A week with
            // entries always ends in a newline, so it is never empty.
            if (!TextUtils.isEmpty(stringBuilder)) {
                hashMap.put(stringBuilder.toString(), stringBuilder.toString());
            }

            // setLength(0) reuses the builder for the next column. Stored keys are separate String
            // objects from toString, so clearing does not change them.
            stringBuilder.setLength(0);
            for (String string : obj.getWeek2()) {
                stringBuilder.append(string).append("\n");
            }
            if (!TextUtils.isEmpty(stringBuilder)) {
                hashMap.put(stringBuilder.toString(), stringBuilder.toString());
            }

            stringBuilder.setLength(0);
            for (String string : obj.getWeek3()) {
                stringBuilder.append(string).append("\n");
            }
            if (!TextUtils.isEmpty(stringBuilder)) {
                hashMap.put(stringBuilder.toString(), stringBuilder.toString());
            }

            stringBuilder.setLength(0);
            for (String string : obj.getWeek4()) {
                stringBuilder.append(string).append("\n");
            }
            if (!TextUtils.isEmpty(stringBuilder)) {
                hashMap.put(stringBuilder.toString(), stringBuilder.toString());
            }

            stringBuilder.setLength(0);
            for (String string : obj.getWeek5()) {
                stringBuilder.append(string).append("\n");
            }
            if (!TextUtils.isEmpty(stringBuilder)) {
                hashMap.put(stringBuilder.toString(), stringBuilder.toString());
            }

        }

        // Copying the keys into a list gives each distinct text a fixed index for the lifetime of
        // this adapter.
        for (String str : hashMap.keySet()) {
            strings.add(str);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Scheduler scheduleObj) {
        // Texts are joined exactly as in the constructor, so equal content gives equal strings and
        // finds its colour.
        baseViewHolder.setText(R.id.tv_lesson_num, String.format("第%s节", scheduleObj.getLessonNum()));
        baseViewHolder.setText(R.id.tv_lesson_time_frame, scheduleObj.getLessonTimeFrame());

        StringBuilder stringBuilder = new StringBuilder();
        for (String string : scheduleObj.getWeek1()) {
            stringBuilder.append(string).append("\n");
        }
        if (!TextUtils.isEmpty(stringBuilder)) {
            setupText(baseViewHolder, stringBuilder.toString(), R.id.tv_week1);
        } else {
            // Rows are recycled, so both the text and the background must be reset. Otherwise a
            // reused row would keep the previous cell's entry and colour.
            baseViewHolder.setText(R.id.tv_week1, "").setBackgroundColor(R.id.tv_week1, Color.TRANSPARENT);
        }

        stringBuilder = new StringBuilder();
        for (String string : scheduleObj.getWeek2()) {
            stringBuilder.append(string).append("\n");
        }
        if (!TextUtils.isEmpty(stringBuilder)) {
            setupText(baseViewHolder, stringBuilder.toString(), R.id.tv_week2);
        } else {
            baseViewHolder.setText(R.id.tv_week2, "").setBackgroundColor(R.id.tv_week2, Color.TRANSPARENT);
        }

        stringBuilder = new StringBuilder();
        for (String string : scheduleObj.getWeek3()) {
            stringBuilder.append(string).append("\n");
        }
        if (!TextUtils.isEmpty(stringBuilder)) {
            setupText(baseViewHolder, stringBuilder.toString(), R.id.tv_week3);
        } else {
            baseViewHolder.setText(R.id.tv_week3, "").setBackgroundColor(R.id.tv_week3, Color.TRANSPARENT);
        }

        stringBuilder = new StringBuilder();
        for (String string : scheduleObj.getWeek4()) {
            stringBuilder.append(string).append("\n");
        }

        if (!TextUtils.isEmpty(stringBuilder)) {
            setupText(baseViewHolder, stringBuilder.toString(), R.id.tv_week4);
        } else {
            baseViewHolder.setText(R.id.tv_week4, "").setBackgroundColor(R.id.tv_week4, Color.TRANSPARENT);
        }


        stringBuilder = new StringBuilder();
        for (String string : scheduleObj.getWeek5()) {
            stringBuilder.append(string).append("\n");
        }

        if (!TextUtils.isEmpty(stringBuilder)) {
            setupText(baseViewHolder, stringBuilder.toString(), R.id.tv_week5);
        } else {
            baseViewHolder.setText(R.id.tv_week5, "").setBackgroundColor(R.id.tv_week5, Color.TRANSPARENT);
        }
    }

    /**
     * Searches the distinct texts linearly, and the matching index picks the colour. Example: with
     * 13 colours, a text at index 15 uses 15 % 13 = 2. If nothing matches, the view is left as it
     * was.
     */
    private void setupText(BaseViewHolder baseViewHolder, String text, @IdRes int id) {
        for (int i = 0; i < strings.size(); i++) {
            if (text.equals(strings.get(i))) {
                int colorIndex = i;
                // Skipping the modulo for in-range indexes gives the same result as always
                // applying it.
                if (colorIndex > colors.length - 1) {
                    colorIndex = colorIndex % colors.length;
                }
                baseViewHolder.setText(id, text)
                        .setBackgroundColor(id, context.getResources().getColor(colors[colorIndex]));
            }
        }
    }
}
