/*
 * Serializable, read-only description of a classroom: int id, name, establish date, creator, grade
 * and subject, all held as text except the id.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class NetworkClassroom implements Serializable {
	/**
	 * The establish date is a plain string, so sorting classrooms by it is a text comparison.
	 */
	private String classroomEstablishDate;
	private int classroomId;
	private String classroomName;
	private String creater;
	private String grade;
	private String subject;

	public String getClassroomEstablishDate() {
		return classroomEstablishDate;
	}

	public int getClassroomId() {
		return classroomId;
	}

	public String getClassroomName() {
		return classroomName;
	}

	public String getCreater() {
		return creater;
	}

	public String getGrade() {
		return grade;
	}

	public String getSubject() {
		return subject;
	}
}
