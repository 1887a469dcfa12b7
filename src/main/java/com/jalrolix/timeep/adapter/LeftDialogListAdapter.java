/*
 * Shows every LeftMenuModule as a leftmenudialog_item row whose text and check box are held in a
 * LeftDialogViewHolder set as the row's tag. On each bind the holder gets the module's id, its
 * name, and a checked state that is true only when leftable equals 1. getList hands back the
 * backing list.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.LeftMenuModule;
import com.jalrolix.timeep.custom.view.LeftDialogViewHolder;

import java.util.List;

/**
 * All visible modules with a check box each; checked ones (leftable 1) show in the left menu.
 * Each row's tag is its LeftDialogViewHolder.
 */
public class LeftDialogListAdapter extends BaseAdapter {
	private Context context;
	private List<LeftMenuModule> list;

	public LeftDialogListAdapter(Context context, List<LeftMenuModule> list) {
		this.context = context;
		this.list = list;
	}

	public List<LeftMenuModule> getList() {
		return list;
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
		LeftDialogViewHolder holder;
		// The holder is created only with a new row, and reused rows find it through getTag, so
		// the tag must be a LeftDialogViewHolder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.leftmenudialog_item, parent, false);
			holder = new LeftDialogViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		} else {
			holder = (LeftDialogViewHolder) convertView.getTag();
		}
		LeftMenuModule module = list.get(position);
		// The holder fields are rewritten on every bind because a recycled row may have shown
		// another module.
		holder.id = module.getId();
		holder.tv.setText(module.getName());
		holder.isSelected = module.getLeftable() == 1;
		holder.cb.setChecked(holder.isSelected);
		return convertView;
	}
}
