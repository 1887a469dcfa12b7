/*
 * Presents two lists as one: positions below list.size() come from list and the rest from
 * onlineList. Each row inflates subject_item and shows the map's "nr" value, with a prefix for
 * online tasks and day after it when day is set.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;

import java.util.List;
import java.util.Map;

/**
 * A day's homework: the written tasks (list) and then the online ones (onlineList), each row the
 * task's text ("nr") with the day it was given.
 */
public class JrzyInfoAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> list;
	private List<Map<String, Object>> onlineList;
	private String day;

	public JrzyInfoAdapter(Context context, List<Map<String, Object>> list, List<Map<String, Object>> onlineList,
			String day) {
		this.context = context;
		this.list = list;
		this.onlineList = onlineList;
		this.day = day;
	}

	@Override
	public int getCount() {
		return list.size() + onlineList.size();
	}

	@Override
	public Object getItem(int position) {
		// With 2 written and 3 online tasks, position 3 maps to onlineList index 1.
		return position < list.size() ? list.get(position) : onlineList.get(position - list.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subject_item, parent, false);
		}
		Map<String, Object> row = (Map<String, Object>) getItem(position);
		// A missing "nr" key shows as "null" through string concatenation, and a null day adds
		// nothing.
		String text = (position < list.size() ? "" : "[在线] ") + row.get("nr") + (day == null ? "" : "  " + day);
		((TextView) convertView.findViewById(R.id.send_txt1)).setText(text);
		return convertView;
	}
}
