/*
 * Gives SelectItemDialog an adapter over the class list, with the current class marked, and turns
 * a tapped item into an RClassEvent. The dialog posts that event and closes.
 */
package com.jalrolix.timeep.ui.register;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolix.timeep.support.events.RClassEvent;
import com.library.model.entity.RClassObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级: posts a RClassEvent with the tapped RClassObj.
 */
public class SelectRClassDialog extends SelectItemDialog {
    private RClassObj selectRClassObj;
    private List<RClassObj> list = new ArrayList<>();

    public static SelectRClassDialog newInstance() {
        return new SelectRClassDialog();
    }

    public void setSelectRClassObj(RClassObj selectRClassObj) {
        this.selectRClassObj = selectRClassObj;
    }

    /**
     * Call this and setSelectRClassObj before the dialog is shown, because createAdapter reads
     * both fields only when the view is built; without a list the grid is empty.
     */
    public void setrClassObjList(List<RClassObj> list) {
        this.list = list;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        SelectRClassAdapter adapter = new SelectRClassAdapter(list);
        adapter.selectRClassObj = selectRClassObj;
        return adapter;
    }

    @Override
    protected Object eventFor(Object item) {
        return new RClassEvent((RClassObj) item);
    }
}
