/*
 * Holds one day of a weekly timetable: a day name, a date string, and two string lists for lesson
 * times and locations.
 */
package com.jalrolix.timeep.bean;

import java.util.ArrayList;
import java.util.List;

public class RangeWeekClass {

	private String dayName;
	private String weekDate;
	/**
	 * Both lists start empty rather than null, so callers can add to them directly. The setters
	 * replace the list instance.
	 */
	private List<String> lessonTime = new ArrayList<String>();
	private List<String> lessonLocation = new ArrayList<String>();
	public String getDayName() {
		return dayName;
	}
	public void setDayName(String dayName) {
		this.dayName = dayName;
	}
	public List<String> getLessonTime() {
		return lessonTime;
	}
	public void setLessonTime(List<String> lessonTime) {
		this.lessonTime = lessonTime;
	}
	public List<String> getLessonLocation() {
		return lessonLocation;
	}
	public void setLessonLocation(List<String> lessonLocation) {
		this.lessonLocation = lessonLocation;
	}

	public String getWeekDate() {
		return weekDate;
	}
	public void setWeekDate(String weekDate) {
		this.weekDate = weekDate;
	}
	
}
