/*
 * Serializable, read-only permission entry with id, pid, name, level and editable, all held as
 * strings.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class Purview implements Serializable {
	/**
	 * editable is a string rather than a boolean, so callers compare its text.
	 */
	private String editable;
	private String id;
	private String level;
	private String name;
	private String pid;

	public String getEditable() {
		return editable;
	}

	public String getId() {
		return id;
	}

	public String getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
	}
}
