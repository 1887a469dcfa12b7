/*
 * Renders subject entries as single text cells and highlights the one whose id matches the public
 * selectSubjectObj. The owner sets that field and asks for a redraw, and convert restyles each row
 * to the unselected or selected look.
 */
package com.jalrolix.timeep.ui.register;

import android.graphics.Color;
import android.text.TextUtils;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class RegisterSelectSubjectAdapter extends BaseQuickAdapter<SubjectObj, BaseViewHolder> {

    private List<SubjectObj> data;

    public RegisterSelectSubjectAdapter(List<SubjectObj> data) {
        // This adapter shares the register_select_phase layout and its tv_text view with the phase
        // picker, so both lists look the same.
        super(R.layout.register_select_phase, data);
    }


    public SubjectObj selectSubjectObj;

    @Override
    protected void convert(BaseViewHolder holder, SubjectObj item) {

        // The text is set before the name check, so an empty name still clears a recycled row's
        // old text.
        holder.setText(R.id.tv_text, item.getSubjectName());

        if (!TextUtils.isEmpty(item.getSubjectName())) {
            holder.setText(R.id.tv_text, item.getSubjectName());
            holder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
            holder.setBackgroundRes(R.id.tv_text, R.drawable.bg_select_school_n);

        }

        // The match is by id with equals. Both branches restyle because row views are reused, and
        // a null selection leaves every row unselected.
        if (selectSubjectObj != null && selectSubjectObj.getSubjectId().equals(item.getSubjectId())) {

            if (!TextUtils.isEmpty(item.getSubjectName())) {
                holder.setText(R.id.tv_text, item.getSubjectName());
                holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
                holder.setBackgroundRes(R.id.tv_text, R.drawable.bg_select_school_s);
            }

        } else {

            if (!TextUtils.isEmpty(item.getSubjectName())) {
                holder.setText(R.id.tv_text, item.getSubjectName());
                holder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
                holder.setBackgroundRes(R.id.tv_text, R.drawable.bg_select_school_n);
            }
        }
    }
}
