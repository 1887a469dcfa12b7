/*
 * Binds grade names into rows and marks the row whose grade id matches selectGradeObj through the
 * text view's selected state. Taps on the text are registered as child clicks, so the owner
 * receives them and updates selectGradeObj itself.
 */
package com.jalrolix.timeep.ui.register;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.GradeObj;

import java.util.List;

/**
 * 选择年级
 */
public class SelectGradeAdapter extends BaseQuickAdapter<GradeObj, BaseViewHolder> {

    private List<GradeObj> data;

    public SelectGradeAdapter(List<GradeObj> data) {
        super(R.layout.item_phase_select, data);
    }


    public GradeObj selectGradeObj;

    @Override
    protected void convert(BaseViewHolder holder, GradeObj item) {

        holder.setText(R.id.tv_content, item.getGradeName());


        // With no selection, every row is unmarked. The state is written in both branches because
        // row views are reused.
        if (selectGradeObj != null && selectGradeObj.getGradeId().equals(item.getGradeId())) {
            holder.getView(R.id.tv_content).setSelected(true);
        } else {
            holder.getView(R.id.tv_content).setSelected(false);
        }

        holder.addOnClickListener(R.id.tv_content);

    }
}
