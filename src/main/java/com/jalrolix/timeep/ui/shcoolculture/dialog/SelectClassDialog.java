/*
 * Shows the signed-in user's classes in a list where at most one row is selected and posts the
 * choice when the user finishes. The list is a copy of FastData's class list, and the adapter's
 * select position is the only state: -1 means nothing is chosen. Row taps and the reset button
 * change that position. The finish button turns it into a class id, sends it on the default
 * EventBus and closes the dialog.
 */
package com.jalrolix.timeep.ui.shcoolculture.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.SelectClassEvent;
import com.jalrolix.timeep.ui.shcoolculture.adapter.ClassAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the user's classes for the writings list. Finish posts a SelectClassEvent with the
 * chosen class id, or -1 (all classes) when none is chosen.
 */
public class SelectClassDialog extends DialogFragment {
    private ClassAdapter adapter;

    public static SelectClassDialog newInstance() {
        return new SelectClassDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // STYLE_NO_TITLE removes the dialog's title bar. Theme 0 leaves the default dialog theme
        // in place.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_dialog, container, false);
        List<ClassObj> classes = FastData.getClassObj();
        // A null list from FastData becomes an empty list, so the dialog opens with no rows
        // instead of failing. The copy means selection code works on a list separate from
        // FastData's.
        adapter = new ClassAdapter(classes == null ? new ArrayList<>() : new ArrayList<>(classes));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // This fires for a click on a clickable child view of a row, not for a click on the whole
        // row.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                // Tapping the selected row again clears the selection. For example, with row 2
                // selected, a tap on 2 gives -1 and a tap on 3 gives 3.
                adapter.setSelectPosition(adapter.getSelectPosition() == position ? -1 : position);
            }
        });
        // Reset only clears the selection; the dialog stays open until finish.
        view.findViewById(R.id.btn_reset).setOnClickListener(v -> adapter.setSelectPosition(-1));
        view.findViewById(R.id.btn_finish).setOnClickListener(v -> {
            // The class id is narrowed to int. With no row selected, -1 is sent, for example.
            int classId = adapter.getSelectPosition() < 0 ? -1
                    : (int) adapter.getData().get(adapter.getSelectPosition()).getClassId();
            EventBus.getDefault().post(new SelectClassEvent(classId));
            dismiss();
        });
        return view;
    }
}
