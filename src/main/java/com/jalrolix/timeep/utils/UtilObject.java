package com.jalrolix.timeep.utils;

/**
 * An index with its display name, e.g. a quarter of the year: 1 / "第1季".
 */
public class UtilObject {
	private int index;
	private String value;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
