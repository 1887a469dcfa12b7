/*
 * Binds ResourceInfo_Org items to item_addonline_resources rows with name, type and size, and
 * turns a tap on the row's button into an onaddClicker callback. The layout's item_resources_del
 * button serves as the add button and keeps whatever label the layout gives it.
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
import com.jalrolix.timeep.bean.ResourceInfo_Org;

import java.util.List;

/**
 * The school's resources: name, type and size, with a button that adds the resource (reported to
 * OnaddClickerListener with its id and name).
 */
public class OrgResourcesAdapter extends BaseAdapter {
	private Context context;
	private List<ResourceInfo_Org> list;
	private OnaddClickerListener onaddClickerListener;

	public OrgResourcesAdapter(Context context, List<ResourceInfo_Org> list) {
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
		// Final so the click handler made below reports this item. The handler is rebuilt on each
		// bind, so a recycled row reports the resource it now shows.
		final ResourceInfo_Org info = list.get(position);
		((TextView) convertView.findViewById(R.id.item_resources_title)).setText(info.getResourceName());
		((TextView) convertView.findViewById(R.id.item_resources_type)).setText(info.getResourceTypeName());
		((TextView) convertView.findViewById(R.id.item_resources_size)).setText(info.getResourceSize());
		Button add = (Button) convertView.findViewById(R.id.item_resources_del);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the delete callback of OnlineResourcesAdapter, a tap before
				// setOnaddClickerListener has been called is ignored.
				if (onaddClickerListener != null) {
					onaddClickerListener.onaddClicker(position, info.getResourceId(), info.getResourceName());
				}
			}
		});
		return convertView;
	}

	public void setOnaddClickerListener(OnaddClickerListener onaddClickerListener) {
		this.onaddClickerListener = onaddClickerListener;
	}

	/**
	 * position is the row index; resourceId and name come from the item bound at that position.
	 */
	public interface OnaddClickerListener {
		void onaddClicker(int position, int resourceId, String name);
	}
}
