/*
 * Shows each SectionInfo's getSectionName in a row inflated from layoutId. layoutId defaults to
 * subject_item and is replaced only by the three-argument constructor.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.SectionInfo;

import java.util.List;

/**
 * The school stage (学段) spinner of the textbook query: stage names.
 */
public class XdSpinnerAdapter extends BaseAdapter {
	private Context context;
	private List<SectionInfo> list;
	private int layoutId = R.layout.subject_item;

	public XdSpinnerAdapter(Context context, List<SectionInfo> list) {
		this.context = context;
		this.list = list;
	}

	/** rows from layoutId, whose TextView send_txt1 shows the name */
	public XdSpinnerAdapter(Context context, List<SectionInfo> list, int layoutId) {
		this(context, list);
		// Runs after the two-argument constructor has finished, so the default subject_item is
		// overwritten.
		this.layoutId = layoutId;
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
		// Inflates a new row on every call, without a parent; convertView is not reused.
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		((TextView) view.findViewById(R.id.send_txt1)).setText(list.get(position).getSectionName());
		return view;
	}
}
