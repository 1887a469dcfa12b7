/*
 * Binds class names into rows and marks the row whose class id matches selectRClassObj through the
 * text view's selected state. Taps on the text are registered as child clicks, so the owner
 * handles them and sets selectRClassObj itself.
 */
package com.jalrolix.timeep.ui.register;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.RClassObj;

import java.util.List;

/**
 * 选择班级
 */
public class SelectRClassAdapter extends BaseQuickAdapter<RClassObj, BaseViewHolder> {

    private List<RClassObj> data;

    public SelectRClassAdapter(List<RClassObj> data) {
        super(R.layout.item_phase_select, data);
    }


    public RClassObj selectRClassObj;

    @Override
    protected void convert(BaseViewHolder holder, RClassObj item) {

        holder.setText(R.id.tv_content, item.getClassName());


        // Ids are compared with equals, and a null selection unmarks every row. The state is
        // written in both branches because row views are reused.
        if (selectRClassObj != null && selectRClassObj.getClassId().equals(item.getClassId())) {
            holder.getView(R.id.tv_content).setSelected(true);
        } else {
            holder.getView(R.id.tv_content).setSelected(false);
        }

        holder.addOnClickListener(R.id.tv_content);

    }
}
