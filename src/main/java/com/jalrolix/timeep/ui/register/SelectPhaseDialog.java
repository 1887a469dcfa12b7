/*
 * Gives SelectItemDialog an adapter over the phase list, with the current phase marked, and turns
 * a tapped item into a PhaseEvent. The dialog posts that event and closes.
 */
package com.jalrolix.timeep.ui.register;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolix.timeep.support.events.PhaseEvent;
import com.library.model.entity.PhaseObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学段: posts a PhaseEvent with the tapped PhaseObj.
 */
public class SelectPhaseDialog extends SelectItemDialog {
    private PhaseObj selectPhaseObj;
    private List<PhaseObj> list = new ArrayList<>();

    public static SelectPhaseDialog newInstance() {
        return new SelectPhaseDialog();
    }

    public void setSelectPhaseObj(PhaseObj selectPhaseObj) {
        this.selectPhaseObj = selectPhaseObj;
    }

    /**
     * Call this and setSelectPhaseObj before the dialog is shown, because createAdapter reads both
     * only when the view is built; without a list the grid is empty.
     */
    public void setPhaseObjList(List<PhaseObj> list) {
        this.list = list;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        SelectPhaseAdapter adapter = new SelectPhaseAdapter(list);
        adapter.selectPhaseObj = selectPhaseObj;
        return adapter;
    }

    @Override
    protected Object eventFor(Object item) {
        return new PhaseEvent((PhaseObj) item);
    }
}
