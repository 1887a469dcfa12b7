/*
 * Shows a student ranking list: each row gets the student's name, avatar (loaded with Glide),
 * coloured accuracy and rank. Rows at layout positions 1, 2 and 3 show shared medal icons in place
 * of a number.
 */
package com.jalrolix.timeep.ui.onlinetest.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.RankStudentBean;

import java.util.List;

public class RankStudentAdapter extends BaseQuickAdapter<RankStudentBean, BaseViewHolder> {
    private Drawable rankFirstDrawable;
    private Drawable rankSecondDrawable;
    private Drawable rankThirdDrawable;

    /**
     * The three rank icons are loaded once and shared by all rows. Bounds are set because
     * setCompoundDrawables uses a drawable's current bounds.
     */
    public RankStudentAdapter(List<RankStudentBean> data,Context context) {
        super(R.layout.item_rank_student_detail, data);

        rankFirstDrawable = context.getResources().getDrawable(R.drawable.icon_student_rank_one);
        rankFirstDrawable.setBounds(0, 0, rankFirstDrawable.getIntrinsicWidth(), rankFirstDrawable.getIntrinsicHeight());

        rankSecondDrawable = context.getResources().getDrawable(R.drawable.icon_student_rank_two);
        rankSecondDrawable.setBounds(0, 0, rankSecondDrawable.getIntrinsicWidth(), rankSecondDrawable.getIntrinsicHeight());

        rankThirdDrawable = context.getResources().getDrawable(R.drawable.icon_student_rank_three);
        rankThirdDrawable.setBounds(0, 0, rankThirdDrawable.getIntrinsicWidth(), rankThirdDrawable.getIntrinsicHeight());
    }

    @Override
    protected void convert(BaseViewHolder holder, RankStudentBean rankStudentBean) {
        holder.setText(R.id.tv_student_name, rankStudentBean.getTruename());

        ImageView imgView = holder.getView(R.id.img_header);
        Glide.with(mContext)
                .load(rankStudentBean.getHeadpicture())
                .into(imgView);

        TextView tvRatio = holder.getView(R.id.tv_ratio);
        // Same bands as the question analysis list: below 60, 60 up to 80, and 80 or above. A rate
        // of 59.9 gets the lowest colour.
        if (rankStudentBean.getRightRate() < 60) {
            tvRatio.setTextColor(Color.parseColor("#ff4646"));
        } else if (rankStudentBean.getRightRate()>=60&&rankStudentBean.getRightRate()<80) {
            tvRatio.setTextColor(Color.parseColor("#fda127"));
        }else if (rankStudentBean.getRightRate()>=80) {
            tvRatio.setTextColor(Color.parseColor("#5ad05b"));
        }
        // Truncates the rate, so 89.6 shows as "89%".
        tvRatio.setText((int)rankStudentBean.getRightRate()+"%");

        TextView tvRank = holder.getView(R.id.tv_rank);
        // Layout positions 1 to 3 get a medal and empty text. Every other position clears the icon
        // and shows its number, which matters on a recycled row that earlier held a medal. For
        // example, position 7 shows "7" with no icon.
        if (holder.getLayoutPosition()==1){
            tvRank.setCompoundDrawables(rankFirstDrawable,null,null,null);
            tvRank.setText("");
        }else if (holder.getLayoutPosition()==2){
            tvRank.setCompoundDrawables(rankSecondDrawable,null,null,null);
            tvRank.setText("");
        }else if (holder.getLayoutPosition()==3){
            tvRank.setCompoundDrawables(rankThirdDrawable,null,null,null);
            tvRank.setText("");
        }else {
            tvRank.setCompoundDrawables(null,null,null,null);
            tvRank.setText(String.valueOf(holder.getLayoutPosition()));
        }
    }
}
