/*
 * Serializable, read-only step with an int id, a name, content and a creation time.
 * PrePackageGroup keeps these steps in an ArrayList.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class PrePackageStep implements Serializable {
	private String createTime;
	private int packageStepId;
	private String stepContent;
	private String stepName;

	public String getCreateTime() {
		return createTime;
	}

	public int getPackageStepId() {
		return packageStepId;
	}

	public String getStepContent() {
		return stepContent;
	}

	public String getStepName() {
		return stepName;
	}
}
