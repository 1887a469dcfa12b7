/*
 * Serializable notice for a class: title, content, date, image path, poster name and status, plus
 * class and user ids. id and imgPath are read-only, while the class name, class id, status and
 * user id can be set but have no getters.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class RealClassNotice implements Serializable {
	/**
	 * id has no setter, so a notice built in code keeps id 0.
	 */
	private int id;
	private String imgPath;
	private String noticeContent;
	private String noticeDate;
	private String noticeTitle;
	private String timeebuserName;
	private String realClassName;
	/**
	 * Spelled realclassId with a lower-case c, unlike realClassId in other beans; the setter name
	 * follows the field.
	 */
	private int realclassId;
	/**
	 * status is a plain int with no range check.
	 */
	private int status;
	private int userId;

	public int getId() {
		return id;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public String getNoticeDate() {
		return noticeDate;
	}

	public void setNoticeDate(String noticeDate) {
		this.noticeDate = noticeDate;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getTimeebuserName() {
		return timeebuserName;
	}

	public void setTimeebuserName(String timeebuserName) {
		this.timeebuserName = timeebuserName;
	}

	public void setRealClassName(String realClassName) {
		this.realClassName = realClassName;
	}

	public void setRealclassId(int realclassId) {
		this.realclassId = realclassId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
