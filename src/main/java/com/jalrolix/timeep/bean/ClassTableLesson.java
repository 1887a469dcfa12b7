/*
 * Serializable timetable row: one lesson label plus five strings week1 to week5. Each week field
 * has a getter and setter, while lesson has only a setter.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class ClassTableLesson implements Serializable {
	/**
	 * The five week fields are independent of each other; a slot whose setter was never called
	 * stays null.
	 */
	private String week1;
	private String week2;
	private String week3;
	private String week4;
	private String week5;
	private String lesson;

	public String getWeek1() {
		return week1;
	}

	public void setWeek1(String week1) {
		this.week1 = week1;
	}

	public String getWeek2() {
		return week2;
	}

	public void setWeek2(String week2) {
		this.week2 = week2;
	}

	public String getWeek3() {
		return week3;
	}

	public void setWeek3(String week3) {
		this.week3 = week3;
	}

	public String getWeek4() {
		return week4;
	}

	public void setWeek4(String week4) {
		this.week4 = week4;
	}

	public String getWeek5() {
		return week5;
	}

	public void setWeek5(String week5) {
		this.week5 = week5;
	}

	public void setLesson(String lesson) {
		this.lesson = lesson;
	}
}
