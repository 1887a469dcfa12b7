/*
 * Serializable, read-only circle member with a string id, a true name and a head picture
 * reference.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class PhoneCircleUser implements Serializable {
	private String headPicture;
	private String id;
	private String trueName;

	public String getHeadPicture() {
		return headPicture;
	}

	public String getId() {
		return id;
	}

	public String getTrueName() {
		return trueName;
	}
}
