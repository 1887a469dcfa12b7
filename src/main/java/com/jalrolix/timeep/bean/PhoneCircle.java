/*
 * Serializable, read-only circle record made of an int id, a name and an int type code.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class PhoneCircle implements Serializable {
	private int id;
	private String name;
	private int type;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
