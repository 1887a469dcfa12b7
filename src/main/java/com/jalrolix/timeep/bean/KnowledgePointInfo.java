/*
 * Serializable knowledge point record: eduCode, eduName, superEduCode, attributeId, unitId, leafId
 * and an isLeaf value. leafId and unitId are read-only, while superEduCode can only be set.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class KnowledgePointInfo implements Serializable {
	/**
	 * attributeId is a String here, whereas TextbookAttributeInfo holds attributeId as an int, so
	 * compare values across the two with care.
	 */
	private String attributeId;
	private String eduCode;
	private String eduName;
	/**
	 * isLeaf is an int rather than a boolean, so callers test its value explicitly; it reads 0
	 * when never set.
	 */
	private int isLeaf;
	private int leafId;
	private int unitId;
	private String superEduCode;

	public String getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(String attributeId) {
		this.attributeId = attributeId;
	}

	public String getEduCode() {
		return eduCode;
	}

	public void setEduCode(String eduCode) {
		this.eduCode = eduCode;
	}

	public String getEduName() {
		return eduName;
	}

	public void setEduName(String eduName) {
		this.eduName = eduName;
	}

	public int getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(int isLeaf) {
		this.isLeaf = isLeaf;
	}

	public int getLeafId() {
		return leafId;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setSuperEduCode(String superEduCode) {
		this.superEduCode = superEduCode;
	}
}
