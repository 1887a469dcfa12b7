/*
 * Binds one numbered answer-card cell per Integer item. Each cell shows its 1-based list position,
 * not the item value, and is marked selected when the item equals the index given at construction.
 */
package com.jalrolix.timeep.ui.schooltest.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PadSchoolTestNoteAdapter  extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Item value to highlight; it stays 0 when the no-argument constructor is used.
     */
    private int selectItem;


    public PadSchoolTestNoteAdapter() {
        super(R.layout.item_answer_card_pad);
    }

    public PadSchoolTestNoteAdapter(int selectItem) {
        super(R.layout.item_answer_card_pad);
        this.selectItem = selectItem;
    }



    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Both branches set the flag because recycled cells may still carry an earlier selection.
        if(selectItem == item){
            helper.getView(R.id.tv_index).setSelected(true);
        }else{
            helper.getView(R.id.tv_index).setSelected(false);
        }
        helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition()+1));
    }
}
