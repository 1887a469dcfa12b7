/*
 * This device's id, type, OS type and name, set through setters; only the id can be read back.
 */
package com.veldero.reader.bo;

public class DeviceInfo {
	private String deviceId;
	private String deviceType;
	private String osType;
	private String deviceName;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
