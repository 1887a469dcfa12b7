/*
 * Binds each exercise summary to a row in the fixed item_preview_detail layout, showing its title,
 * class name, creation time, finished count and class size.
 */
package com.jalrolix.timeep.ui.previewdetails.teach;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PreviewDetailTeachObj;

import java.util.List;

public  class PreviewDetailAdapter extends BaseQuickAdapter<PreviewDetailTeachObj, BaseViewHolder> {

    public PreviewDetailAdapter(List<PreviewDetailTeachObj> data) {
        super(R.layout.item_preview_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PreviewDetailTeachObj previewDetailTeachObj) {
        baseViewHolder.setText(R.id.tv_previewUnitName, previewDetailTeachObj.getExerciseTitle());
        baseViewHolder.setText(R.id.tv_className, previewDetailTeachObj.getClassName());
        baseViewHolder.setText(R.id.tv_createDate, previewDetailTeachObj.getPreviewCreateTime());
        // The empty-string concatenation makes the counts text, so setText shows the number rather
        // than treating an int as a resource id.
        baseViewHolder.setText(R.id.tv_previewCount, previewDetailTeachObj.getFinishMemberNum()+"");
        baseViewHolder.setText(R.id.tv_previewCount_All, previewDetailTeachObj.getClassMemberNum()+"");

    }
}
