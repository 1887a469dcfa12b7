/*
 * Renders comment rows with the commenter name, avatar, URL-decoded content shown with emoji and
 * HTML images, and a relative date. The constructor picks a phone or pad layout. The pad flag it
 * sets also decides which date formatter convert uses.
 */
package com.jalrolix.timeep.ui.shcoolculture.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.CommonsObj;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.HtmlImageGetter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class CommonsAdapter extends BaseQuickAdapter<CommonsObj,BaseViewHolder> {
    /**
     * Stays false for the one-argument constructor, so only the pad constructor switches the date
     * to getDisTime2.
     */
    private boolean ispad;

    public CommonsAdapter(List<CommonsObj> mAcWrtingObs) {
        super(R.layout.item_common_detail, mAcWrtingObs);
    }

    public CommonsAdapter(List<CommonsObj> mAcWrtingObs, boolean ispad) {
        super(R.layout.item_common_detail_pad, mAcWrtingObs);
        this.ispad=ispad;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommonsObj commonsObj) {
        ImageView imgHeader = (ImageView) baseViewHolder.getView(R.id.img_common_header);
        EmojiTextView  mContent = (EmojiTextView ) baseViewHolder.getView(R.id.tv_content);

        baseViewHolder.setText(R.id.tv_common_name, commonsObj.getCommonName());
        if (TextUtils.isEmpty(commonsObj.getContent())){
            baseViewHolder.setText(R.id.tv_content,"");
        }else {
            try {
                // Content is URL-decoded as UTF-8 first, so "a+b%21" becomes "a b!" before the
                // emoji and HTML image spans are built.
                mContent.setText(mContent.getEmojiCharSequence(URLDecoder.decode(commonsObj.getContent(), "utf-8"), new HtmlImageGetter(mContent)));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The default avatar is shown when the URL fails to load.
        Glide.with(mContext).load(commonsObj.getCommonUrl()).error(R.mipmap.icon_default_avatar).into(imgHeader);
        if (ispad){
            baseViewHolder.setText(R.id.tv_date, DateUtil.getDisTime2(DateUtil.transformDateWithSecond(commonsObj.getCommenDate())));

        }else {
        baseViewHolder.setText(R.id.tv_date, DateUtil.getDisTime(DateUtil.transformDateWithSecond(commonsObj.getCommenDate())));}
        // Long presses on the row's content view reach the adapter's child long-click listener.
        baseViewHolder.addOnLongClickListener(R.id.content);
    }
}
