/*
 * Binds `SchoolNews` items to rows showing title, indented content and a publish date split into a
 * year label and a day text. The day text is whatever `DateUtil.getTodayOrYesterday` returns for
 * the date relative to `nowDay`, or the month-day part when that result is empty. `setNowDay`
 * should be called before the list is drawn, because `nowDay` is passed through as is, null
 * included.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.SchoolNews;
import com.jalrolix.timeep.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class XyzxAdapter extends BaseAdapter {
	Context context;
	List<SchoolNews> list;
	private LayoutInflater mInflater;
	/**
	 * Reference date used for the today/yesterday check; null until `setNowDay` is called.
	 */
	private Date nowDay;

	public XyzxAdapter(Context context, List<SchoolNews> list) {
		this.context = context;
		this.list = list;
		this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
		
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final SchoolNews news = (SchoolNews) this.list.get(position);
		View v = convertView;
		ViewHolder holder;
		
		if ((null == convertView) && (0 == 0)) {
			v = this.mInflater.inflate(R.layout.xyzx_item, parent,false);
			
			holder = new ViewHolder();
			holder.time_m = ((TextView) v.findViewById(R.id.date_mon));
			holder.time_d = ((TextView) v.findViewById(R.id.date_day));
			holder.title = ((TextView) v.findViewById(R.id.news_title));
			holder.nr = ((TextView) v.findViewById(R.id.news_nr));
			holder.v = (View) v.findViewById(R.id.v_line);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		String title = news.getTitle().trim();
		String yul = news.getContent().trim();
		news.getOrigin();
		String sj = news.getPublishDate().trim();
		// Cuts only strings longer than 10 characters; a 10-character date is already
		// "yyyy-MM-dd", so the result matches the >= checks in the other adapters.
		if ((sj != null) && (sj.length() > 10)) {
			sj = sj.substring(0, 10);
		}
		news.getLogoPicture();
		holder.title.setText(title);
		holder.nr.setText("　　" + yul);
		// Needs `sj` to be at least 5 characters; "yyyy-MM-dd" gives "yyyy" and "MM-dd".
		String year=sj.substring(0, 4);
		String day = sj.substring(5);
		holder.time_m.setText(year+"年");
		String TodayOrYesterdayStr = DateUtil.getTodayOrYesterday(sj,nowDay);
		// An empty result from `DateUtil` makes the row fall back to the month-day text; any other
		// result is shown in its place.
		if (TodayOrYesterdayStr.equals("")) {
			holder.time_d.setText(day);
		} else {
			holder.time_d.setText(TodayOrYesterdayStr);
		}
		
		// Both branches are needed because recycled views would otherwise keep the last row's
		// divider.
		if (position == this.list.size() - 1) {
			holder.v.setVisibility(View.VISIBLE);
		} else {
			holder.v.setVisibility(View.GONE);
		}
		return v;
	}

	class ViewHolder {
		TextView time_m;
		TextView time_d;
		TextView title;
		View v;
		TextView nr;

	}

	public Date getNowDay() {
		return nowDay;
	}

	public void setNowDay(Date nowDay) {
		this.nowDay = nowDay;
	}
}
