/*
 * Binds each MFlippedClassroomObj of an answer-record list into the row layout whose id is passed
 * in. BaseQuickAdapter owns the data list and calls convert once for each row it shows.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * desc    : 答题记录
 */

public class MessageDetailAnswerAdapter extends BaseQuickAdapter<MFlippedClassroomObj, BaseViewHolder> {

    public MessageDetailAnswerAdapter(int layoutResId,  List<MFlippedClassroomObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MFlippedClassroomObj item) {
        // Four item fields go into four TextViews by fixed ids, so the layout must contain
        // tv_order_num, tv_type, tv_num and tv_percent.
        helper.setText(R.id.tv_order_num,item.getBookname());
        helper.setText(R.id.tv_type,item.getType());
        helper.setText(R.id.tv_num,item.getDate());
        helper.setText(R.id.tv_percent,item.getContent());
    }

}
