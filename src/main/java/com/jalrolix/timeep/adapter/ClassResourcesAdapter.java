/*
 * Lists class resources, one row per ClassResourceInfo, showing its name, size in KB, download
 * count and upload date, with delete and download buttons whose taps go to listeners set through
 * the setters. While drawing a row it looks in WebConfig.SD_RES for the file named by the resource
 * URL. It labels the button 查看 or 下载 accordingly and records the result in positionSet, which
 * callers can read or replace.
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
import com.jalrolix.timeep.bean.ClassResourceInfo;
import com.jalrolix.timeep.utils.WebConfig;

import java.io.File;
import java.util.HashSet;
import java.util.List;

/**
 * 班级资源的adapter
 */
public class ClassResourcesAdapter extends BaseAdapter {
	Context context;
	List<ClassResourceInfo> list;
	/**
	 * These fields hold only the views of the row built last, because every getView overwrites
	 * them. size shows the KB size, num the download count and source the upload date.
	 */
	private TextView title, size, num, source;
	/**
	 * Holds the positions whose local file existed when their row was last drawn. Entries change
	 * only as rows are drawn, and a row with an empty URL is never added or removed.
	 */
	private HashSet<Integer> positionSet = new HashSet<Integer>();
	private Button btDel, btnDown;
	private LayoutInflater mInflater;
	private OnDelClickerListener onDelClickerListener;
	private OnDownloadClickerListener onDownloadClickerListener;

	public ClassResourcesAdapter(Context context, List<ClassResourceInfo> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated for every position, and convertView is not reused.
		convertView = mInflater.inflate(R.layout.item_classresources, parent,
				false);

		title = (TextView) convertView.findViewById(R.id.item_resources_title);
		size = (TextView) convertView.findViewById(R.id.item_resources_type);
		num = (TextView) convertView.findViewById(R.id.item_resources_size);
		source = (TextView) convertView
				.findViewById(R.id.item_resources_source);
		btDel = (Button) convertView.findViewById(R.id.item_resources_del);
		btnDown = (Button) convertView
				.findViewById(R.id.item_resources_download);

		final ClassResourceInfo classResourceInfo = list.get(position);
		String resourceName = classResourceInfo.getResName().trim();
		String resourceSize = classResourceInfo.getResSizeChangeToKB().trim();
		String resourceTime = classResourceInfo.getUploadDate().trim();
		String url = classResourceInfo.getResourceURL().trim();
		final int resourcesNum = classResourceInfo.getDownloadNum();
		title.setText(resourceName);
		size.setText(resourceSize);
		num.setText(resourcesNum + "");
		source.setText(resourceTime);
		// The file name is the part after the last "/", so .../files/x.doc checks
		// WebConfig.SD_RES/x.doc. With an empty URL the button keeps its layout label and
		// positionSet is left alone.
		if (!TextUtils.isEmpty(url)) {
			File file = new File(WebConfig.SD_RES, url.substring(
					url.lastIndexOf("/") + 1, url.length()));
			if (file.exists()) {
				btnDown.setText("查看");
				positionSet.add(position);
			} else {
				btnDown.setText("下载");
				positionSet.remove(position);
			}

		}
		// Both listeners must be set before the buttons are tapped, since the clicks call them
		// without a null check.
		btDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final int resourceId = classResourceInfo.getId();
				onDelClickerListener.onDelClicker(position, resourceId);
			}
		});

		btnDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final int resourceId = classResourceInfo.getId();
				// The URL passed on is re-read and trimmed at click time, giving the same value
				// the file check used.
				final String Url = classResourceInfo.getResourceURL().trim();
				onDownloadClickerListener.onDownloadClicker(position,
						resourceId, Url);
			}
		});
		return convertView;
	}

	public OnDelClickerListener getOnDelClickerListener() {
		return onDelClickerListener;
	}

	public void setOnDelClickerListener(OnDelClickerListener onDelClickerListener) {
		this.onDelClickerListener = onDelClickerListener;
	}

	public OnDownloadClickerListener getOnDownloadClickerListener() {
		return onDownloadClickerListener;
	}

	public void setOnDownloadClickerListener(
			OnDownloadClickerListener onDownloadClickerListener) {
		this.onDownloadClickerListener = onDownloadClickerListener;
	}

	public interface OnDelClickerListener {
		public void onDelClicker(int position, int resourceId);
	};

	public interface OnDownloadClickerListener {
		public void onDownloadClicker(int position, int resourceId, String url);
	};

	public HashSet<Integer> getPositionSet() {
		return positionSet;
	}

	public void setPositionSet(HashSet<Integer> positionSet) {
		this.positionSet = positionSet;
	}

}
