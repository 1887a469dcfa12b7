/*
 * Serializable, read-only pair of an int grade id and a grade name.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class GradeInfo implements Serializable {
	private int gradeId;
	private String gradeName;

	public int getGradeId() {
		return gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}
}
