/*
 * Grid adapter whose items are zero-based question indices. convert marks the cell whose index
 * equals selectItem as selected and labels each cell with its one-based position.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SchoolTestNoteAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int selectItem;

    public SchoolTestNoteAdapter(int selectItem) {
        super(R.layout.item_answer_card_correct_wrongnot_pad);
        this.selectItem = selectItem;
    }


    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        if (selectItem == item) {// highlight the currently selected question
            helper.getView(R.id.tv_index).setSelected(true);
        } else {
            helper.getView(R.id.tv_index).setSelected(false);
        }
        // The label is the adapter position plus one, so index 4 shows "5".
        helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1));
    }
}
