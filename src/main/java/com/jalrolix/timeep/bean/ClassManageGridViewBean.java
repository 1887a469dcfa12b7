/*
 * Serializable holder of a single name string, read through getName only.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class ClassManageGridViewBean implements Serializable {
	private String name;

	public String getName() {
		return name;
	}
}
