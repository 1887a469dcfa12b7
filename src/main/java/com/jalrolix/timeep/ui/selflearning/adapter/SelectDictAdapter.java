/*
 * Lists subjects and highlights the one whose code matches selectDictObj. The host sets that field
 * and refreshes the list to move the highlight. Taps reach the host through the item-child-click
 * callback registered on tv_content.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.DictObj;

import java.util.List;

/**
 * 类描述： 自学辅导 学科 适配器<br>
 */
public class SelectDictAdapter extends BaseQuickAdapter<DictObj, BaseViewHolder> {
    public DictObj selectDictObj;
    private List<DictObj> data;

    public SelectDictAdapter(List<DictObj> data) {
        super(R.layout.item_learning_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DictObj phaseObj) {
        baseViewHolder.setText(R.id.tv_content, phaseObj.getName());
        // Both branches set the state so a recycled row never keeps an old highlight.
        // selectDictObj's code must be non-null.
        if (selectDictObj != null && selectDictObj.getCode().equals(phaseObj.getCode())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }


}
