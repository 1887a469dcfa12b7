/*
 * Binds a list of student score entries to studentinfo_item rows, one row per element in list
 * order. getView reuses a recycled row through the ViewHolder kept in its tag, then fills name, cj
 * and pm from the entry, with pm showing the class average rounded to two decimals when it parses
 * as a number.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.StudentScoreInfo;

import java.util.List;

/**
 * 学考成绩分析适配器
 */
public class StudentInfoAdapter extends BaseAdapter {
	public Context context;
	/**
	 * getCount, getItem and getView read this list directly, so a caller that changes it must call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public List<StudentScoreInfo> list;
	private LayoutInflater mInflater;

	public StudentInfoAdapter(Context context, List<StudentScoreInfo> list) {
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
		// The id is just the position, so it does not follow an entry when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View cover, ViewGroup parent) {
		View view = cover;
		ViewHolder holder = null;
		if (null == cover && null == cover) {
			view = mInflater.inflate(R.layout.studentinfo_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.cj = (TextView) view.findViewById(R.id.result);
			holder.pm = (TextView) view.findViewById(R.id.rank);
			view.setTag(holder);
		} else {
			view = cover;
			holder = (ViewHolder) view.getTag();
		}

		StudentScoreInfo scoreInfo = list.get(position);
		String nameStr = scoreInfo.getStudentName().trim();
		String cjStr = scoreInfo.getStudentScore().trim();
		// pm is filled from getClassAverage. For example "85.333" parses to 85.333 and is
		// formatted as "85.33 " with a trailing space. Text that does not parse is shown trimmed
		// but otherwise unchanged.
		String pmStr = scoreInfo.getClassAverage().trim();

		Float avg;
		try {
			avg = Float.parseFloat(pmStr);
			pmStr = String.format("%.2f ", avg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		holder.name.setText(nameStr);
		holder.cj.setText(cjStr);
		holder.pm.setText(pmStr);

		return view;

	}

	/**
	 * Caches the three row TextViews in the row's tag so that a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView name;
		TextView cj;
		TextView pm;
	}

}
