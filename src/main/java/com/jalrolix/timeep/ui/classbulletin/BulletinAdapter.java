/*
 * Binds a sectioned list of class notices: header rows show a year label and child rows show one
 * notice's decoded title, formatted date and an unread marker. Each row is a BulletinSection,
 * whose header field feeds convertHead and whose t field holds the notice used by convert.
 */
package com.jalrolix.timeep.ui.classbulletin;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 班级公告详情列表适配器
 */

public class BulletinAdapter extends BaseSectionQuickAdapter<BulletinSection, BaseViewHolder> {

    /**
     * The item layout is passed first and the section header layout second, the order the
     * superclass expects.
     */
    public BulletinAdapter(List<BulletinSection> data) {
        super(R.layout.item_child_bulletin_detail, R.layout.item_bulletin_header_detail, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BulletinSection item) {
        // The header text is the section header followed by the year character, e.g. "2019"
        // becomes "2019 年".
        helper.setText(R.id.tv_header, String.format("%s 年", item.header));
    }

    @Override
    protected void convert(BaseViewHolder helper, BulletinSection item) {

        // Clicks on the whole row container are reported through the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.layout);
        try {
            // The title is stored URL-encoded; UTF-8 is a charset every Java platform supports, so
            // the catch only logs.
            helper.setText(R.id.tv_title, URLDecoder.decode(item.t.getNoticeTitle(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_time, DateUtil.transformDate(item.t.getNoticeDate()));
        // An isRead of 0 shows the "new" badge; any other value hides it.
        helper.setVisible(R.id.tv_new, item.t.getIsRead() == 0);
    }

}
