/*
 * Binds answer-card cells, each showing its 1-based question number styled by whether that answer
 * was right.
 */
package com.jalrolix.timeep.ui.onlinetest.adapters;

import android.graphics.Color;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 学生答题卡adapter
 */

public class AnswerCardStuAdapter extends BaseQuickAdapter<WithCorrectObj, BaseViewHolder> {

    private int selectPosition = 0;

    public AnswerCardStuAdapter(List<WithCorrectObj> objs) {
        super(R.layout.item_answer_card_stu, objs);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithCorrectObj obj) {
        // Adapter position 0 shows "1". Only a getRight of "0" gets the right-answer icon and
        // colour; any other value, null included, gets the wrong-answer style.
        helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1));
        if ("0".equals(obj.getRight())) {
            helper.setBackgroundRes(R.id.tv_index, R.mipmap.ic_answer_card_right);
            helper.setTextColor(R.id.tv_index, Color.parseColor("#1C89FE"));
        } else {
            helper.setBackgroundRes(R.id.tv_index, R.mipmap.ic_answer_card_wrong);
            helper.setTextColor(R.id.tv_index, Color.parseColor("#FE5957"));
        }
    }
}
