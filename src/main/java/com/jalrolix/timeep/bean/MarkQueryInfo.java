/*
 * Mutable holder for one marking query row: class and homework ids and names, the assign time, and
 * the handIn and notMark ints. Every field starts at 0 or null until its setter runs.
 */
package com.jalrolix.timeep.bean;

public class MarkQueryInfo extends BaseBean{
	private int id;
	/**
	 * realClassId is kept as a String here, while ClassBean reads realClassId into an int, so
	 * matching the two needs a conversion.
	 */
	private String realClassId;
	private String className;
	private String assignTime;
	private int homeWorkId;
	private String homeWorkName;
	/**
	 * handIn and notMark have no range check, and their setters accept any int, including
	 * negatives.
	 */
	private int handIn;
	private int notMark;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getRealClassId() {
		return realClassId;
	}
	public void setRealClassId(String realClassId) {
		this.realClassId = realClassId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getAssignTime() {
		return assignTime;
	}
	public void setAssignTime(String assignTime) {
		this.assignTime = assignTime;
	}
	public int getHomeWorkId() {
		return homeWorkId;
	}
	public void setHomeWorkId(int homeWorkId) {
		this.homeWorkId = homeWorkId;
	}
	public String getHomeWorkName() {
		return homeWorkName;
	}
	public void setHomeWorkName(String homeWorkName) {
		this.homeWorkName = homeWorkName;
	}
	public int getHandIn() {
		return handIn;
	}
	public void setHandIn(int handIn) {
		this.handIn = handIn;
	}
	public int getNotMark() {
		return notMark;
	}
	public void setNotMark(int notMark) {
		this.notMark = notMark;
	}
}
