/*
 * Fills each row of a plain list with a textbook attribute's name. Unlike the other selection
 * adapters, it keeps no chosen item and registers no child click.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.TextbookAttribute;

import java.util.List;

public class SelectTextbookAttributeAdapter extends BaseQuickAdapter<TextbookAttribute, BaseViewHolder> {

    public SelectTextbookAttributeAdapter(List<TextbookAttribute> data) {
        super(R.layout.item_school_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TextbookAttribute bookBean) {
        baseViewHolder.setText(R.id.tv_content, bookBean.getAttributeName());
    }
}
