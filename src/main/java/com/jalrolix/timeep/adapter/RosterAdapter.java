/*
 * Binds rows held as maps to my_circle_girdview_item views. The String under key bt goes to the
 * name TextView and the Drawable under key tb goes to the ImageView. Reused rows are refilled in
 * place.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;

import java.util.List;
import java.util.Map;

/**
 * The roster list: each row a picture ("tb", a Drawable) and a name ("bt").
 */
public class RosterAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> list;

	public RosterAdapter(Context context, List<Map<String, Object>> list) {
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
		// The casts expect exactly these types. A value of another type under bt or tb throws
		// ClassCastException, while a missing key gives null, which leaves the text empty or
		// clears the image.
		Map<String, Object> row = list.get(position);
		((TextView) convertView.findViewById(R.id.circle_user_name)).setText((String) row.get("bt"));
		((ImageView) convertView.findViewById(R.id.circle_user_img)).setImageDrawable((Drawable) row.get("tb"));
		return convertView;
	}
}
