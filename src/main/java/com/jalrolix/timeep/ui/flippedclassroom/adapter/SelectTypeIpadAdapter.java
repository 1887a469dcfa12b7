package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.content.Context;

import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;

import java.util.List;

/**
 * Pad list of the chosen level's subjects (choice index 2).
 */
public class SelectTypeIpadAdapter extends SelectLevelIpadAdapter {

    public SelectTypeIpadAdapter(Context context, List<MFlippedClassroomObj> list, String selected) {
        super(context, list, selected);
        index = 2;
    }
}
