/*
 * Serializable personal resource record: the resource's id, name, size, type and URL, plus grade,
 * subject, version and user ids, a memo and extentMark. Name, size and type id have both getter
 * and setter. The id, type name and URL are read-only, while grade, subject, version, user, memo
 * and extentMark can only be set.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class ResourceInfo_Person implements Serializable {
	/**
	 * resourceId has no setter, so an instance built in code keeps 0.
	 */
	private int resourceId;
	private String resourceName;
	/**
	 * Size is text, and setResourceSize accepts any string, including null.
	 */
	private String resourceSize;
	private int resourceTypeId;
	private String resourceTypeName;
	private String resourceURL;
	private String extentMark;
	/**
	 * gradeId, subjectId and versionId are ints that read 0 when unset, the same type as the ids
	 * in GradeInfo, SubjectInfo and VersionInfo.
	 */
	private int gradeId;
	private String memo;
	private int subjectId;
	private int userId;
	private int versionId;

	public int getResourceId() {
		return resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceSize() {
		return resourceSize;
	}

	public void setResourceSize(String resourceSize) {
		this.resourceSize = resourceSize;
	}

	public int getResourceTypeId() {
		return resourceTypeId;
	}

	public void setResourceTypeId(int resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}

	public String getResourceTypeName() {
		return resourceTypeName;
	}

	public String getResourceURL() {
		return resourceURL;
	}

	public void setExtentMark(String extentMark) {
		this.extentMark = extentMark;
	}

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setVersionId(int versionId) {
		this.versionId = versionId;
	}
}
