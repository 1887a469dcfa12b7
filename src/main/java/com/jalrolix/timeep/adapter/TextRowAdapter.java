package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;

import java.util.List;

/**
 * Rows of one text each (the subject_item row), for the pick lists and spinners of the forms; the
 * subclass says which text an item shows.
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	public TextRowAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	protected abstract CharSequence text(T item);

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
			convertView = LayoutInflater.from(context).inflate(R.layout.subject_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.send_txt1)).setText(text(list.get(position)));
		return convertView;
	}
}
