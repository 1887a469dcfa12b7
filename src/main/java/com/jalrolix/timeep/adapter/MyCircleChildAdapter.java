/*
 * Builds a grid of circle members like the roster grid. Each PhoneCircleUser cell inflates
 * my_circle_girdview_item once, shows the real name, and loads the head picture with Picasso at
 * 50×50 from the trimmed URL.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.PhoneCircleUser;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The members of a circle in a grid: head picture and name.
 */
public class MyCircleChildAdapter extends BaseAdapter {
	private Context context;
	private List<PhoneCircleUser> list;

	public MyCircleChildAdapter(Context context, List<PhoneCircleUser> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_circle_girdview_item, parent, false);
		}
		PhoneCircleUser user = list.get(position);
		((TextView) convertView.findViewById(R.id.circle_user_name)).setText(user.getTrueName());
		ImageView img = (ImageView) convertView.findViewById(R.id.circle_user_img);
		String url = user.getHeadPicture();
		// Only a URL with non-space text is loaded; a URL of " " leaves the cell empty.
		if (url != null && url.trim().length() > 0) {
			Picasso.with(context).load(url.trim()).resize(50, 50).into(img);
		} else {
			// Clears any pending load and any picture left from the member the reused cell showed
			// before, so the cell stays blank.
			Picasso.with(context).cancelRequest(img);
			img.setImageDrawable(null);
		}
		return convertView;
	}
}
