/*
 * Backs a pad list of names from MFlippedClassroomObj.getBookname, highlighting the one equal to
 * the current selection. A tap makes that name the selection, redraws the list, and writes it into
 * the select-level activity's shared selectStr at this adapter's index. It then shows the
 * activity's pad OK button only if all three slots of selectStr are non-empty. Subclasses in the
 * same package set the index to 1 for grades and 2 for subjects; this class keeps 0 for levels.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.MFlippedPublishSelectLevelActivity;
import com.jalrolix.timeep.ui.flippedclassroom.MFlippedPublishStep1Activity;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;

import java.util.List;

/**
 * Pad list of school levels (学段). Tapping an entry stores it as the choice at this list's index
 * (0 level, 1 grade, 2 subject); the OK button shows once level, grade and subject are all chosen.
 */
public class SelectLevelIpadAdapter extends BaseAdapter {
    protected Context context;
    protected List<MFlippedClassroomObj> list;
    /**
     * A null starting selection becomes "" so the equals check in getView needs no null guard.
     */
    protected String selected;
    /**
     * The slot in the shared selectStr that a tap writes to.
     */
    protected int index = 0;

    public SelectLevelIpadAdapter(Context context, List<MFlippedClassroomObj> list, String selected) {
        this.context = context;
        this.list = list;
        this.selected = selected == null ? "" : selected;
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
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mfc_publish_step3_item, parent, false);
        }
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        final String name = list.get(i).getBookname();
        tv_text.setText(name);
        // Matching is by name, so if two entries shared a name both would be drawn as selected.
        boolean isSelected = selected.equals(name);
        tv_text.setBackgroundResource(isSelected ? R.mipmap.fbkc_xzbj : R.mipmap.fbkc_wxzbj);
        tv_text.setTextColor(Color.parseColor(isSelected ? "#1c89fe" : "#222222"));
        tv_text.setOnClickListener(v -> {
            // Only this adapter's own selection changes; slots written by the other lists are left
            // as they are.
            selected = name;
            notifyDataSetChanged();
            MFlippedPublishSelectLevelActivity.insertSelectStr(index, name);
            String[] s = MFlippedPublishSelectLevelActivity.selectStr;
            // Reads the shared array after the insert, so the check also sees picks made in the
            // other lists.
            MFlippedPublishSelectLevelActivity.showOkBtnIpad(!isEmpty(s[0]) && !isEmpty(s[1]) && !isEmpty(s[2]));
            if ("MFlippedPublishStep1Activity".equals(MFlippedPublishSelectLevelActivity.activityName)) {
                MFlippedPublishStep1Activity.setSelectStr(s);
            }
        });
        return view;
    }

    /**
     * Treats null and "" alike as no pick.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
