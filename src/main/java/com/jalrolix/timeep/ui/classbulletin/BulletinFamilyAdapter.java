package com.jalrolix.timeep.ui.classbulletin;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * Each row is either a year header or a notice, and each kind has its own layout.
 */
public class BulletinFamilyAdapter extends BaseSectionQuickAdapter<BulletinFamilySection, BaseViewHolder> {


    public BulletinFamilyAdapter(List<BulletinFamilySection> data) {
        super(R.layout.item_child_bulletin_detail, R.layout.item_bulletin_header_detail, data);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, BulletinFamilySection bulletinSection) {
        // header holds the year string, and an empty year still shows the 年 suffix.
        baseViewHolder.setText(R.id.tv_header, String.format("%s 年", bulletinSection.header));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,
                           BulletinFamilySection bulletinSection) {
        // Passes taps on R.id.layout to the activity's OnItemChildClickListener.
        baseViewHolder.addOnClickListener(R.id.layout);
        try {
            // Titles arrive URL-encoded. If decoding fails, the title is left unset.
            baseViewHolder.setText(R.id.tv_title, URLDecoder.decode(bulletinSection.t.getNoticeTitle(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        baseViewHolder.setText(R.id.tv_time, DateUtil.transformDate(bulletinSection.t.getNoticeDate()));
        // The "new" badge shows only while isRead is 0.
        baseViewHolder.setVisible(R.id.tv_new, bulletinSection.t.getIsRead() == 0);
    }

}
