/*
 * Calls the SOAP service for account actions: login, looking up class info for a user and child,
 * per-module update flags, profile edits and password changes. Every method follows one pattern.
 * It builds a SoapObject named after the remote operation, adds the arguments as in0, in1 and so
 * on in order, sends it through the shared ServiceSoap envelope and returns the response text.
 * Unlike the private-letter calls, failures here return an empty string rather than null. So ""
 * covers a missing envelope, a missing response and a SoapFault alike.
 */
package com.jalrolix.timeep.dao.impl;

import com.jalrolix.timeep.dao.UserDao;
import com.jalrolix.timeep.utils.ServiceSoap;
import com.jalrolix.timeep.utils.WebConfig;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UserDaoimpl implements UserDao {

	// 登录验证 
	@Override
	public String loginAuth(String userName, String userPassWord, String mode) {
		// Starts empty so that a fault or a missing response returns "" and never null.
		String r = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "loginAuth");
			sorpObject.addProperty("in0", userName);
			sorpObject.addProperty("in1", userPassWord);
			sorpObject.addProperty("in2", mode);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("loginAuth", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				r = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return r;
	}

	// 找到用户的班级信息
	@Override
	public String findRealClassInfoByUserId(String userId,String childId) {
		String r = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findRealClassInfoByUserId");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", childId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findRealClassInfoByUserId", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				r = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return r;
	}

	// 获取各模块是否有更新（红点提示）
	@Override
	public String getRedDot(String jsonStr,String userType,String userId,String childId,String classId) {
		String r = "";
		try {
			// The remote operation is getModuleIsUpdate, not getRedDot. The jsonStr goes first as
			// in0, followed by the user type, user id, child id and class id.
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getModuleIsUpdate");
			sorpObject.addProperty("in0", jsonStr);
			sorpObject.addProperty("in1", userType);
			sorpObject.addProperty("in2", userId);
			sorpObject.addProperty("in3", childId);
			sorpObject.addProperty("in4", classId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getModuleIsUpdate", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				r = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return r;
	}

	/**
	 * 功能描述：修改个人信息
	 */
	@Override
	public String updateUser(String userId, String nickName, String email, String phoneNum,
			String sex, String telNum, String introduction, String imgBuffer) {
		String r = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "updateUser");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", nickName);
			sorpObject.addProperty("in2", email);
			sorpObject.addProperty("in3", phoneNum);
			sorpObject.addProperty("in4", sex);
			sorpObject.addProperty("in5", telNum);
			sorpObject.addProperty("in6", introduction);
			// imgBuffer is sent as a plain string property in the last slot, in7, after the seven
			// profile fields.
			sorpObject.addProperty("in7", imgBuffer);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("updateUser", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				r = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return r;
	}

	@Override
	public String updatePassword(String newPwd, String oldPwd, String userId) {
		String r = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "updatePassword");
			// Order matters here: the new password is in0, the old password is in1 and the user id
			// is in2. A caller that swaps newPwd and oldPwd sends each one into the other's slot.
			sorpObject.addProperty("in0", newPwd);
			sorpObject.addProperty("in1", oldPwd);
			sorpObject.addProperty("in2", userId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("updatePassword", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				r = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return r;
	}
}
