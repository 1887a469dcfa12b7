/*
 * Mutable group holder with a raw-typed list, circle ids and two Boolean flags. childCheck has no
 * accessor, while getGroupcheck and setGroupcheck read and write groupCheck.
 */
package com.jalrolix.timeep.bean;

import java.util.List;

public class GroupInfo extends BaseBean {
	public String groupName;
	public List list;
	public int circleId;
	public int circleType;
	/**
	 * Boxed flags start null, so unboxing one that was never set, as in if (getGroupcheck()),
	 * throws NullPointerException.
	 */
	public Boolean childCheck;
	public Boolean groupCheck;
	
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public List getList() {
		return list;
	}
	public void setList(List list) {
		this.list = list;
	}
	public int getCircleId() {
		return circleId;
	}
	public void setCircleId(int circleId) {
		this.circleId = circleId;
	}
	public int getCircleType() {
		return circleType;
	}
	public void setCircleType(int circleType) {
		this.circleType = circleType;
	}
	public Boolean getGroupcheck() {
		return groupCheck;
	}
	public void setGroupcheck(Boolean groupcheck) {
		this.groupCheck = groupcheck;
	}
}
