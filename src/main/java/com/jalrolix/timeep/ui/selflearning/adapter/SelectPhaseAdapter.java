/*
 * Lists school phases and highlights the one whose phase id equals selectPhaseObj's. The host sets
 * that field and refreshes the list to move the highlight. Taps on tv_content reach the host
 * through the item-child-click callback.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PhaseObj;

import java.util.List;

/**
 * 类描述： 自学辅导 学段 适配器<br>
 */
public class SelectPhaseAdapter extends BaseQuickAdapter<PhaseObj, BaseViewHolder> {
    public PhaseObj selectPhaseObj;
    private List<PhaseObj> data;

    public SelectPhaseAdapter(List<PhaseObj> data) {
        super(R.layout.item_learning_select, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PhaseObj phaseObj) {
        baseViewHolder.setText(R.id.tv_content, phaseObj.getPhaseName());

        // Both branches set the state so a recycled row never keeps an old highlight.
        // selectPhaseObj's phase id must be non-null.
        if (selectPhaseObj != null && selectPhaseObj.getPhaseId().equals(phaseObj.getPhaseId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }


}
