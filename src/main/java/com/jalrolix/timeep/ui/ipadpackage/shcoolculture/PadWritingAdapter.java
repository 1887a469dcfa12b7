package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.shcoolculture.adapter.WritingAdapter;
import com.library.model.entity.MyWritingsObj;

import java.util.List;

/**
 * Pad row of a writing. In the growth portfolio (growth = true) the writings are the student's
 * own, so no row carries the new-mark.
 */
public class PadWritingAdapter extends WritingAdapter {
    private boolean growth;

    public PadWritingAdapter(int layoutResId, List<MyWritingsObj> data) {
        super(layoutResId, data);
    }

    public PadWritingAdapter(int layoutResId, List<MyWritingsObj> data, boolean growth) {
        super(layoutResId, data);
        this.growth = growth;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyWritingsObj obj) {
        super.convert(baseViewHolder, obj);
        if (growth) {
            baseViewHolder.setVisible(R.id.iv_red_circle, false);
        }
    }
}
