/*
 * Serializable, read-only pair of an int subject id and its name.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class SubjectInfo implements Serializable {
	private int subjectId;
	private String subjectName;

	public int getSubjectId() {
		return subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}
}
