/*
 * Builds one full-size, zoomable ImageView page per PicInfo when the ViewPager asks for it, and
 * removes the page when the pager drops it. The page view itself is the key that isViewFromObject
 * matches.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrolix.timeep.bean.PicInfo;
import com.jalrolix.timeep.custom.bigpic.PhotoViewAttacher;

import java.util.List;

/**
 * The big pictures picked on the device, one zoomable page each; a page's view id is its index,
 * so the screen can turn the shown picture.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<PicInfo> list;

	public ViewPagerAdapter(Context context, List<PicInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setId(position);
		PicInfo info = list.get(position);
		byte[] bytes = info.getImageByte();
		// Stored bytes take priority; the file path is read only when no bytes are held.
		if (bytes != null) {
			image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		} else {
			image.setImageBitmap(BitmapFactory.decodeFile(info.getPicPath()));
		}
		// The attacher is created for its effect on the ImageView; no reference to it is kept
		// here.
		new PhotoViewAttacher(image);
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
