/*
 * Lists classes for registration as rows of a single text view. The row whose class id matches
 * selectRClassObj gets the selected color and the bg_select_school_s background; every other row
 * with a name gets the normal color and bg_select_school_n.
 */
package com.jalrolix.timeep.ui.register;

import android.graphics.Color;
import android.text.TextUtils;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.RClassObj;

import java.util.List;

public class RegisterSelectClassAdapter extends BaseQuickAdapter<RClassObj,BaseViewHolder> {
    private List<RClassObj> data;
    /**
     * This field is set from outside. convert reads it only when a row is bound, so the highlight
     * moves only after the list is rebound.
     */
    public RClassObj selectRClassObj;
    public RegisterSelectClassAdapter(List<RClassObj> data) {
        super(R.layout.register_select_phase,data);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, RClassObj rClassObj) {
        baseViewHolder.setText(R.id.tv_text,rClassObj.getClassName());
        if(!TextUtils.isEmpty(rClassObj.getClassName())){
            baseViewHolder.setText(R.id.tv_text,rClassObj.getClassName());
            baseViewHolder.setTextColor(R.id.tv_text,Color.parseColor("#878787"));
            baseViewHolder.setBackgroundRes(R.id.tv_text,R.drawable.bg_select_school_n);
        }

        // Rows are recycled, so the else branch must restore the normal style that a previously
        // selected row may still carry. Matching is by class id, not by object identity.
        if(selectRClassObj!= null&&selectRClassObj.getClassId().equals(rClassObj.getClassId())){
            if(!TextUtils.isEmpty(rClassObj.getClassName())){
                baseViewHolder.setText(R.id.tv_text,rClassObj.getClassName());
                baseViewHolder.setTextColor(R.id.tv_text,Color.parseColor("#1c89fe"));
                baseViewHolder.setBackgroundRes(R.id.tv_text,R.drawable.bg_select_school_s);

            }
        }else {
            if(!TextUtils.isEmpty(rClassObj.getClassName())){
                baseViewHolder.setText(R.id.tv_text,rClassObj.getClassName());
                baseViewHolder.setTextColor(R.id.tv_text,Color.parseColor("#878787"));
                baseViewHolder.setBackgroundRes(R.id.tv_text,R.drawable.bg_select_school_n);

            }
        }
    }

}
