/*
 * Binds each MFlippedClassroomObj into the row layout whose id is passed in. BaseQuickAdapter
 * keeps the list and calls convert once for each row it shows.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageDetailWriteAdapter extends BaseQuickAdapter<MFlippedClassroomObj, BaseViewHolder> {

    public MessageDetailWriteAdapter(int layoutResId, List<MFlippedClassroomObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MFlippedClassroomObj item) {
        // The date goes into tv_write_content and the content into tv_data. The layout therefore
        // needs tv_order_num, tv_name, tv_write_content and tv_data.
        helper.setText(R.id.tv_order_num,item.getBookname());
        helper.setText(R.id.tv_name,item.getType());
        helper.setText(R.id.tv_write_content,item.getDate());
        helper.setText(R.id.tv_data,item.getContent());
    }

}
