/*
 * Turns a list of WeekClass entries into one HomeTeacherRangeClass view per entry, in list order,
 * for paging. The constructor runs formatData, which corrects today's date by
 * WebConfig.differenceTime and maps each weekday name of the current week to a yyyy.MM.dd date.
 * For each entry it then builds a RangeWeekClass holding that date, the day name, and paired
 * lesson times and locations. It also records the index of the entry for today, which
 * getTodayPosition returns; this stays 0 when no entry matches.
 */
package com.jalrolix.timeep.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrolix.timeep.bean.RangeWeekClass;
import com.jalrolix.timeep.bean.WeekClass;
import com.jalrolix.timeep.custom.view.HomeTeacherRangeClass;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.WebConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 教师首页课程表的列表形式的展示
 * 
 */
public class HomeTeacherRangeClassViewList {

	private List<WeekClass> list = new ArrayList<WeekClass>();
	private int todayPosition = 0;
	private List<RangeWeekClass> rangeWeekClassList = new ArrayList<RangeWeekClass>();
	private List<View> pagerList = new ArrayList<View>();
	/**
	 * Maps a weekday name to its date string; creatTimeHashMap fills it before the loop in
	 * formatData reads it.
	 */
	private HashMap<String, String> timeMap = new HashMap<String, String>();
	Context context;
	LayoutInflater mInflater;
	Date todayDate;

	public HomeTeacherRangeClassViewList(Context context,
			List<WeekClass> list) {
		super();
		this.list = list;
		this.context = context;
		formatData();
	}

	/**
	 * 解析课程表数据
	 */
	private void formatData() {
		todayDate = DateUtil.getRevisionTime(WebConfig.differenceTime);
		String todayStr = DateUtil.getWeekName(todayDate);
		// Must run before the loop, because setWeekDate reads timeMap.
		creatTimeHashMap(todayStr);
		for (int i = 0; i < list.size(); i++) {
			// If several entries carry today's name, the last one wins.
			if(todayStr.equals(list.get(i).getWeek())){
				setTodayPosition(i);
			}
			RangeWeekClass rwc = new RangeWeekClass();
			rwc.setWeekDate(timeMap.get(list.get(i).getWeek()));
			rwc.setDayName(StringUtil.removeNull(list.get(i).getWeek()));
			// Times and locations are separated by "###" and paired by index. For example,
			// "8:00###10:00" with "A###B" gives two lessons. If the counts differ, the view gets
			// no lessons at all.
			String ctStr[] = list.get(i).getClassTime().split("###");
			String clStr[] = list.get(i).getClassLocation().split("###");
			if (ctStr.length == clStr.length) {
				for (int m = 0; m < ctStr.length; m++) {
					rwc.getLessonTime().add(StringUtil.removeNull(ctStr[m]));
					rwc.getLessonLocation().add(StringUtil.removeNull(clStr[m]));
				}
			}
			pagerList.add(new HomeTeacherRangeClass(context, rwc));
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
	
	/**
	 * 生成本周每天对应的日期
	 */
	private void creatTimeHashMap(String nowTime) {
		// Days are numbered from 星期天 = 0 up to 星期一 = 6. nowTime must be one of these seven names,
		// or unboxing the null lookup throws.
		SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
		HashMap<String, Integer> hm = new HashMap<String, Integer>();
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
		int nowPoisiton = hm.get(nowTime);
		for (int i = 0; i < li.size(); i++) {
			// Example: today is 星期三 (4). For 星期一 (6), difday = 4 − 6 = −2, two days back; for 星期天
			// (0), difday = +4. The week therefore runs Monday to Sunday, and each date is today
			// shifted by difday × 24 hours.
			int difday = nowPoisiton - hm.get(li.get(i));
			String dStr = df.format(DateUtil.getDateAddHour(todayDate, difday * 24));
			timeMap.put(li.get(i), dStr);
		}

	}
}
