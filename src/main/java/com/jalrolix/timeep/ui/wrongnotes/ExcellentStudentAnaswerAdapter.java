/*
 * Binds one answer row. It always sets the text answer, and it shows the image block only when an
 * image URL is present.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ExcellentAnswerObj;

import java.util.List;

public class ExcellentStudentAnaswerAdapter extends BaseQuickAdapter<ExcellentAnswerObj, BaseViewHolder> {

    public ExcellentStudentAnaswerAdapter(List<ExcellentAnswerObj> data) {
        super(R.layout.item_excellent_student_answer, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, ExcellentAnswerObj obj) {
        holder.setText(R.id.tv_student_answer, obj.getGoodTextAnswer());
        ImageView imgView = holder.getView(R.id.iv_student_img);
        // For an empty or null image URL, setGone with false hides ll_img. Otherwise the image is
        // loaded with Glide and the image view is registered for child clicks, which the fragment
        // turns into a full-picture view.
        if (TextUtils.isEmpty(obj.getGoodImgAnswer())) {
            holder.setGone(R.id.ll_img, false);
        } else {
            holder.setGone(R.id.ll_img, true);
            Glide.with(mContext).load(obj.getGoodImgAnswer()).into(imgView);
            holder.addOnClickListener(R.id.iv_student_img);
        }
    }
}
