/*
 * Binds ResourceInfo_Org items to item_classresources rows, hides the row's delete button and
 * reports download taps with the resource id and URL. On each bind the private onDisk check looks
 * for the resource's file in WebConfig.SD_RES. The button's label is set from the answer, and
 * positionSet is updated to match.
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
import com.jalrolix.timeep.bean.ResourceInfo_Org;
import com.jalrolix.timeep.utils.WebConfig;

import java.io.File;
import java.util.HashSet;
import java.util.List;

/**
 * The school's resources with a download button, which reads 查看 for a file already in
 * WebConfig.SD_RES; getPositionSet holds the positions of those rows (of the rows bound so far).
 */
public class SchoolResourcesAdapter extends BaseAdapter {
	private Context context;
	private List<ResourceInfo_Org> list;
	private HashSet<Integer> positionSet = new HashSet<Integer>();
	private OnDownloadClickerListener onDownloadClickerListener;

	public SchoolResourcesAdapter(Context context, List<ResourceInfo_Org> list) {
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
		final ResourceInfo_Org info = list.get(position);
		((TextView) convertView.findViewById(R.id.item_resources_title)).setText(info.getResourceName());
		((TextView) convertView.findViewById(R.id.item_resources_type)).setText(info.getResourceTypeName());
		((TextView) convertView.findViewById(R.id.item_resources_size)).setText(info.getResourceSize());
		// Set on every bind, because item_classresources carries a delete button that these rows
		// do not use.
		convertView.findViewById(R.id.item_resources_del).setVisibility(View.GONE);
		Button down = (Button) convertView.findViewById(R.id.item_resources_download);
		down.setText(onDisk(info.getResourceURL(), position) ? "查看" : "下载");
		down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so setOnDownloadClickerListener has
				// to be called before a tap.
				onDownloadClickerListener.onDownloadClicker(position, info.getResourceId(), info.getResourceURL());
			}
		});
		return convertView;
	}

	/**
	 * Looks for the file named by the URL's last path segment: a URL ending in /x/b.mp4 gives
	 * b.mp4, and a URL without a slash is used whole as the name. Returns false for an empty or
	 * null URL. As a side effect, it adds position to positionSet or removes it, so the set
	 * matches the answer.
	 */
	private boolean onDisk(String url, int position) {
		if (TextUtils.isEmpty(url) || !new File(WebConfig.SD_RES, url.substring(url.lastIndexOf("/") + 1)).exists()) {
			positionSet.remove(position);
			return false;
		}
		positionSet.add(position);
		return true;
	}

	public HashSet<Integer> getPositionSet() {
		return positionSet;
	}

	public void setOnDownloadClickerListener(OnDownloadClickerListener onDownloadClickerListener) {
		this.onDownloadClickerListener = onDownloadClickerListener;
	}

	public interface OnDownloadClickerListener {
		void onDownloadClicker(int position, int resourceId, String downloadURL);
	}
}
