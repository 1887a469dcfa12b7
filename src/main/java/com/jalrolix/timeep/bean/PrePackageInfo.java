/*
 * Serializable, read-only package summary: int id, package name, creator true name and creation
 * time, plus grade, subject, term, section, unit and version names.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class PrePackageInfo implements Serializable {
	/**
	 * createTime is text, so ordering packages by it is a string comparison.
	 */
	private String createTime;
	private String gradeName;
	/**
	 * packageId is the only numeric field; it reads 0 if the object was never filled.
	 */
	private int packageId;
	private String packageName;
	private String sectionName;
	private String subjectName;
	private String termName;
	private String trueName;
	private String unitName;
	private String versionName;

	public String getCreateTime() {
		return createTime;
	}

	public String getGradeName() {
		return gradeName;
	}

	public int getPackageId() {
		return packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getTermName() {
		return termName;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getVersionName() {
		return versionName;
	}
}
