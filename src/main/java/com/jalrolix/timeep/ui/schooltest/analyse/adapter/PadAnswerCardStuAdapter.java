/*
 * Binds answer-card rows for one student. Each row shows its 1-based question number and a right
 * or wrong mark taken from the item's correctness flag.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.adapter;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 答题卡的学生适配器
 */

public class PadAnswerCardStuAdapter extends BaseQuickAdapter<WithCorrectObj, BaseViewHolder> {

    private int selectPosition = 0;

    public PadAnswerCardStuAdapter(List<WithCorrectObj> data) {
        super(R.layout.pad_item_answer_card_stu, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }


    @Override
    protected void convert(BaseViewHolder helper, WithCorrectObj item) {
        // Adapter position 0 shows as "1", and position 4 as "5".
        helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1));
        // Only "0" counts as right; any other value, including null, gets the wrong mark.
        if ("0".equals(item.getRight())) {
            helper.getView(R.id.img).setBackgroundResource(R.mipmap.btn_score_state_right_blue_new);
        } else {
            helper.getView(R.id.img).setBackgroundResource(R.mipmap.btn_score_state_wrong_blue_new);
        }
    }

}
