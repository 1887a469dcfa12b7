/*
 * Serializable, read-only description of a resource: name, size, type name, URL, an int flag with
 * its own display name, and an application id.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class ClassroomInfoResource implements Serializable {
	private String resourceFlagName;
	private String resourceName;
	/**
	 * Size is a string, so it is shown as given and must be parsed before any arithmetic.
	 */
	private String resourceSize;
	private String resourceTypeName;
	private String resourceURL;
	/**
	 * resourceFlag and resourceFlagName are separate fields; nothing here keeps the two
	 * consistent.
	 */
	private int resourceFlag;
	private int applicationId;

	public String getResourceFlagName() {
		return resourceFlagName;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourceSize() {
		return resourceSize;
	}

	public String getResourceTypeName() {
		return resourceTypeName;
	}

	public String getResourceURL() {
		return resourceURL;
	}

	public int getResourceFlag() {
		return resourceFlag;
	}

	public int getApplicationId() {
		return applicationId;
	}
}
