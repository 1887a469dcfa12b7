/*
 * Serializable, read-only class slot with week, time and location, each held as text.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class WeekClass implements Serializable {
	private String classLocation;
	private String classTime;
	private String week;

	public String getClassLocation() {
		return classLocation;
	}

	public String getClassTime() {
		return classTime;
	}

	public String getWeek() {
		return week;
	}
}
