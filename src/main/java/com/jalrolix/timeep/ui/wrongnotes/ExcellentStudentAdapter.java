/*
 * Binds each student row. It sets the name, loads the head picture with Glide, and marks the row's
 * background view as selected only when its adapter position equals selectPosition. The activity
 * changes selectPosition and then notifies the old and new rows so the highlight moves.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ExcellentAnswerBean;

import java.util.List;

public class ExcellentStudentAdapter extends BaseQuickAdapter<ExcellentAnswerBean, BaseViewHolder> {
    /**
     * Starts at 0 so that the first row is highlighted, matching the answers the activity shows
     * first.
     */
    private int selectPosition = 0; //默认选中第一个

    public ExcellentStudentAdapter(List<ExcellentAnswerBean> data) {
        super(R.layout.item_excellent_student, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExcellentAnswerBean obj) {
        if (selectPosition == holder.getAdapterPosition()) {
            holder.getView(R.id.v_bg).setSelected(true);
        } else {
            holder.getView(R.id.v_bg).setSelected(false);
        }
        holder.setText(R.id.tv_student_name, obj.getUserName());
        ImageView imgView = holder.getView(R.id.img_header);
        Glide.with(mContext).load(obj.getHeadPicture()).into(imgView);

    }
}
