/*
 * Lists online resources, one row per ResourceInfo_Person, showing its trimmed name, type and
 * size. A tap on a row's add button is reported to the OnAddClickerListener set through
 * setOnAddClickerListener, with the row position, the resource ID and the trimmed name.
 */
package com.jalrolix.timeep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.ResourceInfo_Person;

import java.util.List;

/**
 * 添加在线资源的adapter
 */
public class AddOnlineResourcesAdapter extends BaseAdapter {
	Context context;
	List<ResourceInfo_Person> list;
	/**
	 * These fields hold only the views of the row built last, because each getView overwrites
	 * them.
	 */
	private TextView title, type, size;
	private Button btAdd;
	private LayoutInflater mInflater;
	private OnAddClickerListener onAddClickerListener;

	public AddOnlineResourcesAdapter(Context context,
			List<ResourceInfo_Person> list) {
		this.context = context;
		this.list = list;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// IDs are the positions, so they change whenever the list changes.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, which is why the
		// ViewHolder lint warning is suppressed.
		convertView = mInflater.inflate(R.layout.item_addonline_resources,
				parent, false);

		title = (TextView) convertView.findViewById(R.id.item_resources_title);
		type = (TextView) convertView.findViewById(R.id.item_resources_type);
		size = (TextView) convertView.findViewById(R.id.item_resources_size);
		btAdd = (Button) convertView.findViewById(R.id.item_resources_del);

		final ResourceInfo_Person info_Person = list.get(position);
		final String resourceName = info_Person.getResourceName().trim();
		String resourceTypeName = info_Person.getResourceTypeName().trim();
		String resourceSize = info_Person.getResourceSize().trim();
		title.setText(resourceName);
		type.setText(resourceTypeName);
		size.setText(resourceSize);
		// The listener must be set before any add button is tapped, since the click calls it
		// without a null check. The ID and name are read from the row's item at click time.
		btAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final int resourceId = info_Person.getResourceId();
				final String name = info_Person.getResourceName().trim();
				onAddClickerListener.onAddClicker(position, resourceId, name);
			}
		});
		return convertView;
	}

	public OnAddClickerListener getOnAddClickerListener() {
		return onAddClickerListener;
	}

	public void setOnAddClickerListener(
			OnAddClickerListener onAddClickerListener) {
		this.onAddClickerListener = onAddClickerListener;
	}

	public interface OnAddClickerListener {
		public void onAddClicker(int position, int resourceId, String name);
	}
}
