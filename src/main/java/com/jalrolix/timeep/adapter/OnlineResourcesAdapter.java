/*
 * Binds ClassroomInfoResource items to item_addonline_resources rows, showing name, type and size.
 * A tap on the row's button goes to the one listener set through setOnDelClickerListener. The
 * handler is replaced on each bind, so a recycled row reports the resource now at its position.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.ClassroomInfoResource;

import java.util.List;

/**
 * The resources of an online classroom: name, type and size, with a button that takes the
 * resource out of the classroom (reported to OnDelClickerListener).
 */
public class OnlineResourcesAdapter extends BaseAdapter {
	private Context context;
	private List<ClassroomInfoResource> list;
	private OnDelClickerListener onDelClickerListener;

	public OnlineResourcesAdapter(Context context, List<ClassroomInfoResource> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_addonline_resources, parent, false);
		}
		final ClassroomInfoResource info = list.get(position);
		((TextView) convertView.findViewById(R.id.item_resources_title)).setText(info.getResourceName());
		((TextView) convertView.findViewById(R.id.item_resources_type)).setText(info.getResourceTypeName());
		((TextView) convertView.findViewById(R.id.item_resources_size)).setText(info.getResourceSize());
		// OrgResourcesAdapter uses the same layout and button id but leaves the label as the
		// layout has it; here the label is set to 删除 on every bind.
		Button del = (Button) convertView.findViewById(R.id.item_resources_del);
		del.setText("删除");
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes resourceFlag and applicationId, not a resource id. The listener has to be
				// set before a tap, as it is called without a null check.
				onDelClickerListener.onDelClicker(position, info.getResourceFlag(), info.getApplicationId());
			}
		});
		return convertView;
	}

	public void setOnDelClickerListener(OnDelClickerListener onDelClickerListener) {
		this.onDelClickerListener = onDelClickerListener;
	}

	public interface OnDelClickerListener {
		void onDelClicker(int position, int resourceFlag, int applicationId);
	}
}
