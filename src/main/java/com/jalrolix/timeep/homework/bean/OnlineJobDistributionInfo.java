/*
 * A read-only, serializable record of a job and its subject, each given as an id and a name, plus
 * a distribution count; with no setters, fields arrive filled or stay null.
 */
package com.jalrolix.timeep.homework.bean;

import java.io.Serializable;

public class OnlineJobDistributionInfo implements Serializable {
	/**
	 * Kept as a String, not a number, so callers must parse it before doing arithmetic.
	 */
	private String distributionCount;
	private String jobId;
	private String jobName;
	private String subjectId;
	private String subjectName;

	public String getDistributionCount() {
		return distributionCount;
	}

	public String getJobId() {
		return jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}
}
