/*
 * Binds each MFlippedClassroomObj of a study-record list into the row layout whose id is passed
 * in. BaseQuickAdapter keeps the data list and calls convert once for each row it shows.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * desc    : 学习记录
 */

public class MessageDetailStudyAdapter extends BaseQuickAdapter<MFlippedClassroomObj, BaseViewHolder> {


    public MessageDetailStudyAdapter(int layoutResId,  List<MFlippedClassroomObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MFlippedClassroomObj item) {
        // Five item fields fill five TextViews, so the layout must hold tv_order_num, tv_name,
        // tv_class_num, tv_percent and tv_time; here the type goes into tv_name.
        helper.setText(R.id.tv_order_num,item.getBookname());
        helper.setText(R.id.tv_name,item.getType());
        helper.setText(R.id.tv_class_num,item.getDate());
        helper.setText(R.id.tv_percent,item.getContent());
        helper.setText(R.id.tv_time,item.getTime());
    }

}
