/*
 * Serializable pair of a module id and a last-time string. lastTime can be read back, while
 * moudleId can only be set.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class ModuleIsUpdate implements Serializable {
	private String lastTime;
	private String moudleId;

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setMoudleId(String moudleId) {
		this.moudleId = moudleId;
	}
}
