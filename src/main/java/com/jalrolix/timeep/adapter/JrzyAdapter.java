/*
 * Binds each HomeWorkListInfo to a jrzy_item row, showing its subject as the title and a
 * read-state label whose text and color come from getStates. Views are cached in a ViewHolder on
 * the row's tag so recycled rows skip the lookups.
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
import com.jalrolix.timeep.bean.HomeWorkListInfo;

import java.util.List;

public class JrzyAdapter extends BaseAdapter {

	public List<HomeWorkListInfo> list;
	private LayoutInflater mInflater;
	public Context context;
	
	
	public JrzyAdapter(Context context, List<HomeWorkListInfo> list){
		this.context = context;
		this.list = list;
		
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
		if (convertView == null || v == null) {
			v = mInflater.inflate(R.layout.jrzy_item,parent, false);
			holder = new ViewHolder();
            holder.title = (TextView)v.findViewById(R.id.title);
            holder.isRead = (TextView)v.findViewById(R.id.isread);
            holder.ckzy = (TextView)v.findViewById(R.id.ckzy);
            
            v.setTag(holder);
		}else {
			holder = (ViewHolder)v.getTag();
		}
		
		// Every getter result is trimmed, so a null subject, user name, state or assign time
		// throws here instead of showing a blank row.
		HomeWorkListInfo workInfo = list.get(position);
        String btValue = workInfo.getSubject().trim();
        workInfo.getTimeebuserName().trim();
        String isRe = workInfo.getStates().trim();//0是未读、1是已读
        String sjStr = workInfo.getAssignTime().trim();
        // Keeps the first 10 characters of a non-empty assign time, so non-empty values must be at
        // least 10 characters long for substring(0, 10).
        if(sjStr!=null&&sjStr.length()>0){
        	sjStr = sjStr.substring(0, 10);
        }
        
        holder.title.setText(btValue);
        
        // Only the two state codes change the label; with any other value its text and color stay
        // as the view had them.
        if(isRe.equals("0")){
        	holder.isRead.setText("未读");
        	holder.isRead.setTextColor(Color.RED);
        	
        }else if(isRe.equals("1")){
        	holder.isRead.setText("已读");
        	holder.isRead.setTextColor(0xffc0c0c0);
        	
        }
		
		return v;
	}
	
	class ViewHolder {
		public TextView title,isRead,ckzy;
	}
}
