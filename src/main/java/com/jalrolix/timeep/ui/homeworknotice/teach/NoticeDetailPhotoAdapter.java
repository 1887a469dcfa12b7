/*
 * Treats each String in the list as an image address that convert hands to Glide, which loads it
 * into the row's image view. The constructor stores the given Context in mContext because
 * Glide.with reads it there on every bind.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.content.Context;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The pictures attached to a homework notice, one per row.
 */
public class NoticeDetailPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NoticeDetailPhotoAdapter(Context context, List<String> data) {
        super(R.layout.item_image_adapter_detail, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        ImageView imageView = helper.getView(R.id.image);
        Glide.with(mContext).load(url).into(imageView);
    }
}
