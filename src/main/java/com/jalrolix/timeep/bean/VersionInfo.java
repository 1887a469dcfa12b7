/*
 * Serializable, read-only pair of an int version id and its version name.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable {
	private int versionId;
	private String versionName;

	public int getVersionId() {
		return versionId;
	}

	public String getVersionName() {
		return versionName;
	}
}
