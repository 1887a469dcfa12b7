/*
 * Lists RealClassInfo entries. The count and items come straight from the constructor's list, and
 * each row inflates bj_item once, reuses convertView after that, and sets bj_name to the class
 * name.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.RealClassInfo;

import java.util.List;

/**
 * The classes of the logged-in user, one row each, on the class selection screen.
 */
public class BjselectorAdapter extends BaseAdapter {
	private Context context;
	private List<RealClassInfo> list;

	public BjselectorAdapter(Context context, List<RealClassInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Reads the caller's list itself, so changes to it appear once the adapter is told the
		// data changed.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bj_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.bj_name)).setText(list.get(position).getClassName());
		return convertView;
	}
}
