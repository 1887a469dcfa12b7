/*
 * Lists classes for a selection dialog and highlights one row at a time. The chosen index is held
 * in selectPosition, and convert marks the matching row's text view as selected. Taps on that view
 * are reported through the adapter's child click listener.
 */
package com.jalrolix.timeep.ui.shcoolculture.adapter;

import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ClassObj;

import java.util.List;

public class ClassAdapter extends BaseQuickAdapter<ClassObj,BaseViewHolder> {

    /**
     * -1 means no row is highlighted, since no row has that position.
     */
    private int selectPosition = -1;
    public ClassAdapter(List<ClassObj> data) {
        super(R.layout.item_dialog_select_class, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,ClassObj classObj) {
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_class);
        textView.setText(classObj.getClassName());
        if (baseViewHolder.getPosition() == selectPosition) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_class);
    }
}
