/*
 * Serializable score row with student name, score, ssId and class average; every field except the
 * average can be set.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class StudentScoreInfo implements Serializable {
	private String classAverage;
	private String ssId;
	private String studentName;
	/**
	 * Scores and the average are strings, so they must be parsed before any arithmetic; as text,
	 * "9" sorts after "10".
	 */
	private String studentScore;

	public String getClassAverage() {
		return classAverage;
	}

	public String getSsId() {
		return ssId;
	}

	public void setSsId(String ssId) {
		this.ssId = ssId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentScore() {
		return studentScore;
	}

	public void setStudentScore(String studentScore) {
		this.studentScore = studentScore;
	}
}
