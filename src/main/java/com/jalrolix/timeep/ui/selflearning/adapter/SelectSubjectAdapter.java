/*
 * Shows subjects by name and flags the row whose subject id equals that of selectSubjectObj, so
 * the chosen subject stands out. Taps on the name view go to the adapter's child click listener.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class SelectSubjectAdapter extends BaseQuickAdapter<SubjectObj, BaseViewHolder> {

    /**
     * Set from outside the adapter. A row reflects a change to it only when that row is bound
     * again.
     */
    public SubjectObj selectSubjectObj;//已经选择的科目
    private List<SubjectObj> data;


    public SelectSubjectAdapter(List<SubjectObj> data) {
        super(R.layout.item_learning_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubjectObj stuBean) {
        baseViewHolder.setText(R.id.tv_content, stuBean.getSubjectName());
        // The match compares subject ids, not objects. Both branches set the flag, so a recycled
        // row never keeps the selection state of an earlier item.
        if (null != selectSubjectObj && selectSubjectObj.getSubjectId().equals(stuBean.getSubjectId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);

    }
}
