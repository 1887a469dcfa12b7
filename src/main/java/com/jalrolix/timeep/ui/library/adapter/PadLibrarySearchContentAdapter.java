/*
 * Binds a list of strings to rows of the layout passed in, but convert writes nothing from the
 * string into the row. It only registers a click on layout1 and a long click on
 * histroy_item_layout, so the host's child listeners receive those taps; setData replaces the list
 * shown.
 */
package com.jalrolix.timeep.ui.library.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

// 图书馆搜索页 搜索结果内容列表
public class PadLibrarySearchContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {//通用适配器

    /**
     * Same list object that the base adapter holds; setData replaces both.
     */
    private ArrayList<String> data;

    public PadLibrarySearchContentAdapter(int layoutResId, ArrayList<String> data) {
        //第一个参数为view布局,第二个为数据列表
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, String res_name) {
        //第一个参数为BaseViewHolder,第二个为对应的参数数据
        baseViewHolder.addOnClickListener(R.id.layout1);
        baseViewHolder.addOnLongClickListener(R.id.histroy_item_layout);
    }

    // 刷新列表
    public void setData(ArrayList<String> data) {
        this.data = data;
        // setNewData gives the new list to the base adapter, which then redraws every row from it.
        setNewData(data);
    }
}
