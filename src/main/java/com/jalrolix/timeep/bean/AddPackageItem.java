/*
 * Carries the inputs for one micro-lesson package item: the owning user, the prepackaeName, class
 * ids, memo text, a unit and a version year. Every accessor only assigns or returns its field, so
 * unset ints read as 0 and unset strings as null. Unlike most beans beside it, the class does not
 * extend BaseBean.
 */
package com.jalrolix.timeep.bean;

/**
 * Timeep
 * 微课包item数据JavaBean
 */

public class AddPackageItem {
	private int userId;
	private String prepackaeName;
	/**
	 * Held as a single string; nothing here splits or validates it.
	 */
	private String realClassIds;
    // memo为微课包描述信息
	private String memo;
	private int unitId;
	private int versionYear;
	
	public String getPrepackaeName() {
		return prepackaeName;
	}
	public void setPrepackaeName(String prepackaeName) {
		this.prepackaeName = prepackaeName;
	}
	public String getRealClassIds() {
		return realClassIds;
	}
	public void setRealClassIds(String realClassIds) {
		this.realClassIds = realClassIds;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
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
	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}
}
