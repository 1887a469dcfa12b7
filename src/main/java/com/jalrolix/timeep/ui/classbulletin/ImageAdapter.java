/*
 * Shows a list of image URLs, loading each into its cell with Glide; tapping an image opens
 * PadBigPictureActivity with that image's URL.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.view.View;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImageAdapter extends  BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * Each string in the list is an image URL.
     */
    public ImageAdapter(List<String> data) {
        super(R.layout.item_image_adapter_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String imageUrl) {
        final ImageView imageView= (ImageView) baseViewHolder.getConvertView().findViewById(R.id.image);
        Glide.with(mContext).load(imageUrl).into(imageView);

        // The listener is set on every bind and replaces the one from the cell's previous URL, so
        // a recycled cell opens its current image.
        imageView.setOnClickListener(v -> PadBigPictureActivity.start(baseViewHolder.itemView.getContext(),imageUrl));
    }
}
