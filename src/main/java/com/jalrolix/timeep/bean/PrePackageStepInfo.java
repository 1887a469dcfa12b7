/*
 * Serializable step record filled through setters with a name, content, creation time, resource
 * string and int order. Only stepName can be read back.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class PrePackageStepInfo implements Serializable {
	private String stepName;
	private String createTime;
	private String resource;
	private String stepContent;
	/**
	 * stepOrder defaults to 0 if setStepOrder is never called.
	 */
	private int stepOrder;

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public void setStepContent(String stepContent) {
		this.stepContent = stepContent;
	}

	public void setStepOrder(int stepOrder) {
		this.stepOrder = stepOrder;
	}
}
