/*
 * Fills one row of the activity list from an AcitionsObj: title, a status tag chosen by
 * act_status, the joined badge, the new-item red dot, counts, organizer, start and end dates, and
 * the logo loaded with Glide. Rows are recycled, so any view this code leaves unset keeps what a
 * previous item gave it.
 */
package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.AcitionsObj;

import java.util.List;

public class PadAcitivityAdapter extends BaseQuickAdapter<AcitionsObj,BaseViewHolder> {

    public PadAcitivityAdapter(int layoutResId, List<AcitionsObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AcitionsObj item) {
        helper.setText(R.id.tv_action_title,item.getTitle());
        ImageView tvTag = (ImageView) helper.getView(R.id.tv_action_tag);
            // Statuses 0, 1 and 2 each pick a tag image; any other value leaves the tag as the
            // recycled row had it.
            if (item.getAct_status() == 0) {
                tvTag.setBackgroundResource(R.mipmap.icon_yijieshu);
            }
            else if (item.getAct_status() == 1) {
                tvTag.setBackgroundResource(R.mipmap.icon_jinxingz);
            }
            else if (item.getAct_status() == 2) {
                tvTag.setBackgroundResource(R.mipmap.icon_weikaishi);
            }


        // The red dot hidden here is set again by the isNew check below, so its final visibility
        // depends only on isNew.
        if (item.getIsJoined() == 1){
            ImageView imgJoin = (ImageView) helper.getView(R.id.img_join);
            imgJoin.setVisibility(View.VISIBLE);
            ImageView imgNew = (ImageView) helper.getView(R.id.iv_red_circle);
            imgNew.setVisibility(View.GONE);
        }else {
            ImageView imgJoin = (ImageView) helper.getView(R.id.img_join);
            imgJoin.setVisibility(View.GONE);
        }

        ImageView imgNew = (ImageView) helper.getView(R.id.iv_red_circle);
        // An isNew of 0 shows the red dot; any other value hides it.
        imgNew.setVisibility(item.getIsNew() == 0 ?  View.VISIBLE : View.GONE);

        helper.setText(R.id.tv_join_count,String.format("参加人数：%s",item.getJoinCount()));
        helper.setText(R.id.tv_total,String.format("作品数：%s",item.getTotal()));
        helper.setText(R.id.tv_host,"主办单位："+item.getOrganizationName());

        // Each '-' becomes '.', so a yyyy-MM-dd string is shown as yyyy.MM.dd.
        helper.setText(R.id.tv_action_begin_date,item.getActStartDate().replace("-","."));
        helper.setText(R.id.tv_action_end_date,item.getEventFinishedTime().replace("-","."));

        ImageView imgLogo = (ImageView) helper.getView(R.id.img_action);

        // The logo loads only for a non-empty URL. Otherwise the default logo replaces the recycled
        // view's previous image.
        if (!TextUtils.isEmpty(item.getLogoPicture())) {
            // The error image stands in when the URL fails to load.
            Glide.with(helper.itemView.getContext()).load(item.getLogoPicture()).error(R.mipmap.sdeb_logo).into(imgLogo);
        } else {
            Glide.with(helper.itemView.getContext()).load((String) null).error(R.mipmap.sdeb_logo).into(imgLogo);
        }

    }
}
