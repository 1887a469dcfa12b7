/*
 * Shows each class item as one text label with its book name, in the ipad_publish_step3_item
 * layout, with its own backgrounds and a #878787 colour for unselected labels. The item's
 * isSelected flag alone decides the style, so selection changes come from updating the flags and
 * notifying the adapter.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.graphics.Color;
import android.util.Log;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectClassIpadAdapter extends BaseQuickAdapter<MFlippedClassroomObj, BaseViewHolder> {

    private int selectPosition = -1;

    public SelectClassIpadAdapter(List<MFlippedClassroomObj> data) {
        super(R.layout.ipad_publish_step3_item,data);
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder holder, MFlippedClassroomObj item) {
        Log.e("@@##","+++++++selectPosition"+selectPosition);
        Log.e("@@##","+++++++holder.getAdapterPosition()"+holder.getAdapterPosition());

        // Each branch sets both background and colour, so a recycled label drops the previous
        // item's style.
        if (item.isSelected()) {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_class_blue);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
        } else {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_gray);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
        }

        holder.setText(R.id.tv_text, item.getBookname());
    }
}
