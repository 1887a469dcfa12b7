/*
 * Binds ResourceInfo_Person items to item_classresources rows and reports the add and download
 * buttons through two listeners. While binding, getView checks whether the resource's file already
 * lies in WebConfig.SD_RES and picks the download button's label from the answer. It also records
 * that answer in positionSet, which getPositionSet hands out as the live set itself.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.ResourceInfo_Person;
import com.jalrolix.timeep.utils.WebConfig;

import java.io.File;
import java.util.HashSet;
import java.util.List;

/**
 * The teacher's own resources: name, type and size, an add button and a download button (查看 for a
 * file already in WebConfig.SD_RES; getPositionSet holds the positions of those rows, of the rows
 * bound so far).
 */
public class PersonalResourcesAdapter extends BaseAdapter {
	private Context context;
	private List<ResourceInfo_Person> list;
	/**
	 * Follows the most recent bind of each position: a position is added when its file was found
	 * and removed when it was not.
	 */
	private HashSet<Integer> positionSet = new HashSet<Integer>();
	private OnAddClickerListener onAddClickerListener;
	private OnDownClickerListener onDownClickerListener;

	public PersonalResourcesAdapter(Context context, List<ResourceInfo_Person> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classresources, parent, false);
		}
		final ResourceInfo_Person info = list.get(position);
		((TextView) convertView.findViewById(R.id.item_resources_title)).setText(info.getResourceName());
		((TextView) convertView.findViewById(R.id.item_resources_type)).setText(info.getResourceTypeName());
		((TextView) convertView.findViewById(R.id.item_resources_size)).setText(info.getResourceSize());
		Button add = (Button) convertView.findViewById(R.id.item_resources_del);
		add.setText("添加");
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAddClickerListener.onAddClicker(position, info.getResourceId());
			}
		});
		Button down = (Button) convertView.findViewById(R.id.item_resources_download);
		String url = info.getResourceURL();
		// The file name is the part of the URL after its last slash, so a URL ending in
		// /docs/a.pdf is looked for as a.pdf. Without a slash, lastIndexOf gives -1 and the whole
		// URL is the name. An empty or null URL counts as not on disk, and the file system is not
		// touched.
		boolean onDisk = !TextUtils.isEmpty(url)
				&& new File(WebConfig.SD_RES, url.substring(url.lastIndexOf("/") + 1)).exists();
		// Both branches are needed because the same position can be rebound after its file has
		// appeared or been deleted.
		if (onDisk) {
			positionSet.add(position);
		} else {
			positionSet.remove(position);
		}
		down.setText(onDisk ? "查看" : "下载");
		down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener gets the resource's URL as stored, not the local file path. It is
				// called without a null check, so it has to be set before a tap.
				onDownClickerListener.onDownClicker(position, info.getResourceId(), info.getResourceURL());
			}
		});
		return convertView;
	}

	public HashSet<Integer> getPositionSet() {
		return positionSet;
	}

	public void setOnAddClickerListener(OnAddClickerListener onAddClickerListener) {
		this.onAddClickerListener = onAddClickerListener;
	}

	public void setOnDownClickerListener(OnDownClickerListener onDownClickerListener) {
		this.onDownClickerListener = onDownClickerListener;
	}

	public interface OnAddClickerListener {
		void onAddClicker(int position, int resourceId);
	}

	public interface OnDownClickerListener {
		void onDownClicker(int position, int resourceId, String downloadURL);
	}
}
