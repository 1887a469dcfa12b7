/*
 * Renders phase entries as single text cells and highlights the one whose id matches the public
 * selectPhaseObj field. The owner sets that field and asks for a redraw, and convert then restyles
 * every bound row. The highlight therefore moves without this adapter handling clicks itself.
 */
package com.jalrolix.timeep.ui.register;

import android.graphics.Color;
import android.text.TextUtils;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PhaseObj;

import java.util.List;

public class RegisterSelectPhaseAdapter extends BaseQuickAdapter<PhaseObj, BaseViewHolder> {

    private List<PhaseObj> data;

    public RegisterSelectPhaseAdapter(List<PhaseObj> data) {
        super(R.layout.register_select_phase, data);
    }


    public PhaseObj selectPhaseObj;

    @Override
    protected void convert(BaseViewHolder holder, PhaseObj item) {
        // The text is set before the name check, so a row with an empty name still replaces
        // whatever text a recycled view held.
        holder.setText(R.id.tv_text, item.getPhaseName());

        if (!TextUtils.isEmpty(item.getPhaseName())) {
            holder.setText(R.id.tv_text, item.getPhaseName());
            // The unselected look is applied first, and the branch below then confirms it or
            // replaces it.
            holder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
            holder.setBackgroundRes(R.id.tv_text, R.drawable.bg_select_school_n);

        }

        // The match is by id with equals rather than by reference, so an object from a reloaded
        // list still highlights. Both branches restyle because row views are reused, and a null
        // selection leaves every row unselected.
        if (selectPhaseObj != null && selectPhaseObj.getPhaseId().equals(item.getPhaseId())) {

            if (!TextUtils.isEmpty(item.getPhaseName())) {
                holder.setText(R.id.tv_text, item.getPhaseName());
                holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
                holder.setBackgroundRes(R.id.tv_text, R.drawable.bg_select_school_s);
            }

        } else {

            if (!TextUtils.isEmpty(item.getPhaseName())) {
                holder.setText(R.id.tv_text, item.getPhaseName());
                holder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
                holder.setBackgroundRes(R.id.tv_text, R.drawable.bg_select_school_n);
            }
        }
    }
}
