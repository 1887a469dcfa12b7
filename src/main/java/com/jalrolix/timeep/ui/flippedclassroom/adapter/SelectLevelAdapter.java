/*
 * Drives the phone picker of level, grade and subject, keeping each row's current pick in a
 * three-slot array seeded from the rows' "tv_select" values. A tap on a row looks up that row's
 * options, shows their names in an AlertDialog, and stores the picked name. The new picks are then
 * mirrored back into the row maps and pushed to the select-level activity's static showOkBtn. When
 * that activity's activityName is the step-1 screen, they also go to
 * MFlippedPublishStep1Activity.setSelectStr. Which grades and subjects are offered depends on the
 * level name held in slot 0.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.MFlippedPublishSelectLevelActivity;
import com.jalrolix.timeep.ui.flippedclassroom.MFlippedPublishStep1Activity;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Phone list of three rows: level, grade and subject, each with its current choice. Tapping a row
 * offers that row's options (grades and subjects of the chosen level); a new level clears grade and
 * subject, a new grade clears the subject. The OK button shows once all three are chosen.
 */
public class SelectLevelAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private int itemNum;
    /**
     * Slot 0 holds the level name, slot 1 the grade and slot 2 the subject; an empty string means
     * nothing is picked.
     */
    private final String[] chosen = new String[3];

    public SelectLevelAdapter(Context context, ArrayList<HashMap<String, String>> list, int itemNum) {
        this.context = context;
        this.list = list;
        this.itemNum = itemNum;
        // Only the first three rows are read, and a row without "tv_select" starts as "" rather
        // than null, so the empty-string checks later hold.
        for (int i = 0; i < 3 && i < list.size(); i++) {
            String s = list.get(i).get("tv_select");
            chosen[i] = s == null ? "" : s;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_select_level, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(list.get(i).get("tv_name"));
        ((TextView) view.findViewById(R.id.tv_select)).setText(chosen[i]);
        // The listener is set again on every bind, so a recycled row view always opens the dialog
        // for its current position.
        view.setOnClickListener(v -> pick(i));
        return view;
    }

    /**
     * Shows the option names for a row as a plain item list titled with the row's name; picking
     * one updates the choices, later slots and listeners.
     */
    private void pick(final int row) {
        List<MFlippedClassroomObj> options = options(row);
        // With no level picked yet, or an empty option list, a tap on grade or subject does
        // nothing.
        if (options == null || options.isEmpty()) {
            return;
        }
        final String[] names = new String[options.size()];
        for (int k = 0; k < names.length; k++) {
            names[k] = options.get(k).getBookname();
        }
        new AlertDialog.Builder(context)
                .setTitle(list.get(row).get("tv_name"))
                .setItems(names, (dialog, which) -> {
                    chosen[row] = names[which];
                    // Picks are cleared from the tapped row onward. For example, picking a new
                    // level (row 0) clears slots 1 and 2, picking a grade clears only slot 2, and
                    // picking a subject clears nothing.
                    for (int k = row + 1; k < 3; k++) {
                        chosen[k] = "";
                    }
                    // Writing back into the row maps keeps "tv_select" in step with the array for
                    // whoever holds the same list.
                    for (int k = 0; k < 3 && k < list.size(); k++) {
                        list.get(k).put("tv_select", chosen[k]);
                    }
                    notifyDataSetChanged();
                    // The OK button is shown only when all three slots are non-empty; the array
                    // itself is passed along as well.
                    MFlippedPublishSelectLevelActivity.showOkBtn(!"".equals(chosen[0]) && !"".equals(chosen[1]) && !"".equals(chosen[2]), chosen);
                    if ("MFlippedPublishStep1Activity".equals(MFlippedPublishSelectLevelActivity.activityName)) {
                        MFlippedPublishStep1Activity.setSelectStr(chosen);
                    }
                })
                .show();
    }

    /**
     * Row 0 offers the levels; rows 1 and 2 the grades or subjects of the chosen level, none while
     * no level is chosen.
     */
    private List<MFlippedClassroomObj> options(int row) {
        if (row == 0) {
            return MFlippedPublishSelectLevelActivity.levelList;
        }
        int level = -1;
        // Finds the index of the picked level name in levelString. The loop does not stop early,
        // so if a name appeared twice the last match would win.
        for (int k = 0; k < MFlippedPublishSelectLevelActivity.levelString.length; k++) {
            if (MFlippedPublishSelectLevelActivity.levelString[k].equals(chosen[0])) {
                level = k;
            }
        }
        if (level < 0) {
            return null;
        }
        // Index 0 maps to the level-0 lists and 1 to the level-1 lists. Every other index, for
        // example 2 or above, maps to the level-2 lists.
        if (row == 1) {
            return level == 0 ? MFlippedPublishSelectLevelActivity.gradeList_level0
                    : level == 1 ? MFlippedPublishSelectLevelActivity.gradeList_level1 : MFlippedPublishSelectLevelActivity.gradeList_level2;
        }
        return level == 0 ? MFlippedPublishSelectLevelActivity.typeList_level0
                : level == 1 ? MFlippedPublishSelectLevelActivity.typeList_level1 : MFlippedPublishSelectLevelActivity.typeList_level2;
    }
}
