/*
 * Serializable, read-only pair of an int section id and its name.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class SectionInfo implements Serializable {
	private int sectionId;
	private String sectionName;

	public int getSectionId() {
		return sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}
}
