/*
 * Lists resource kinds by name and marks the row whose id matches selectResKindObj as selected.
 * Taps on the name view reach the adapter's child click listener.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ResKindObj;

import java.util.List;

public class SelectResKindAdapter extends BaseQuickAdapter<ResKindObj, BaseViewHolder> {

    /**
     * Set by the caller. Rows show a new value only when they are bound again, for example after
     * the adapter is notified.
     */
    public ResKindObj selectResKindObj;//已经选择的资源类型

    public SelectResKindAdapter(List<ResKindObj> data) {
        super(R.layout.item_learning_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResKindObj stuBean) {
        baseViewHolder.setText(R.id.tv_content, stuBean.getName());
        // The match is by id rather than by object. The else branch clears the flag so that a
        // recycled row does not keep an old selection.
        if (null != selectResKindObj && selectResKindObj.getId().equals(stuBean.getId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
