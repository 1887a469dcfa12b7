/*
 * Lists homework grading entries, each row showing the assign date split into year and day, the
 * class name, handed-in and not-marked counts, and the homework name. Read state comes from
 * ModuleDao under the key mk0400 with the entry's id, and unread rows get a highlighted
 * background. nowDay, configDB and moduleDao are supplied through setters and must all be set
 * before the list is shown, since getView uses all three.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.MarkQueryInfo;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class MarkQueryAdapter extends BaseAdapter {
	
	Context context;
	List<MarkQueryInfo> list;
	private LayoutInflater mInflater;
	private Date nowDay;
	private SQLiteDatabase configDB;
	private ModuleDao moduleDao;

	public MarkQueryAdapter(Context context, List<MarkQueryInfo> list) {
		this.context = context;
		this.list = list;
		
		mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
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
		
		MarkQueryInfo queryInfo = list.get(position);
		View v = convertView;
		ViewHolder holder = null;
		if (convertView == null || v == null) {
			// A freshly inflated row only needs the unread background; read rows keep the layout's
			// default.
			v = mInflater.inflate(R.layout.mark_query_item_listview, parent, false);
			
			//根据是否已阅读设置背景色
			if(!moduleDao.getNewsReadState(configDB, "mk0400", String.valueOf(queryInfo.getId()))){
				v.setBackgroundResource(R.drawable.list_1_red);
			}
			
			holder = new ViewHolder();
			holder.date_year = (TextView)v.findViewById(R.id.date_mon);
			holder.date_day = (TextView)v.findViewById(R.id.date_day);
			holder.grade = (TextView)v.findViewById(R.id.title);
			holder.handin = (TextView)v.findViewById(R.id.mark_query_item_handin);
			holder.nothandin = (TextView)v.findViewById(R.id.mark_query_item_nothandin);
			holder.homeWork = (TextView)v.findViewById(R.id.homework_name);
			holder.v = (View)v.findViewById(R.id.v_line);
			
			v.setTag(holder);
		}else {
			
			//根据是否已阅读设置背景色
			if(!moduleDao.getNewsReadState(configDB, "mk0400", String.valueOf(queryInfo.getId()))){
				convertView.setBackgroundResource(R.drawable.list_1_red);
			}else{
				convertView.setBackgroundResource(R.drawable.list_1);
			}
			holder = (ViewHolder)v.getTag();
		}
		
		String date = queryInfo.getAssignTime(); 
		String grade = queryInfo.getClassName();
		String handin = intToStr(queryInfo.getHandIn());
		String nothandin = intToStr(queryInfo.getNotMark());
		
		// date must have at least 5 characters: for a yyyy-MM-dd string, year takes the first four
		// characters and day gets MM-dd after the separator.
		String year = date.substring(0,4);	
		String day = date.substring(5);
				
		holder.date_year.setText(year+"年");				
		// DateUtil compares date with nowDay; when it returns a label, that label replaces the
		// month-day text.
		String TodayOrYesterdayStr = DateUtil.getTodayOrYesterday(date,nowDay);
		if(TodayOrYesterdayStr.equals("")){
			holder.date_day.setText(day);
		}else{
			holder.date_day.setText(TodayOrYesterdayStr);
		}					
		holder.grade.setText(grade+"作业");
		holder.handin.setText(handin);
		holder.nothandin.setText(nothandin);
		holder.homeWork.setText(queryInfo.getHomeWorkName().trim());
		
		// The v_line view shows only under the last row and is set both ways because row views are
		// recycled.
		if (position==(list.size()-1)) {
			holder.v.setVisibility(View.VISIBLE);
		}else {
			holder.v.setVisibility(View.GONE);
		}
		
		return v;
	}
	
	class ViewHolder {
		public TextView date_year,date_day,grade,handin,nothandin,homeWork;							
		public View v;								
	}
	
	/**
	 * Plain int-to-String conversion used for the handed-in and not-marked counts.
	 */
	public String intToStr(int i){
		return String.valueOf(i);
	}
	

	public Date getNowDay() {
		return nowDay;
	}

	public void setNowDay(Date nowDay) {
		this.nowDay = nowDay;
	}

	public SQLiteDatabase getConfigDB() {
		return configDB;
	}

	public void setConfigDB(SQLiteDatabase configDB) {
		this.configDB = configDB;
	}

	public ModuleDao getModuleDao() {
		return moduleDao;
	}

	public void setModuleDao(ModuleDao moduleDao) {
		this.moduleDao = moduleDao;
	}
	
	
}
