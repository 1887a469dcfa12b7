/*
 * Serializable user profile that is mostly read-only: ids, names, grade and subject, organisation,
 * class and contact details. Only email, nickName, phonenumber, sex and tel have setters, so these
 * are the fields a caller can change after the object is built.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class PhoneUserInfo implements Serializable {
	/**
	 * childId and userId are strings, while orgId, realClassId and userType are ints; keep these
	 * types in mind when comparing with ids held by other beans.
	 */
	private String childId;
	private String email;
	private String grade;
	private String gradeSubject;
	private String headPicture;
	private String nickName;
	private int orgId;
	private String orgName;
	/**
	 * phonenumber and tel are two separate fields; nothing here keeps them in step.
	 */
	private String phonenumber;
	private int realClassId;
	private String sex;
	private String subject;
	private String tel;
	private String trueName;
	private String userId;
	private String userName;
	/**
	 * userType is a plain int code that reads 0 when never filled.
	 */
	private int userType;

	public String getChildId() {
		return childId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGrade() {
		return grade;
	}

	public String getGradeSubject() {
		return gradeSubject;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public int getRealClassId() {
		return realClassId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSubject() {
		return subject;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserType() {
		return userType;
	}
}
