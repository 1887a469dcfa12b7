/*
 * Serializable, read-only pair of an int attribute id and its attribute name.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class TextbookAttributeInfo implements Serializable {
	private int attributeId;
	private String attributeName;

	public int getAttributeId() {
		return attributeId;
	}

	public String getAttributeName() {
		return attributeName;
	}
}
