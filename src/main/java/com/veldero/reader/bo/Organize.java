package com.veldero.reader.bo;

/** The library organisation of the user; orgType 1 = it lends books. */
public class Organize {
	private int orgId;
	private int orgType;

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public int getOrgType() {
		return orgType;
	}

	public void setOrgType(int orgType) {
		this.orgType = orgType;
	}
}
