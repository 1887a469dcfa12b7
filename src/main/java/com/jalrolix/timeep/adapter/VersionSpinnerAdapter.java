/*
 * Supplies version names to a spinner or list, one TextView row per VersionInfo in list order,
 * with the name shown untrimmed. The three-argument constructor can swap in another layout, which,
 * like the default subject_item, must hold send_txt1.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.VersionInfo;

import java.util.List;

public class VersionSpinnerAdapter extends BaseAdapter {
	private Context context;
	private List<VersionInfo> list;
	private LayoutInflater mInflater;
	/**
	 * Stays 0 unless the three-argument constructor sets it; only positive values replace the
	 * default layout.
	 */
	private int resLayoutId = 0;

	public VersionSpinnerAdapter(Context context, List<VersionInfo> list) {
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public VersionSpinnerAdapter(Context context, List<VersionInfo> list,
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
		// Inflates a fresh row on every call without reusing cover, so each row costs one inflate
		// and one findViewById.
		View view;
		if (resLayoutId > 0) {
			view = mInflater.inflate(resLayoutId, null);
			TextView txt = (TextView) view.findViewById(R.id.send_txt1);
			VersionInfo sub = list.get(position);
			txt.setText(sub.getVersionName());
		} else {
			view = mInflater.inflate(R.layout.subject_item, null);
			TextView txt = (TextView) view.findViewById(R.id.send_txt1);
			VersionInfo sub = list.get(position);
			txt.setText(sub.getVersionName());
		}
		return view;
	}
}
