/*
 * Named group of HomeWorkInfo items; getList returns the stored list itself, not a copy.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;
import java.util.List;

public class JrzyGroup implements Serializable {
	/**
	 * Serialising the group succeeds only if the list object and every element in it are
	 * serializable too.
	 */
	private List<HomeWorkInfo> list;
	private String groupName;

	public List<HomeWorkInfo> getList() {
		return list;
	}

	public void setList(List<HomeWorkInfo> list) {
		this.list = list;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
