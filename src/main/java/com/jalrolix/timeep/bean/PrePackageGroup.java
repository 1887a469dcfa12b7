/*
 * Named group of PrePackageStep items, with the list held as an ArrayList.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrePackageGroup implements Serializable {
	private ArrayList<PrePackageStep> list;
	private String name;

	/**
	 * Returns the stored list itself, so any change the caller makes to it also changes this
	 * group.
	 */
	public ArrayList<PrePackageStep> getList() {
		return list;
	}

	public void setList(ArrayList<PrePackageStep> list) {
		this.list = list;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
