/*
 * Lists plain strings in subject_item rows. The row text comes from rowText so that a subclass can
 * change it, and KnowledgeEndAdapter overrides it to drop the arrow.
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

/**
 * A level of the knowledge tree whose entries open a further level: each row is the entry's name
 * with a "›" after it.
 */
public class KnowledgeContinueAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public KnowledgeContinueAdapter(Context context, List<String> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.subject_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.send_txt1)).setText(rowText(list.get(position)));
		return convertView;
	}

	/**
	 * getView calls this for every row, new or reused; "Algebra" becomes "Algebra  ›", with two
	 * spaces before the arrow.
	 */
	protected CharSequence rowText(String name) {
		return name + "  ›";
	}
}
