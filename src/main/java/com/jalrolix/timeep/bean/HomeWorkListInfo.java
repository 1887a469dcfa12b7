/*
 * Groups homework items under one assign time, subject, timeebuserName and states string, with a
 * getter and setter for each.
 */
package com.jalrolix.timeep.bean;

import java.util.ArrayList;

public class HomeWorkListInfo extends BaseBean{
	
	private String assignTime;//时间
	private String subject;
	private String timeebuserName;//老师
	private String states;
	/**
	 * This is null until setWorkInfos runs. The setter stores the caller's list itself, so later
	 * changes to that list show through getWorkInfos.
	 */
	private ArrayList<HomeWorkInfo> workInfos;
	
	public String getAssignTime() {
		return assignTime;
	}
	public void setAssignTime(String assignTime) {
		this.assignTime = assignTime;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getTimeebuserName() {
		return timeebuserName;
	}
	public void setTimeebuserName(String timeebuserName) {
		this.timeebuserName = timeebuserName;
	}
	
	public String getStates() {
		return states;
	}
	public void setStates(String states) {
		this.states = states;
	}
	public ArrayList<HomeWorkInfo> getWorkInfos() {
		return workInfos;
	}
	public void setWorkInfos(ArrayList<HomeWorkInfo> workInfos) {
		this.workInfos = workInfos;
	}

}
