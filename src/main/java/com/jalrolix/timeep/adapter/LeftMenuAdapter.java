/*
 * Shows each LeftMenuModule's name in a leftmenu_list_item row that is inflated once and reused
 * after that.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.LeftMenuModule;

import java.util.List;

/**
 * The modules the user picked for the left menu, one row each with the module's name.
 */
public class LeftMenuAdapter extends BaseAdapter {
	private Context context;
	private List<LeftMenuModule> list;

	public LeftMenuAdapter(Context context, List<LeftMenuModule> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only swaps the reference, so the list view shows the new modules after notifyDataSetChanged
	 * is called. A null list makes getCount throw.
	 */
	public void setList(List<LeftMenuModule> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Reads the current list on each call, so the count follows setList.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.leftmenu_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.modeuleNameTxt)).setText(list.get(position).getName());
		return convertView;
	}
}
