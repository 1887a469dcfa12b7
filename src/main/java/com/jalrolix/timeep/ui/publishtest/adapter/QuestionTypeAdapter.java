/*
 * Single-choice list of question types. It stores the chosen row as an index and highlights the
 * row whose layout position matches. Tapping another row moves the index and redraws the list.
 * getSelectItem maps the index back to a bean, or null while nothing is chosen. It uses the same
 * item layout as the difficulty picker.
 */
package com.jalrolix.timeep.ui.publishtest.adapter;

import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.QuestionTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/***
 * 试题类型
 *
 */
public class QuestionTypeAdapter extends BaseQuickAdapter<QuestionTypeBean, BaseViewHolder> {
    /**
     * -1 means nothing is chosen; any index outside 0 to size-1 makes getSelectItem return null.
     */
    private int selectPosition = -1;//默认不选中

    public QuestionTypeAdapter(List<QuestionTypeBean> data) {
        super(R.layout.item_pick_difficulty_detial, data);
    }

    public QuestionTypeBean getSelectItem() {
        if (selectPosition >= 0 && selectPosition < getData().size()) {
            return getData().get(selectPosition);
        } else {
            return null;
        }
    }

    /**
     * Does not notify the list, so on-screen rows show the new highlight only after the next
     * rebind.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    /**
     * 重置数据
     */
    public void resetSelectItem() {
        selectPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionTypeBean difficultyBean) {
        final TextView tvContent = holder.getView(R.id.tv_difficulty);
        tvContent.setText(difficultyBean.getQuestionName());
        // Captured at bind time; the click handler compares this value with selectPosition, so
        // tapping the row that is already selected causes no redraw.
        final int currentPosition = holder.getLayoutPosition();
        if (currentPosition == selectPosition) {
            tvContent.setSelected(true);
        } else {
            tvContent.setSelected(false);
        }
        tvContent.setOnClickListener(v -> {
            if (currentPosition != selectPosition) {
                selectPosition = currentPosition;
                notifyDataSetChanged();
            }
        });
    }
}
