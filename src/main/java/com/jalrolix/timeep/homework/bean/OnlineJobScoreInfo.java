/*
 * A serializable, read-only record that pairs a student's id and name with an int status; unset
 * fields stay null or 0.
 */
package com.jalrolix.timeep.homework.bean;

import java.io.Serializable;

public class OnlineJobScoreInfo implements Serializable {
	private int status;
	private String studentId;
	private String studentName;

	public int getStatus() {
		return status;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}
}
