/*
 * Binds each SmartListObj to one row of the layout the caller passes in, writing only the course
 * name into tv_title.
 */
package com.jalrolix.timeep.ui.smartclass;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SmartListObj;

import java.util.List;

/**
 * The smart-class course list: one row per course.
 */
public class SmartAdapter extends BaseQuickAdapter<SmartListObj, BaseViewHolder> {

    /**
     * The row layout comes from the caller, so the same binding can serve different row designs.
     */
    public SmartAdapter(int layoutResId, List<SmartListObj> data, boolean showAll) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartListObj item) {
        helper.setText(R.id.tv_title, item.getCourseName());
    }
}
