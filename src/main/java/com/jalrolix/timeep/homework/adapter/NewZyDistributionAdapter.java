/*
 * Binds OnlineJobDistributionInfo items to rows that show each job's name and its assigned count.
 * getView reuses recycled rows through a ViewHolder stored as the view's tag. The constructor
 * keeps the given list by reference rather than copying it, so the adapter reads whatever that
 * list currently holds.
 */
package com.jalrolix.timeep.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.homework.bean.OnlineJobDistributionInfo;

import java.util.List;

/**
 * 新作业在线批阅Adapter
 */
public class NewZyDistributionAdapter extends BaseAdapter {

	public NewZyDistributionAdapter(Context context, List<OnlineJobDistributionInfo> list) {
		super();
		mContext = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater mInflater;
	private Context mContext;
	private List<OnlineJobDistributionInfo> list;

	public class ViewHolder {
		TextView titleTxt;
		TextView dsbcTxt;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OnlineJobDistributionInfo jobInfo = list.get(position);

		ViewHolder holder = null;

		// A new row is inflated, and its two text views are cached in the tag, only when no
		// recycled view is given. Both texts are set on every call, so a reused row never keeps
		// another item's values.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.newzydistribution_item,
					parent, false);
			holder = new ViewHolder();
			holder.titleTxt = (TextView) convertView
					.findViewById(R.id.titleTxt);
			holder.dsbcTxt = (TextView) convertView
					.findViewById(R.id.dsbcTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String title = jobInfo.getJobName();
		// The label means the number of people assigned; the count is appended to it by string
		// concatenation.
		String dsbc = "已分配人数:"+jobInfo.getDistributionCount() ;

		holder.titleTxt.setText(title);
		holder.dsbcTxt.setText(dsbc);
		return convertView;
	}

}
