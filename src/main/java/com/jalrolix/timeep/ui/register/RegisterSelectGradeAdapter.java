/*
 * Lists grades for registration as rows of a single text view. The row whose grade id matches
 * selectGradeObj gets the selected color and the bg_select_school_s background; every other row
 * with a name gets the normal color and bg_select_school_n.
 */
package com.jalrolix.timeep.ui.register;

import android.graphics.Color;
import android.text.TextUtils;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.GradeObj;

import java.util.List;

public class RegisterSelectGradeAdapter extends BaseQuickAdapter<GradeObj,BaseViewHolder> {
    private List<GradeObj> data;
    /**
     * This field is set from outside. convert reads it only when a row is bound, so the highlight
     * changes only after the list is rebound.
     */
    public GradeObj selectGradeObj;
    public RegisterSelectGradeAdapter(List<GradeObj> data) {
        super(R.layout.register_select_phase,data);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, GradeObj gradeObj) {
        baseViewHolder.setText(R.id.tv_text,gradeObj.getGradeName());
        if(!TextUtils.isEmpty(gradeObj.getGradeName())){
            baseViewHolder.setText(R.id.tv_text,gradeObj.getGradeName());
            baseViewHolder.setTextColor(R.id.tv_text,Color.parseColor("#878787"));
            baseViewHolder.setBackgroundRes(R.id.tv_text,R.drawable.bg_select_school_n);
        }

        // Recycled rows may still carry the selected style, so the else branch resets them to the
        // normal look. Matching compares grade ids, not object identity.
        if(selectGradeObj!= null&&selectGradeObj.getGradeId().equals(gradeObj.getGradeId())){
            if(!TextUtils.isEmpty(gradeObj.getGradeName())){
                baseViewHolder.setText(R.id.tv_text,gradeObj.getGradeName());
                baseViewHolder.setTextColor(R.id.tv_text,Color.parseColor("#1c89fe"));
                baseViewHolder.setBackgroundRes(R.id.tv_text,R.drawable.bg_select_school_s);

            }
        }else {
            if(!TextUtils.isEmpty(gradeObj.getGradeName())){
                baseViewHolder.setText(R.id.tv_text,gradeObj.getGradeName());
                baseViewHolder.setTextColor(R.id.tv_text,Color.parseColor("#878787"));
                baseViewHolder.setBackgroundRes(R.id.tv_text,R.drawable.bg_select_school_n);

            }
        }
    }

}
