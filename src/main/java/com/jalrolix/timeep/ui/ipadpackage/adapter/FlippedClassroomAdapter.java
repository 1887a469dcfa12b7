/*
 * Binds each FlippedClassroomObj to a cell of ipad_item_flippd_classroom by setting only its book
 * name text. The adapter keeps no other state and adds no click handling of its own.
 */
package com.jalrolix.timeep.ui.ipadpackage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.ipadpackage.obj.FlippedClassroomObj;

import java.util.List;

/**
 * Grid cells of the pad flipped classroom, one book each.
 */
public class FlippedClassroomAdapter extends BaseQuickAdapter<FlippedClassroomObj, BaseViewHolder> {

    public FlippedClassroomAdapter(List<FlippedClassroomObj> data) {
        super(R.layout.ipad_item_flippd_classroom, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlippedClassroomObj item) {
        helper.setText(R.id.tv_book_name, item.getBook_name());
    }
}
