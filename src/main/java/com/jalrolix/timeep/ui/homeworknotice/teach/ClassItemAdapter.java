/*
 * Turns each ClassObj into a button cell: BaseQuickAdapter calls convert for every bound row, and
 * convert sets the button's text to the class name and applies the same selector background on
 * each bind.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ClassObj;

import java.util.List;

public class ClassItemAdapter extends BaseQuickAdapter<ClassObj, BaseViewHolder> {
    public ClassItemAdapter(int layoutResId, List<ClassObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassObj classObj) {
        baseViewHolder.setText(R.id.btn_className, classObj.getClassName());
        baseViewHolder.setBackgroundRes(R.id.btn_className, R.drawable.selector_common_button_noblue);
    }
}
