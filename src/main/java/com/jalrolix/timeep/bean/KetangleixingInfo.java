/*
 * Serializable holder of one leixingName string, readable through its getter only.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class KetangleixingInfo implements Serializable {
	private String leixingName;

	public String getLeixingName() {
		return leixingName;
	}
}
