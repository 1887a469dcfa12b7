/*
 * Serializable, read-only mark entry: int theme id, mark title, mark time text and the operator's
 * name.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class StudentMarkThemeInfo implements Serializable {
	private String markTime;
	private String markTitle;
	private String operatorName;
	private int themeId;

	public String getMarkTime() {
		return markTime;
	}

	public String getMarkTitle() {
		return markTitle;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public int getThemeId() {
		return themeId;
	}
}
