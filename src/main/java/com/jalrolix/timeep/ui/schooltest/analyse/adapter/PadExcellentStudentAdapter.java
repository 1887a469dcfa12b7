/*
 * Lists students with excellent answers by user name. The row whose adapter position equals
 * selectPosition is highlighted by setting v_bg selected.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ExcellentAnswerBean;

import java.util.List;

public class PadExcellentStudentAdapter extends BaseQuickAdapter<ExcellentAnswerBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until another index is set. The setter does not
     * rebind rows itself, so the change shows only after the rows are bound again.
     */
    private int selectPosition = 0;

    public PadExcellentStudentAdapter(List<ExcellentAnswerBean> data) {
        super(R.layout.pad_item_excellent_student, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExcellentAnswerBean item) {

        if (selectPosition == helper.getAdapterPosition()) {
            helper.getView(R.id.v_bg).setSelected(true);
        } else {
            helper.getView(R.id.v_bg).setSelected(false);
        }

        helper.setText(R.id.tv_student_name, item.getUserName());
    }
}
