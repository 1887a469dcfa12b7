/*
 * Mutable serializable module entry with a string id, a name, an int leftable value and bgway and
 * moduleway strings. The id, name and leftable can be read back, while the two way strings can
 * only be set.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class LeftMenuModule implements Serializable {
	/**
	 * id is a String, so compare it with equals rather than ==.
	 */
	private String id;
	private String bgway;
	private int leftable;
	private String moduleway;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBgway(String bgway) {
		this.bgway = bgway;
	}

	public int getLeftable() {
		return leftable;
	}

	public void setLeftable(int leftable) {
		this.leftable = leftable;
	}

	public void setModuleway(String moduleway) {
		this.moduleway = moduleway;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
