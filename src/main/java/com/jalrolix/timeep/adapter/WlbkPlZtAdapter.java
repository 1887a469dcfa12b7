/*
 * Shows rows built from maps, with the title under key "bt" and a date under "sj". The date is
 * split into a year label and the remaining month-day text. The package name, create time and
 * click listener are stored, but `getView` binds only the title and the two date views.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;

import java.util.List;
import java.util.Map;

public class WlbkPlZtAdapter extends BaseAdapter {
	Context context;
	/**
	 * Each map must hold `String` values under "bt" and "sj"; any other type makes the casts in
	 * `getView` throw.
	 */
	public List<Map<String, Object>> list;
	private String packageName;
	private String createTime;
	private LayoutInflater mInflater;
	public onItemClickListener mListener = null;
	public WlbkPlZtAdapter(Context context, List<Map<String, Object>> list, String packageName, String createTime) {
		this.context = context;
		this.list = list;
		this.packageName=packageName;
		this.createTime=createTime;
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
		View v = convertView;
		ViewHolder holder;
		if ((null == convertView) && (0 == 0)) {
			v = this.mInflater.inflate(R.layout.wlbkplzt_item, parent,false);

			holder = new ViewHolder();
			holder.title = ((TextView) v.findViewById(R.id.title));
			holder.sj_year = ((TextView) v.findViewById(R.id.date_mon));
			holder.sj_day = ((TextView) v.findViewById(R.id.date_day));
			holder.pl_ll=((LinearLayout)v.findViewById(R.id.pl_wlbk));
			holder.pl_tv=((TextView)v.findViewById(R.id.pl_size_wlbk));
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		Map<String,Object> map = this.list.get(position);
		String name = (String)map.get("bt");
		String sj = (String)map.get("sj");
		// Cuts a timestamp to its date part, so "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd".
		if ((sj != null) && (sj.length() >= 10)) {
			sj = sj.substring(0, 10);
		}
		
		holder.title.setText(name);
		// Assumes "sj" is non-null and at least 5 characters long. "yyyy-MM-dd" yields "yyyy" here
		// and "MM-dd" below.
		String year=sj.substring(0, 4);
		String day=sj.substring(5);
		holder.sj_year.setText(year+"年");
		holder.sj_day.setText(day);
		
		return v;
	}

	class ViewHolder {
		TextView title;
		TextView sj_year;
		TextView sj_day;
		LinearLayout pl_ll;
		TextView pl_tv;
	}
	public interface onItemClickListener {  
	    public void onItemClick(View view, int position);  
	} 
	public void setOnItemClickListener(onItemClickListener listener) {  
	    this.mListener = listener;  
	} 
}
