/*
 * Holds one activity record read-only: content, title, publish date, organization and class ids,
 * status, origin, total and user id.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class ActivityInfo implements Serializable {
	/**
	 * Every field has a getter and none a setter, so values come only through deserialization;
	 * ints such as act_status, origin and total read 0 when absent.
	 */
	private int act_status;
	private String content;
	private int id;
	private int organizationId;
	private String organizationName;
	private int origin;
	private String publishDate;
	private int realClassId;
	private String title;
	private int total;
	private int userId;

	public int getAct_status() {
		return act_status;
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public int getOrigin() {
		return origin;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public int getRealClassId() {
		return realClassId;
	}

	public String getTitle() {
		return title;
	}

	public int getTotal() {
		return total;
	}

	public int getUserId() {
		return userId;
	}
}
