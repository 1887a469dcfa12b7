/*
 * Shows each class item as one text label with its book name, in the mfc_publish_step3_item
 * layout. Its look follows only the item's own isSelected flag, so a caller changes which labels
 * appear selected by updating the flags and notifying the adapter.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.graphics.Color;
import android.util.Log;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectClassAdapter extends BaseQuickAdapter<MFlippedClassroomObj, BaseViewHolder> {

    private int selectPosition = -1;

    public SelectClassAdapter(List<MFlippedClassroomObj> data) {
        super(R.layout.mfc_publish_step3_item,data);
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder holder, MFlippedClassroomObj item) {
        Log.e("@@##","+++++++selectPosition"+selectPosition);
        Log.e("@@##","+++++++holder.getAdapterPosition()"+holder.getAdapterPosition());

        // Both branches set background and colour, so a recycled label never keeps the style of
        // the item it showed before.
        if (item.isSelected()) {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.fbkc_xzbj);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
        } else {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.fbkc_wxzbj);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#222222"));
        }

        holder.setText(R.id.tv_text, item.getBookname());
    }
}
