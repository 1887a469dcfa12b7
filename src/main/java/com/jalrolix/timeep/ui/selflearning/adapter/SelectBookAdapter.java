/*
 * Lists textbooks for selection, showing only each BookBean's title in a text row, with no
 * selected state or child click binding.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.BookBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 类描述： 自学辅导 教材 适配器<br>
 */
public class SelectBookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

    public SelectBookAdapter(List<BookBean> data) {
        super(R.layout.item_school_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookBean bookBean) {
        baseViewHolder.setText(R.id.tv_content, bookBean.getTitle());
    }
}
