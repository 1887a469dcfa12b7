/*
 * Binds year sections and notice rows for the teacher bulletin list. Headers show their label with
 * a year suffix; rows show the decoded title, the date, an unread marker, and click targets for
 * the row and its delete icon.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.text.TextUtils;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 移动讲台 首页通知adapter
 */

public class BulletinTeachAdapter extends BaseSectionQuickAdapter<BulletinSection, BaseViewHolder> {

    /**
     * The first layout is for notice rows and the second for section headers.
     */
    public BulletinTeachAdapter(List<BulletinSection> data) {
        super(R.layout.item_bulletin_detail, R.layout.item_bulletin_header_detail, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BulletinSection item) {
        // Appends " 年" to the section's header text, so header "X" shows as "X 年".
        helper.setText(R.id.tv_header, String.format("%s 年", item.header));

    }

    @Override
    protected void convert(BaseViewHolder helper, BulletinSection item) {
        // Registering both the row and the delete icon lets the fragment's child-click listener
        // tell opening from deleting by view id.
        helper.addOnClickListener(R.id.layout);
        try {
            // Titles arrive URL-encoded, and decoding also turns "+" into a space. If decoding
            // throws, the title view keeps its previous text.
            helper.setText(R.id.tv_title, URLDecoder.decode(item.t.getNoticeTitle(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // With no date, the time view is left as it was.
        if (!TextUtils.isEmpty(item.t.getNoticeDate())) {
            helper.setText(R.id.tv_time, DateUtil.transformDate(item.t.getNoticeDate()));
        }
        // The new marker shows only when isRead is 0; any other value hides it.
        helper.setVisible(R.id.tv_new, item.t.getIsRead() == 0);

        helper.addOnClickListener(R.id.img_delete);
    }
}
