package com.veldero.reader.service;

import com.veldero.reader.bo.DeviceInfo;

/** What the reader keeps for the running session: this device and whether it is a pad. */
public class SessionManager {
	private static SessionManager sInstance;
	private DeviceInfo deviceinfo;
	private boolean padType;

	public static synchronized SessionManager Instance() {
		if (sInstance == null) {
			sInstance = new SessionManager();
		}
		return sInstance;
	}

	public DeviceInfo getDeviceinfo() {
		return deviceinfo;
	}

	public void setDeviceinfo(DeviceInfo deviceinfo) {
		this.deviceinfo = deviceinfo;
	}

	public boolean isPadType() {
		return padType;
	}

	public void setPadType(boolean padType) {
		this.padType = padType;
	}
}
