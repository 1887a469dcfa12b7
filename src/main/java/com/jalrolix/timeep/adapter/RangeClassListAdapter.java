/*
 * Lists the lessons of a RangeWeekClass with one row per entry, pairing the lesson time and the
 * lesson location stored at the same index.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.RangeWeekClass;

public class RangeClassListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private RangeWeekClass rwc;
	public RangeClassListAdapter(Context c,RangeWeekClass rwc) {
		context = c;
		this.rwc=rwc;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count comes from the location list, so getLessonTime must have at least as many
		// entries.
		return rwc.getLessonLocation().size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Returns the position itself rather than a lesson.
		return paramInt;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View v = null;

		// holder is always null at this point, so only convertView decides between inflating and
		// reusing the holder stored as its tag.
		if (convertView == null && holder == null) {
			v = mInflater.inflate(R.layout.rangeclasslistitem, parent, false);
			holder = new ViewHolder();

			holder.ctTxt = (TextView) v.findViewById(R.id.ctTxt);
			holder.clTxt = (TextView) v.findViewById(R.id.clTxt);

			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		holder.ctTxt.setText(rwc.getLessonTime().get(position));
		holder.clTxt.setText(rwc.getLessonLocation().get(position));
		return v;
	}

	class ViewHolder {
		TextView ctTxt;
		TextView clTxt;
	}
}
