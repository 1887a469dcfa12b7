/*
 * Renders filter options in a fixed item layout. Selected options get the blue option background
 * and highlight text colour; the rest get the gray background and colour.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.graphics.Color;
import android.util.Log;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFCShaixuanObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MFCSelectDialogAdapter extends BaseQuickAdapter<MFCShaixuanObj, BaseViewHolder> {

    public MFCSelectDialogAdapter(List<MFCShaixuanObj> data) {
        super(R.layout.ipad_publish_step3_item, data);
    }

    private int selectPosition = -1;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, MFCShaixuanObj obj) {
        Log.e("@@##", "+++++++selectPosition" + selectPosition);
        Log.e("@@##", "+++++++holder.getAdapterPosition()" + holder.getAdapterPosition());
        // The highlight comes from each item's own selected flag. A caller changing the selection
        // must update those flags and refresh the adapter before the rows change.
        if (obj.isSelected()) {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_blue);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
        } else {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_gray);
            holder.setTextColor(R.id.tv_text,Color.parseColor("#878787"));
        }
        // Both branches set the background and the text colour, so a recycled row never keeps
        // another item's styling.
        holder.setText(R.id.tv_text, obj.getItemName());
    }

}
