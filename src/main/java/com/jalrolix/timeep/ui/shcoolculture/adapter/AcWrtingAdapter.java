/*
 * Binds each writing entry into a list row. Title, creation time and teacher name are always set.
 * Author, comment count and like count are filled only when the entry has an author, so rows whose
 * author is null keep whatever those three views already show.
 */
package com.jalrolix.timeep.ui.shcoolculture.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.MyWritingsObj;

import java.util.List;

public class AcWrtingAdapter extends BaseQuickAdapter<MyWritingsObj, BaseViewHolder> {


    public AcWrtingAdapter(int layoutResId, List<MyWritingsObj> data) {

        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyWritingsObj acObj) {
        baseViewHolder.setText(R.id.tv_writing_title, acObj.getWorkTitle());
        baseViewHolder.setText(R.id.tv_date, acObj.getCreateTime());
        if (acObj.getWorkAuthor()!=null){
            baseViewHolder.setText(R.id.tv_action_anthor, acObj.getWorkAuthor());
            baseViewHolder.setText(R.id.tv_common_count, String.valueOf(acObj.getCommonsCount()));
            baseViewHolder.setText(R.id.tv_favour_count, String.valueOf(acObj.getFavourCount()));
        }
        baseViewHolder.setText(R.id.tv_action_teacher, acObj.getTeacherName());

    }
}
