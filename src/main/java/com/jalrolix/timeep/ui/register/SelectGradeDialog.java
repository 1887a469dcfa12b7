/*
 * Gives SelectItemDialog an adapter over the grade list, with the current grade marked, and turns
 * a tapped item into a GradeEvent. The dialog posts that event and closes.
 */
package com.jalrolix.timeep.ui.register;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolix.timeep.support.events.GradeEvent;
import com.library.model.entity.GradeObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择年级: posts a GradeEvent with the tapped GradeObj.
 */
public class SelectGradeDialog extends SelectItemDialog {
    private GradeObj selectGradeObj;
    private List<GradeObj> list = new ArrayList<>();

    public static SelectGradeDialog newInstance() {
        return new SelectGradeDialog();
    }

    public void setSelectGradeObj(GradeObj selectGradeObj) {
        this.selectGradeObj = selectGradeObj;
    }

    /**
     * Call this and setSelectGradeObj before the dialog is shown, because createAdapter reads both
     * only when the view is built; without a list the grid is empty.
     */
    public void setGradeObjList(List<GradeObj> list) {
        this.list = list;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        SelectGradeAdapter adapter = new SelectGradeAdapter(list);
        adapter.selectGradeObj = selectGradeObj;
        return adapter;
    }

    @Override
    protected Object eventFor(Object item) {
        return new GradeEvent((GradeObj) item);
    }
}
