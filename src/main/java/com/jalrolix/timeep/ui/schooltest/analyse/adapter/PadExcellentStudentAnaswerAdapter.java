/*
 * Binds excellent-answer rows. The text answer is always shown, and the image row appears only
 * when an image address is present, with the image loaded through Glide.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ExcellentAnswerObj;

import java.util.List;

public class PadExcellentStudentAnaswerAdapter extends BaseQuickAdapter<ExcellentAnswerObj, BaseViewHolder> {

    public PadExcellentStudentAnaswerAdapter(List<ExcellentAnswerObj> data) {
        super(R.layout.pad_item_excellent_student_answer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExcellentAnswerObj item) {
        helper.setText(R.id.tv_student_answer, item.getGoodTextAnswer());
        ImageView imageView = helper.getView(R.id.iv_student_img);
        if (TextUtils.isEmpty(item.getGoodImgAnswer())) {
            // setGone with false hides ll_img, and true shows it.
            helper.setGone(R.id.ll_img, false);
        } else {
            helper.setGone(R.id.ll_img, true);
            Glide.with(mContext).load(item.getGoodImgAnswer()).into(imageView);

            // Registers the picture as a child click target, so taps reach the adapter's
            // item-child click listener instead of the row click.
            helper.addOnClickListener(R.id.iv_student_img);

        }
    }
}
