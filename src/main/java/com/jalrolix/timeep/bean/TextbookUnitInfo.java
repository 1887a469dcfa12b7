/*
 * Serializable, read-only textbook unit: int id and isEnd value, unit name, unit code and parent
 * unit code.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class TextbookUnitInfo implements Serializable {
	/**
	 * isEnd is an int rather than a boolean; it reads 0 when unset.
	 */
	private int isEnd;
	private String parentUnitCode;
	private String unitCode;
	private int unitId;
	private String unitName;

	public int getIsEnd() {
		return isEnd;
	}

	public String getParentUnitCode() {
		return parentUnitCode;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public int getUnitId() {
		return unitId;
	}

	public String getUnitName() {
		return unitName;
	}
}
