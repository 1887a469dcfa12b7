/*
 * Binds each writing entry into a list row with its title, creation time, an author line prefixed
 * with 作者:, and like and comment counts. For family-type users, checked through FastData against
 * TypeConstants, the red-circle view is set to GONE.
 */
package com.jalrolix.timeep.ui.shcoolculture.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.FastData;
import com.library.model.entity.MyWritingsObj;

import java.util.List;

public class WritingAdapter extends BaseQuickAdapter<MyWritingsObj, BaseViewHolder> {

    public WritingAdapter(int layoutResId, List<MyWritingsObj> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyWritingsObj writingsObj) {

        if (FastData.getUserType()==TypeConstants.USERTYPE_FAMILY){
            if (writingsObj.getIsNew() == 0) {
                ImageView imageView1 = (ImageView) baseViewHolder.getView(R.id.iv_red_circle);
                imageView1.setVisibility(View.GONE);
            } else {
                ImageView imageView1 = (ImageView) baseViewHolder.getView(R.id.iv_red_circle);
                imageView1.setVisibility(View.GONE);
            }
        }
        baseViewHolder.setText(R.id.tv_writing_title, writingsObj.getWorkTitle());
        baseViewHolder.setText(R.id.tv_date, writingsObj.getCreateTime());
        baseViewHolder.setText(R.id.tv_action_title, "作者: "+writingsObj.getWorkAuthor());
        //点赞
        baseViewHolder.setText(R.id.tv_favour_count, String.valueOf(writingsObj.getFavourCount()));


        //评论
        baseViewHolder.setText(R.id.tv_common_count, String.valueOf(writingsObj.getCommonsCount()));


    }
}
