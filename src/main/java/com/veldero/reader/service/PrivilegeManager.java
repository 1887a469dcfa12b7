/*
 * Posts the user name, password and this device's id to the login function and returns the parsed
 * user result.
 */
package com.veldero.reader.service;

import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.common.ConstantHelper.Function;
import com.veldero.reader.service.impl.ResponseParser;
import com.veldero.reader.service.impl.ResponseResult.UserResult;

/** Signs the user in to the book server with this device. */
public class PrivilegeManager {

	public static UserResult login(String userName, String password) throws Exception {
		// If no device is saved in the session, an empty device id is sent instead of failing.
		DeviceInfo device = SessionManager.Instance().getDeviceinfo();
		byte[] answer = BookManger.post(Function.login, "username", userName, "password", password,
				"device_id", device == null ? "" : device.getDeviceId());
		return (UserResult) ResponseParser.parse(answer, Function.login);
	}
}
