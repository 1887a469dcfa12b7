/*
 * Shows one timetable row per ClassTableLesson, putting getWeek1 through getWeek5 into five text
 * columns. One column is colored to mark the day given by the way string passed to the
 * constructor. Because mWay is fixed for the adapter, every row highlights the same column.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.ClassTableLesson;

import java.util.List;

public class KcbAdapter extends BaseAdapter {

	public List<ClassTableLesson> list;
	private LayoutInflater mInflater;
	public Context context;
	/**
	 * Day code that picks the highlighted column, '2' for the first column through '6' for the
	 * fifth; it must be non-null because getView calls equals on it.
	 */
	public String mWay;
	
	public KcbAdapter(Context context, List<ClassTableLesson> list,String way){
		this.context = context;
		this.list = list;
		this.mWay = way;
		mInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;
		// Inflates kcb_item and caches its five columns once per new row; recycled rows reuse the
		// holder from the tag.
		if (convertView == null || v == null) {
			v = mInflater.inflate(R.layout.kcb_item,parent, false);
			holder = new ViewHolder();
            holder.one = (TextView)v.findViewById(R.id.one);
            holder.two = (TextView)v.findViewById(R.id.two);
            holder.three = (TextView)v.findViewById(R.id.three);
            holder.four = (TextView)v.findViewById(R.id.four);
            holder.five = (TextView)v.findViewById(R.id.five);
            
            v.setTag(holder);
		}else {
			holder = (ViewHolder)v.getTag();
		}
		
		ClassTableLesson tabLesson = list.get(position);
        String one_str = tabLesson.getWeek1();
        String two_str = tabLesson.getWeek2();
        String three_str = tabLesson.getWeek3();
        String four_str = tabLesson.getWeek4();
        String five_str = tabLesson.getWeek5();
        
        holder.one.setText(one_str);
        holder.two.setText(two_str);
        holder.three.setText(three_str);
        holder.four.setText(four_str);
        holder.five.setText(five_str);
		
        // The mapping is code minus one: way "4" colors holder.three, which holds the week3 text.
        // Any other value, such as "1" or "7", highlights nothing. Colors are not reset on
        // recycled views, but since mWay is the same for every row, each row gets the same column
        // colored.
        if(mWay.equals("2")){
        	holder.one.setTextColor(Color.parseColor("#ff0000"));
        }else if(mWay.equals("3")){
        	holder.two.setTextColor(Color.parseColor("#ff0000"));
        }else if(mWay.equals("4")){
        	holder.three.setTextColor(Color.parseColor("#ff0000"));
        }else if(mWay.equals("5")){
        	holder.four.setTextColor(Color.parseColor("#ff0000"));
        }else if(mWay.equals("6")){
        	holder.five.setTextColor(Color.parseColor("#ff0000"));
        }
		return v;
	}
	
	class ViewHolder {
		public TextView one,two,three,four,five;
	}
}
