/*
 * Single-choice list of difficulty items, where selectPosition holds the index of the one
 * highlighted row. convert highlights a row when its layout position equals that index. Tapping a
 * different row moves the index and redraws the whole list. getSelectItem turns the index back
 * into a bean, giving null while nothing is picked.
 */
package com.jalrolix.timeep.ui.publishtest.adapter;

import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.DifficultyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 选择难度
 */
public class PickDifficultyAdapter extends BaseQuickAdapter<DifficultyBean,BaseViewHolder>{
    /**
     * -1 means no row is chosen; any value outside 0 to size-1 makes getSelectItem return null
     * instead of throwing.
     */
    private int selectPosition = -1;//默认不选中

    public PickDifficultyAdapter(List<DifficultyBean> data) {
        super(R.layout.item_pick_difficulty_detial,data);
    }
    public DifficultyBean getSelectItem(){
        if(selectPosition>=0&&selectPosition<getData().size()){
            return getData().get(selectPosition);
        }else {
            return null;
        }
    }

    /**
     * Only stores the index without notifying, so rows already on screen keep their old highlight
     * until they are bound again.
     */
    public void setSelectPosition(int position){
        selectPosition = position;
    }

    /**
     * 重置数据
     */
    public void resetSelectItem(){
        selectPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, DifficultyBean difficultyBean) {
        final TextView tvContent = holder.getView(R.id.tv_difficulty);
        tvContent.setText(difficultyBean.getCatName());
        // Captured when the row is bound; the click handler compares against this value, and
        // tapping the already selected row does nothing.
        final int currentPosition = holder.getLayoutPosition();
        if(selectPosition==currentPosition){
            tvContent.setSelected(true);
        }else {
            tvContent.setSelected(false);
        }
        tvContent.setOnClickListener(v->{
            if(selectPosition!=currentPosition){
                selectPosition = currentPosition;
                notifyDataSetChanged();
            }
        });
    }
}
