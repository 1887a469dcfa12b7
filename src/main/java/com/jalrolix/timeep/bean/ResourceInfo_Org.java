package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class ResourceInfo_Org implements Serializable {
	private int resourceTypeId;
	private String resourceURL;

	public int getResourceTypeId() {
		return resourceTypeId;
	}

	public String getResourceURL() {
		return resourceURL;
	}
}
