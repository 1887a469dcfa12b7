/*
 * Lists a micro-class's step resources, numbering each row and offering a delete icon that reports
 * the row's position and resource id to a listener. Each row is inflated fresh, the last row hides
 * its divider, and the list can be swapped through its setter.
 */
package com.jalrolix.timeep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.StepResource;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.List;

public class MicroResourceAdapter extends BaseAdapter {
	private List<StepResource> mStepResourceList;
	private LayoutInflater mInflater;
	Context context;

	public MicroResourceAdapter(Context context,
			List<StepResource> stepResourceList) {
		this.context = context;
		mStepResourceList = stepResourceList;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mStepResourceList.size();
	}

	@Override
	public Object getItem(int position) {
		return mStepResourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored. A divider hidden on the
		// last row therefore never carries over to another row.
		convertView = mInflater.inflate(R.layout.micro_resource_listitem,
				parent, false);
		ImageView deleteImgView = (ImageView) convertView
				.findViewById(R.id.delete_imgview);
		TextView resourceNameLabel = (TextView) convertView
				.findViewById(R.id.resource_name_label);
		TextView resourceNumberLabel = (TextView) convertView
				.findViewById(R.id.resource_number_label);
		// Numbers rows from 1, so position 0 is labelled with the character for one.
		resourceNumberLabel.setText("资源"
				+ StringUtil.numToChineseChar(position + 1));
		View cutOffLineView = convertView.findViewById(R.id.cutoff_line);

		final StepResource stepResource = mStepResourceList.get(position);
		String name = stepResource.getName().trim();
		resourceNameLabel.setText(name);

		// Only the final row hides its cutoff line; all others keep it.
		if (position == getCount() - 1) {
			cutOffLineView.setVisibility(View.GONE);
		}

		deleteImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = stepResource.getId().trim();
				// There is no null check, so a delete listener must be set before any delete tap.
				// It receives the position and the trimmed resource id.
				onDelClickerListener.onDelClicker(position, id);
			}
		});

		return convertView;
	}

	private OnDelClickerListener onDelClickerListener;

	public abstract interface OnDelClickerListener {
		public void onDelClicker(int position, String id);
	}

	public OnDelClickerListener getOnDelClickerListener() {
		return onDelClickerListener;
	}

	public void setOnDelClickerListener(
			OnDelClickerListener onDelClickerListener) {
		this.onDelClickerListener = onDelClickerListener;
	}

	public List<StepResource> getmStepResourceList() {
		return mStepResourceList;
	}

	/**
	 * Swaps the backing list without refreshing; the caller must notify the adapter afterwards.
	 */
	public void setmStepResourceList(List<StepResource> mStepResourceList) {
		this.mStepResourceList = mStepResourceList;
	}

}
