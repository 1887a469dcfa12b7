/*
 * Mutable serializable step with a name, content, an index string and a list of StepResource
 * items.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;
import java.util.List;

public class Step implements Serializable {
	private List<StepResource> resourceList;
	private String stepContent;
	private String stepName;
	/**
	 * stepIndex is a string, so ordering by it is textual: "10" sorts before "2".
	 */
	private String stepIndex;

	public List<StepResource> getResourceList() {
		// Returns the stored list itself, so any change the caller makes to it also changes this
		// step.
		return resourceList;
	}

	public void setResourceList(List<StepResource> resourceList) {
		this.resourceList = resourceList;
	}

	public String getStepContent() {
		return stepContent;
	}

	public void setStepContent(String stepContent) {
		this.stepContent = stepContent;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public void setStepIndex(String stepIndex) {
		this.stepIndex = stepIndex;
	}
}
