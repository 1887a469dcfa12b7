/*
 * Holds one micro-lesson package record: its identity and owner with the owner's names, unit and
 * attribute ids with their names, descriptive text, version year, click count, deletion and
 * approval flags, authorization and creation timestamps, an icon URL, organization and class scope
 * strings, and a childId string. It extends BaseBean, and each accessor only assigns or returns
 * its field.
 */
package com.jalrolix.timeep.bean;

import java.sql.Timestamp;

/**
 * Timeep
 * 微课包JavaBean
 */

public class PrePackage extends BaseBean {
	private int packageId;
	private String packageName;
	private String nickName;
	private String trueName;
	/**
	 * unitId and unitName are set separately, and nothing here looks up the name or keeps it
	 * matching the id; the same holds for attributeId and attributeName.
	 */
	private int unitId;
	private String unitName;
	private String summary;
	private String memo;
	/**
	 * This is a plain int year with no range check, and it is 0 when unset.
	 */
	private int versionYear;
	private int attributeId;
	private int clickedTimes;
	private int deleted;
	private String extentMark;
	/**
	 * orgIds and realClassIds are single strings, as in ClassroomInfo, and no parsing happens
	 * here.
	 */
	private String orgIds;
	private String realClassIds;
	private String attributeName;
	private int userId;
	private int approveStatus;
	/**
	 * Both timestamps are java.sql.Timestamp objects. The setters store the object they are given
	 * and the getters return that same object, so a caller that mutates the returned value changes
	 * this bean as well. Either timestamp is null if it was never set.
	 */
	private Timestamp authTime;
	private Timestamp createTime;
    private String iconURL;
	private String childId;//主管下老师用的 ‘,’隔开

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public int getVersionYear() {
		return versionYear;
	}

	public void setVersionYear(int versionYear) {
		this.versionYear = versionYear;
	}

	public int getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(int attributeId) {
		this.attributeId = attributeId;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the clickedTimes
	 */
	public int getClickedTimes() {
		return clickedTimes;
	}

	/**
	 * @param clickedTimes the clickedTimes to set
	 */
	public void setClickedTimes(int clickedTimes) {
		this.clickedTimes = clickedTimes;
	}

	/**
	 * @return the iconURL
	 */
	public String getIconURL() {
		return iconURL;
	}

	/**
	 * @param iconURL the iconURL to set
	 */
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getExtentMark() {
		return extentMark;
	}

	public void setExtentMark(String extentMark) {
		this.extentMark = extentMark;
	}

	public String getOrgIds() {
		return orgIds;
	}

	public void setOrgIds(String orgIds) {
		this.orgIds = orgIds;
	}

	public String getRealClassIds() {
		return realClassIds;
	}

	public void setRealClassIds(String realClassIds) {
		this.realClassIds = realClassIds;
	}

	public int getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(int approveStatus) {
		this.approveStatus = approveStatus;
	}

	public Timestamp getAuthTime() {
		return authTime;
	}

	public void setAuthTime(Timestamp authTime) {
		this.authTime = authTime;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getChildId() {
		return childId;
	}

	/**
	 * The value is stored as given; splitting on ',' is left to callers, and an empty or null
	 * string passes through unchanged.
	 */
	public void setChildId(String childId) {
		this.childId = childId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
}
