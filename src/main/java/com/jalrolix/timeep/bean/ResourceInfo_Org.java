/*
 * Serializable, read-only organisation resource entry: int id and type id, name, type name, size
 * text and URL.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class ResourceInfo_Org implements Serializable {
	/**
	 * The type is held twice, as resourceTypeId and resourceTypeName; nothing here keeps the two
	 * in line.
	 */
	private int resourceTypeId;
	private String resourceURL;
	private String resourceName;
	private String resourceTypeName;
	private String resourceSize;
	private int resourceId;

	public int getResourceTypeId() {
		return resourceTypeId;
	}

	public String getResourceURL() {
		return resourceURL;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourceTypeName() {
		return resourceTypeName;
	}

	public String getResourceSize() {
		return resourceSize;
	}

	public int getResourceId() {
		return resourceId;
	}
}
