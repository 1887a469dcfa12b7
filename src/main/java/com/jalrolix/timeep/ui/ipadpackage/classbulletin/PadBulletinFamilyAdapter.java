/*
 * Renders a sectioned list of class bulletins. Header rows show a year label, and child rows show
 * a notice's URL-decoded title and content, its formatted date, and a new marker while the notice
 * is unread.
 */
package com.jalrolix.timeep.ui.ipadpackage.classbulletin;

import android.text.TextUtils;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.classbulletin.BulletinFamilySection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class PadBulletinFamilyAdapter extends BaseSectionQuickAdapter<BulletinFamilySection, BaseViewHolder> {

    public PadBulletinFamilyAdapter(List<BulletinFamilySection> data) {
        super(R.layout.item_child_bulletin_detail_pad, R.layout.item_bulletin_header_detail_pad, data);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, BulletinFamilySection bulletinSection) {
        // The header value is followed by the year character, so a header "X" is shown as "X 年".
        baseViewHolder.setText(R.id.tv_header, String.format("%s 年", bulletinSection.header));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BulletinFamilySection bulletinSection) {
        // Taps on the row's layout view are reported through the adapter's child click listener.
        baseViewHolder.addOnClickListener(R.id.layout);
        try {
            // URLDecoder turns "+" into a space and %XX escapes into UTF-8 characters. A malformed
            // escape such as "a%2" throws IllegalArgumentException, and both texts then fall back
            // to their raw values, even if the title had already decoded.
            baseViewHolder.setText(R.id.tv_title, URLDecoder.decode(bulletinSection.t.getNoticeTitle(), "UTF-8"));
            baseViewHolder.setText(R.id.tv_content, URLDecoder.decode(bulletinSection.t.getNoticeContent(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            baseViewHolder.setText(R.id.tv_title, bulletinSection.t.getNoticeTitle());
            baseViewHolder.setText(R.id.tv_content, bulletinSection.t.getNoticeContent());
        }
        // An empty or null date leaves tv_time untouched rather than passing it to DateUtil.
        if (!TextUtils.isEmpty(bulletinSection.t.getNoticeDate())) {
            baseViewHolder.setText(R.id.tv_time, DateUtil.transformDate3(bulletinSection.t.getNoticeDate()));
        }

        // An isRead value of 0 marks the notice as unread and shows tv_new. Any other value hides
        // it.
        baseViewHolder.setVisible(R.id.tv_new, bulletinSection.t.getIsRead() == 0);
    }
}
