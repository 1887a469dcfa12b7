/*
 * Lists grades and highlights the one whose grade id equals selectGradeObj's. The host sets that
 * field and refreshes the list to move the highlight. Taps on tv_content reach the host through
 * the item-child-click callback.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.GradeObj;

import java.util.List;

/**
 * 类描述： 自学辅导 年级 适配器<br>
 */
public class SelectGradeAdapter extends BaseQuickAdapter<GradeObj, BaseViewHolder> {
    public GradeObj selectGradeObj;
    private List<GradeObj> data;

    public SelectGradeAdapter(List<GradeObj> data) {
        super(R.layout.item_learning_select, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GradeObj gradeObj) {
        baseViewHolder.setText(R.id.tv_content, gradeObj.getGradeName());

        // Both branches set the state so a recycled row never keeps an old highlight.
        // selectGradeObj's grade id must be non-null.
        if (selectGradeObj != null && selectGradeObj.getGradeId().equals(gradeObj.getGradeId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);

    }


}
