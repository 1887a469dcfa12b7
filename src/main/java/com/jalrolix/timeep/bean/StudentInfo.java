/*
 * Serializable, read-only student profile: string user id, true name, sex, class name, head
 * picture and personal profile.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class StudentInfo implements Serializable {
	private String className;
	private String headPicture;
	private String personalProfile;
	private String sex;
	private String trueName;
	/**
	 * userId is a string here, while ClassroomInfoStudent and RealClassInfo hold their user ids as
	 * ints.
	 */
	private String userId;

	public String getClassName() {
		return className;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public String getPersonalProfile() {
		return personalProfile;
	}

	public String getSex() {
		return sex;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getUserId() {
		return userId;
	}
}
