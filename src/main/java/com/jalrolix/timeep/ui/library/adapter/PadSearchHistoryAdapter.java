/*
 * Binds a list of strings to rows, writing each string into tv_res_name and reporting clicks on
 * layout1 and long clicks on histroy_item_layout to the host's child listeners; setData swaps in a
 * new list.
 */
package com.jalrolix.timeep.ui.library.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class PadSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {//通用适配器

    private ArrayList<String> data;

    public PadSearchHistoryAdapter(int layoutResId, ArrayList<String> data) {
        //第一个参数为view布局,第二个为数据列表
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String res_name) {
        //第一个参数为BaseViewHolder,第二个为对应的参数数据
        baseViewHolder.setText(R.id.tv_res_name, res_name);
        baseViewHolder.addOnClickListener(R.id.layout1);
        baseViewHolder.addOnLongClickListener(R.id.histroy_item_layout);
    }

    // 刷新列表
    public void setData(ArrayList<String> data) {
        this.data = data;
        // The base adapter then shows the new list through setNewData.
        setNewData(data);
    }

}
