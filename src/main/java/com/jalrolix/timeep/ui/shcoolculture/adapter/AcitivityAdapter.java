/*
 * Fills a list row for each activity entry from the AcitionsObj getters, and the adapter keeps no
 * state of its own. The row shows the title and a status tag whose text and background follow the
 * numeric status. It also shows a joined badge, a red dot for new items, participant and work
 * counts, the organizer, start and end dates, and a logo loaded through Glide.
 */
package com.jalrolix.timeep.ui.shcoolculture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.AcitionsObj;

import java.util.List;

/**
 * 活动
 */
public class AcitivityAdapter extends BaseQuickAdapter<AcitionsObj, BaseViewHolder> {


    public AcitivityAdapter(int layoutResId, List<AcitionsObj> data) {

        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, AcitionsObj acitionObj) {
        baseViewHolder.setText(R.id.tv_action_title, acitionObj.getTitle());
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_action_tag);
        //0=已结束，1=进行中，2=未开始
        if (acitionObj.getAct_status() == 0) {
            textView.setBackgroundResource(R.drawable.ic_book_tag_gray);
            baseViewHolder.setText(R.id.tv_action_tag, "已结束");
        } else if (acitionObj.getAct_status() == 1) {
            textView.setBackgroundResource(R.drawable.ic_book_tag_green);
            baseViewHolder.setText(R.id.tv_action_tag, "进行中");
        } else if (acitionObj.getAct_status() == 2) {
            textView.setBackgroundResource(R.drawable.ic_book_tag_gray);
            baseViewHolder.setText(R.id.tv_action_tag, "未开始");
        }

        //参与活动
        if (acitionObj.getIsJoined() == 1) {
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.img_join);
            imageView.setVisibility(View.VISIBLE);
            ImageView imageView1 = (ImageView) baseViewHolder.getView(R.id.iv_red_circle);
            imageView1.setVisibility(View.GONE);
        } else {
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.img_join);
            imageView.setVisibility(View.GONE);
        }
        //是否新增或者更新
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_red_circle);
        // The red dot shows when getIsNew() is 0 and is hidden for any other value, for example 1.
        imageView.setVisibility(acitionObj.getIsNew() == 0 ? View.VISIBLE : View.GONE);

        // %s formats the count as text, so a count of 12 reads 参加人数:12.
        baseViewHolder.setText(R.id.tv_join_count, String.format("参加人数:%s", acitionObj.getJoinCount()));
        baseViewHolder.setText(R.id.tv_total, String.format("作品数:%s", acitionObj.getTotal()));
        baseViewHolder.setText(R.id.tv_host, "主办单位: " + acitionObj.getOrganizationName());
        baseViewHolder.setText(R.id.tv_action_begin_date, acitionObj.getActStartDate());
        baseViewHolder.setText(R.id.tv_action_end_date,acitionObj.getEventFinishedTime());

        ImageView ivBook = (ImageView) baseViewHolder.getView(R.id.img_action);
        // The logo is loaded only for a non-empty URL; otherwise the image view is cleared.
        if (acitionObj!=null&&acitionObj.getLogoPicture()!=null&&!acitionObj.getLogoPicture().isEmpty()){
            Glide.with(baseViewHolder.itemView.getContext()).load(acitionObj.getLogoPicture()).into(ivBook);
        } else {
            // Loading a null model still goes through Glide, which clears any image a recycled row
            // held from an earlier entry.
            Glide.with(baseViewHolder.itemView.getContext()).load((String) null).into(ivBook);
        }
    }
}
