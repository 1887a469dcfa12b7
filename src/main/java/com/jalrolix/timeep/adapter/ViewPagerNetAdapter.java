/*
 * Creates one ImageView page per entry of urls and loads it with Picasso in two steps: first the
 * thumbnail at the same index, then the full picture. loadBig runs once the thumbnail load ends,
 * whether it succeeded or failed, or at once when there is no thumbnail. The pinch-zoom attacher
 * is added only after the full picture has arrived.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrolix.timeep.custom.bigpic.PhotoViewAttacher;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * The big pictures of a post, loaded from the server, one zoomable page each; while the picture
 * loads, its thumbnail (when given) is shown. A page's view id is its index.
 */
public class ViewPagerNetAdapter extends PagerAdapter {
	private Context context;
	private String[] urls;
	private String[] smallUrls;

	public ViewPagerNetAdapter(Context context, String[] urls, String[] smallUrls) {
		this.context = context;
		this.urls = urls;
		this.smallUrls = smallUrls;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final ImageView image = new ImageView(context);
		image.setId(position);
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// smallUrls may be null or shorter than urls; pages past its end go straight to the full
		// picture.
		if (smallUrls != null && position < smallUrls.length) {
			Picasso.with(context).load(smallUrls[position]).into(image, new Callback() {
				@Override
				public void onSuccess() {
					loadBig(image, position);
				}

				@Override
				public void onError() {
					loadBig(image, position);
				}
			});
		} else {
			loadBig(image, position);
		}
		return image;
	}

	private void loadBig(final ImageView image, int position) {
		// Whatever the view currently shows, the thumbnail if it loaded, stays on screen as the
		// placeholder while the full picture loads.
		Picasso.with(context).load(urls[position]).placeholder(image.getDrawable()).into(image, new Callback() {
			@Override
			public void onSuccess() {
				new PhotoViewAttacher(image);
			}

			@Override
			public void onError() {
			}
		});
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
