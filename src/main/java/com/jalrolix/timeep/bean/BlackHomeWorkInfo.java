/*
 * Serializable homework record filled field by field through setters: class and user ids, subject,
 * title, end time, conten and user name. No getters are declared.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class BlackHomeWorkInfo implements Serializable {
	/**
	 * Class and user ids are ints, so an instance whose setters were never called reads 0 for them
	 * rather than null.
	 */
	private int classId;
	private String conten;
	/**
	 * End time is kept as free text; no date format is checked here.
	 */
	private String endTime;
	private String subjectName;
	private String timeebUserName;
	private String title;
	private int userId;

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setConten(String conten) {
		this.conten = conten;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setTimeebUserName(String timeebUserName) {
		this.timeebUserName = timeebUserName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
