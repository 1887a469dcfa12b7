/*
 * Feeds subject names to a list or spinner, one TextView row per SubjectInfo in list order. A
 * layout id passed to the three-argument constructor replaces the default subject_item layout.
 * Either layout must contain send_txt1, which shows the trimmed subject name.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.SubjectInfo;

import java.util.List;

public class SubjectAdapter extends BaseAdapter {
	private Context context;
	private List<SubjectInfo> list;
	private LayoutInflater mInflater;
	/**
	 * Stays 0 unless the three-argument constructor sets it; getView uses it only when it is
	 * greater than zero.
	 */
	private int resLayoutId = 0;

	public SubjectAdapter(Context context, List<SubjectInfo> list) {
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public SubjectAdapter(Context context, List<SubjectInfo> list,
			int resLayoutId) {
		this(context, list);
		this.resLayoutId = resLayoutId;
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
	public View getView(int position, View cover, ViewGroup parent) {
		// A new row is inflated on every call and cover is never reused, so no ViewHolder is kept.
		// Because it inflates with a null root, the layout root's own layout_ parameters are not
		// applied.
		View view;
		if (resLayoutId > 0) {
			view = mInflater.inflate(resLayoutId, null);
			TextView txt = (TextView) view.findViewById(R.id.send_txt1);
			SubjectInfo sub = list.get(position);
			String txt_str = sub.getSubjectName().trim();
			txt.setText(txt_str);
		} else {
			view = mInflater.inflate(R.layout.subject_item, null);
			TextView txt = (TextView) view.findViewById(R.id.send_txt1);
			SubjectInfo sub = list.get(position);
			String txt_str = sub.getSubjectName().trim();
			txt.setText(txt_str);
		}
		return view;
	}

}
