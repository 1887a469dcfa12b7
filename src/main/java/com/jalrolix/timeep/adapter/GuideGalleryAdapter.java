/*
 * Feeds a Gallery with one ImageView per SchoolNews item. Views are built in code on first use and
 * reused after that, and Picasso fills each one from the item's trimmed logo URL.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jalrolix.timeep.bean.SchoolNews;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The picture news of the home screen's banner: each news item's logo picture, filling the banner.
 */
@SuppressWarnings("deprecation")
public class GuideGalleryAdapter extends BaseAdapter {
	private Context context;
	private List<SchoolNews> list;

	public GuideGalleryAdapter(Context context, List<SchoolNews> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No layout is inflated, so a recycled convertView is itself the ImageView; scale type and
		// layout params are set only when it is new.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
		}
		String url = list.get(position).getLogoPicture();
		if (url != null && url.trim().length() > 0) {
			Picasso.with(context).load(url.trim()).into(image);
		} else {
			// A reused view may still have a load pending for an earlier item. Cancelling it and
			// clearing the image keeps an old picture off an item that has no logo.
			Picasso.with(context).cancelRequest(image);
			image.setImageDrawable(null);
		}
		return image;
	}
}
