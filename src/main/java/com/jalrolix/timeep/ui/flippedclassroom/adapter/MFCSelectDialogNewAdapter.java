/*
 * Renders dictionary entries as selectable options and highlights the entry whose code equals the
 * code of the public selectDictObj field. The type passed to the constructor picks which pair of
 * background images is used for the highlighted and plain states.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.graphics.Color;
import android.util.Log;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.DictObj;

import java.util.List;

public class MFCSelectDialogNewAdapter extends BaseQuickAdapter<DictObj, BaseViewHolder> {

    private List<DictObj> data;

    private String type; // "1" uses the cbsx backgrounds, anything else the option backgrounds

    /**
     * The current choice. Callers set it and then refresh the adapter; while it is null, every row
     * is drawn unhighlighted.
     */
    public DictObj selectDictObj;

    public MFCSelectDialogNewAdapter(int layoutResId, List<DictObj> data,String type) {
        super(layoutResId, data);
        this.type=type;
    }

    private int selectPosition = -1;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, DictObj phaseObj) {
        Log.e("@@##", "+++++++selectPosition" + selectPosition);
        Log.e("@@##", "+++++++holder.getAdapterPosition()" + holder.getAdapterPosition());
        holder.setText(R.id.tv_text, phaseObj.getName());
        // Entries are matched by code rather than by object identity, so a DictObj taken from a
        // newer list still highlights the matching row.
        if (selectDictObj != null&& selectDictObj.getCode().equals(phaseObj.getCode())) {
            Log.e("@@##", "+++++++111" + phaseObj.getName());
            if("1".equals(type)){
                holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.cbsx_ndgxbj);
            }else{
                holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_blue);
            }
            holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
        } else {
            Log.e("@@##", "+++++++222" + phaseObj.getName());
            if("1".equals(type)){
                holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.cbsx_sx_zthbj);
            }else{
                holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_gray);
            }
            // Both branches set the text colour as well as the background, so a recycled row loses
            // any earlier highlight.
            holder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
        }
    }

}
