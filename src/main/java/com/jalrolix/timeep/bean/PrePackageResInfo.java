/*
 * Serializable package resource record with name, size, int type, URL and creation time. Of these,
 * only the name can be changed.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class PrePackageResInfo implements Serializable {
	private String createTime;
	private String resourceName;
	private String resourceSize;
	/**
	 * resourceType is an int code here, unlike the type-name strings used in the other resource
	 * beans.
	 */
	private int resourceType;
	private String resourceURL;

	public String getCreateTime() {
		return createTime;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceSize() {
		return resourceSize;
	}

	public int getResourceType() {
		return resourceType;
	}

	public String getResourceURL() {
		return resourceURL;
	}
}
