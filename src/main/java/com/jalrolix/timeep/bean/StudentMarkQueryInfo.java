/*
 * Pairs a student id, held as a String, with a real name. It only stores and returns these two
 * values, and both start null.
 */
package com.jalrolix.timeep.bean;

public class StudentMarkQueryInfo extends BaseBean {
	private String studentId;
	private String trueName;
	
	public String getStudentId() {
		return studentId;
	}
	
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	
	public String getTrueName() {
		return trueName;
	}
	
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
}
