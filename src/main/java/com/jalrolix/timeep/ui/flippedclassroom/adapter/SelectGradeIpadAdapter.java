package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.content.Context;

import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;

import java.util.List;

/**
 * Pad list of the chosen level's grades (choice index 1).
 */
public class SelectGradeIpadAdapter extends SelectLevelIpadAdapter {

    public SelectGradeIpadAdapter(Context context, List<MFlippedClassroomObj> list, String selected) {
        super(context, list, selected);
        index = 1;
    }
}
