/*
 * Serializable, read-only class record: int id, class name, interceptClassName, grade, a boolean
 * class type, and the user id and user name.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class RealClassInfo implements Serializable {
	private String className;
	/**
	 * classType is a boolean, so it holds only two states and defaults to false.
	 */
	private boolean classType;
	private String grade;
	private String interceptClassName;
	private int realClassId;
	private int userId;
	private String userName;

	public String getClassName() {
		return className;
	}

	public boolean getClassType() {
		return classType;
	}

	public String getGrade() {
		return grade;
	}

	public String getInterceptClassName() {
		return interceptClassName;
	}

	public int getRealClassId() {
		return realClassId;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
