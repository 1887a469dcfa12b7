/*
 * Lists student mark entries, each row showing the mark title and its time split into a year label
 * and the rest of the date. Rows are reused through the ViewHolder stored in each view's tag.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.StudentMarkThemeInfo;

import java.util.List;

/**
 * 学生成绩
 */
public class XscjAdapter extends BaseAdapter {
	public Context context;
	public List<StudentMarkThemeInfo> list;
	private LayoutInflater mInflater;

	public XscjAdapter(Context context, List<StudentMarkThemeInfo> list) {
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
	public View getView(int position, View cover, ViewGroup parent) {
		View view = cover;
		ViewHolder holder = null;
		if (null == cover && null == cover) {
			view = mInflater.inflate(R.layout.xscj_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.sj_year = (TextView) view.findViewById(R.id.date_mon);
			holder.sj_day = (TextView) view.findViewById(R.id.date_day);
			view.setTag(holder);
		} else {
			view = cover;
			holder = (ViewHolder) view.getTag();
		}

		StudentMarkThemeInfo themeInfo = list.get(position);
		String theme = themeInfo.getMarkTitle().trim();
		String sj = themeInfo.getMarkTime().trim();
		// A time such as "YYYY-MM-DD hh:mm:ss" is cut to "YYYY-MM-DD"; shorter strings are kept
		// whole.
		if(null != sj && sj.length() >= 10) {
			sj = sj.substring(0, 10);
		}
		holder.title.setText(theme);
		// From "YYYY-MM-DD" this gives the year "YYYY", shown with 年 appended, and the day text
		// "MM-DD". sj must have at least five characters, or substring throws.
		String year = sj.substring(0, 4); // 年
		String day = sj.substring(5);// 日期
		holder.sj_year.setText(year + "年");
		holder.sj_day.setText(day);

		return view;
	}

	/**
	 * Holds the title and the two date TextViews, date_mon and date_day, found once per inflated
	 * row.
	 */
	class ViewHolder {
		TextView title;
		TextView sj_year;
		TextView sj_day;
	}

}
