/*
 * Turns a list of WeekClass entries into one RangeClassView page each, labelling every page with
 * its day name and the date of that day in the current week. All the work happens in the
 * constructor: the day-to-date table is built first, then each entry's lesson times and locations
 * are paired, and the page list and today's position are filled.
 */
package com.jalrolix.timeep.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrolix.timeep.bean.RangeWeekClass;
import com.jalrolix.timeep.bean.WeekClass;
import com.jalrolix.timeep.custom.view.RangeClassView;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.WebConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RangeClassViewList {

	Context context;
	private List<WeekClass> list = new ArrayList<WeekClass>();
	/**
	 * Index of the last entry whose day name matches today; stays 0 if none does.
	 */
	private int todayPosition = 0;
	Date todayDate;
	private List<RangeWeekClass> rangeWeekClassList = new ArrayList<RangeWeekClass>();
	private List<View> pagerList = new ArrayList<View>();
	private HashMap<String,String> timeMap = new HashMap<String,String>();
	
	LayoutInflater mInflater;
	
	public RangeClassViewList(Context context,List<WeekClass> list){
		this.list = list;
		this.context = context;

		formatData();
	}
	
	private void formatData(){
		
		todayDate = DateUtil.getRevisionTime(WebConfig.differenceTime);
		String todayStr = DateUtil.getWeekName(todayDate);
		creatTimeHashMap(todayStr);
		for(int i=0;i<list.size();i++){
			if(todayStr.equals(list.get(i).getWeek())){
				setTodayPosition(i);
			}

			RangeWeekClass rwc = new RangeWeekClass();
			// Null when the entry's day name is not one of the seven keys in timeMap.
			rwc.setWeekDate(timeMap.get(list.get(i).getWeek()));
			rwc.setDayName(StringUtil.removeNull(list.get(i).getWeek()));
			String[] ctStr = list.get(i).getClassTime().split("###");
			String[] clStr = list.get(i).getClassLocation().split("###");
			// Times and locations are paired by position after splitting on "###"; if the counts
			// differ, the page gets no lessons but is still added.
			if(ctStr.length==clStr.length){
			for(int m=0;m<ctStr.length;m++){
				rwc.getLessonTime().add(StringUtil.removeNull(ctStr[m]));
				rwc.getLessonLocation().add(StringUtil.removeNull(clStr[m]));
			}
			}
			pagerList.add(new RangeClassView(context,rwc));
		}
	}
	

	public int getTodayPosition() {
		return todayPosition;
	}

	public void setTodayPosition(int todayPosition) {
		this.todayPosition = todayPosition;
	}
	
	public List<View> getPagerList() {
		return pagerList;
	}

	public void setPagerList(List<View> pagerList) {
		this.pagerList = pagerList;
	}

	/**生成一个时间HASH表    
	 * 需要输入当前日期名称*/
	private void creatTimeHashMap(String nowTime){

        SimpleDateFormat  df = new SimpleDateFormat("yyyy.MM.dd");
		HashMap<String,Integer> hm = new HashMap<String,Integer>();
		hm.put("星期天", 0);
		hm.put("星期六", 1);
		hm.put("星期五", 2);
		hm.put("星期四", 3);
		hm.put("星期三", 4);
		hm.put("星期二", 5);
		hm.put("星期一", 6);
		List<String> li = new ArrayList<String>();
		li.add("星期天");
		li.add("星期六");
		li.add("星期五");
		li.add("星期四");
		li.add("星期三");
		li.add("星期二");
		li.add("星期一");
		// hm ranks the days from Sunday as 0 to Monday as 6, so today's rank minus a day's rank
		// gives that day's offset inside a Monday-to-Sunday week; a name missing from hm makes the
		// unboxing throw.
		int nowPoisiton = hm.get(nowTime);

		for(int i=0;i<li.size();i++){
			// Example: if today is Wednesday (rank 4), Monday gives 4-6=-2 days and Sunday gives
			// 4-0=+4 days, each applied as difday*24 hours.
			int difday = nowPoisiton-hm.get(li.get(i));
			String dStr = df.format(DateUtil.getDateAddHour(todayDate, difday*24));
			timeMap.put(li.get(i), dStr);
		}
	
	}
}
