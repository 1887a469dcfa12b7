/*
 * Binds phase names into rows and marks the row whose phase id matches selectPhaseObj through the
 * text view's selected state. Taps on the text are registered as child clicks, so the owner
 * handles them and updates selectPhaseObj itself.
 */
package com.jalrolix.timeep.ui.register;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PhaseObj;

import java.util.List;

/**
 * 选择学段
 */
public class SelectPhaseAdapter extends BaseQuickAdapter<PhaseObj, BaseViewHolder> {

    private List<PhaseObj> data;

    public SelectPhaseAdapter(List<PhaseObj> data) {
        super(R.layout.item_phase_select, data);
    }


    public PhaseObj selectPhaseObj;

    @Override
    protected void convert(BaseViewHolder holder, PhaseObj item) {

        holder.setText(R.id.tv_content, item.getPhaseName());


        // With no selection, every row is unmarked. The state is written in both branches because
        // row views are reused.
        if (selectPhaseObj != null && selectPhaseObj.getPhaseId().equals(item.getPhaseId())) {
            holder.getView(R.id.tv_content).setSelected(true);
        } else {
            holder.getView(R.id.tv_content).setSelected(false);
        }

        holder.addOnClickListener(R.id.tv_content);

    }
}
