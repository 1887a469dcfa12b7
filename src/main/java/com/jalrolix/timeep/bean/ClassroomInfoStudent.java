/*
 * Serializable, read-only pairing of a classroom id and a student id with the student's true name.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class ClassroomInfoStudent implements Serializable {
	private int classroomId;
	private int studentId;
	private String trueName;

	public int getClassroomId() {
		return classroomId;
	}

	public int getStudentId() {
		return studentId;
	}

	public String getTrueName() {
		return trueName;
	}
}
