/*
 * Binds lesson-period rows through BaseQuickAdapter and marks the single period whose code matches
 * the public periodsBean field. Callers assign periodsBean and then refresh the adapter. convert
 * compares each row's period code against it. The match gets the left marker and the highlight
 * text colour, and every other row gets a hidden marker and the gray colour.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.graphics.Color;
import android.view.View;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.FlippedDetailObj;

import java.util.List;

public class CurriculumLearnRecycleviewAdapter extends BaseQuickAdapter<FlippedDetailObj.PeriodUsersBean, BaseViewHolder> {
    /**
     * The currently chosen period. While it is null, no row is highlighted.
     */
    public  FlippedDetailObj.PeriodUsersBean periodsBean;


    public CurriculumLearnRecycleviewAdapter(int layoutResId, List<FlippedDetailObj.PeriodUsersBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, FlippedDetailObj.PeriodUsersBean acObj) {
        baseViewHolder.setText(R.id.tv_name, acObj.getPeriodName());
        baseViewHolder.setBackgroundColor(R.id.layout_showArea,Color.parseColor("#FFFFFF"));
        if(periodsBean!=null && periodsBean.getPeriodCode()==acObj.getPeriodCode()){
            baseViewHolder.getView(R.id.view_left).setVisibility(View.VISIBLE);
            baseViewHolder.setTextColor(R.id.tv_name,Color.parseColor("#1c89fe"));
        }else{
            baseViewHolder.getView(R.id.view_left).setVisibility(View.INVISIBLE);
            baseViewHolder.setTextColor(R.id.tv_name,Color.parseColor("#666666"));
        }

    }

}
