/*
 * Draws an answer card as one cell per Integer item, numbered by position. The cell whose item
 * equals the constructor's selectItem is marked selected.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PadSchoolTestNoteAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {

    private int selectItem;

    public PadSchoolTestNoteAdapter(int selectItem){
        super(R.layout.item_answer_card_correct_wrongnot_pad);
        this.selectItem = selectItem;
    }

    @Override
    protected void convert(BaseViewHolder helper , Integer bean) {
        // Compares the item value, not the position: with items [5, 7] and selectItem 7, the
        // second cell, labelled 2, is selected. A null item fails on unboxing.
        if (selectItem == bean){
            helper.getView(R.id.tv_index).setSelected(true);
        } else {
            helper.getView(R.id.tv_index).setSelected(false);
        }
        helper.setText(R.id.tv_index , String.valueOf(helper.getAdapterPosition()+1));
    }
}
