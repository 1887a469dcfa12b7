/*
 * Shows each PicInfo as a square thumbnail. getView reuses a recycled ImageView and decodes the
 * picture from its stored bytes or, when there are none, from its file path.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalrolix.timeep.bean.PicInfo;

import java.util.List;

/**
 * The pictures added to a form, one square thumbnail each, made from the picture's compressed
 * bytes.
 */
public class PicAdapter extends BaseAdapter {
	private Context context;
	private List<PicInfo> list;

	public PicAdapter(Context context, List<PicInfo> list) {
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
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			// Converts 80 dp to pixels: 160 at density 2.0, and 106 at density 1.33, because the
			// cast drops the fraction.
			int side = (int) (80 * context.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(side, side));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// The picture is decoded again on every bind, recycled rows included.
		byte[] bytes = list.get(position).getImageByte();
		if (bytes != null) {
			image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		} else {
			image.setImageBitmap(BitmapFactory.decodeFile(list.get(position).getPicPath()));
		}
		return image;
	}
}
