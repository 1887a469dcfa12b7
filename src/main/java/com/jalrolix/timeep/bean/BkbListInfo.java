/*
 * Holds one package list entry read from JSON, with a plain getter and setter for each field.
 * json2List builds one entry per array element, in array order. The JSONObject constructor fills
 * every field with org.json's opt readers, so absent keys never throw.
 */
package com.jalrolix.timeep.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BkbListInfo extends BaseBean{
	private static final long serialVersionUID = 1L;
	/**
	 * packageId is kept as text, so sorting or comparing it as a number needs parsing first.
	 */
	private String packageId;
	private String createTime;
	private String packageName;
	private String versionName;
	private String versionYear;
	private String sectionName;
	private String subjectName;
	private String gradeName;
	private String termName;
	private String unitName;
	private String src;
	private int marketShareStatus;
	private int schoolShareStatus;
	private double price;
	
	/**
	 * The array must be non-null. An element that is not an object comes back null from
	 * optJSONObject, and the constructor then throws NullPointerException.
	 */
	public static List<BkbListInfo> json2List(JSONArray eJsonArray){
		List<BkbListInfo> list = new ArrayList<BkbListInfo>();
		for (int i = 0; i < eJsonArray.length(); i++) {
			BkbListInfo mkq = new BkbListInfo(eJsonArray.optJSONObject(i));
			list.add(mkq);
		}
		return list;
	}
	
	/**
	 * This leaves every String field null, unlike the JSON constructor, which uses empty strings
	 * for absent keys.
	 */
	public BkbListInfo(){
		
	}
	public BkbListInfo(JSONObject json) {
		// optString turns non-string values into text, so a numeric packageId of 42 is stored as
		// "42". An absent key gives an empty string.
		packageId=json.optString("packageId");
		createTime=json.optString("createTime");
		packageName=json.optString("packageName");
		versionName=json.optString("versionName");
		versionYear=json.optString("versionYear");
		sectionName=json.optString("sectionName");
		subjectName=json.optString("subjectName");
		gradeName=json.optString("gradeName");
		termName=json.optString("termName");
		unitName=json.optString("unitName");
		src=json.optString("src");
		// An absent or non-numeric share status reads as 0.
		marketShareStatus=json.optInt("marketShareStatus");
		schoolShareStatus=json.optInt("schoolShareStatus");
		// optDouble gives NaN for an absent or non-numeric price, so a check against 0 does not
		// catch a missing price.
		price=json.optDouble("price");
	}
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getVersionYear() {
		return versionYear;
	}
	public void setVersionYear(String versionYear) {
		this.versionYear = versionYear;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public String getTermName() {
		return termName;
	}
	public void setTermName(String termName) {
		this.termName = termName;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getSrc() {
		return src;
	}
	public void setSrc(String src) {
		this.src = src;
	}
	public int getMarketShareStatus() {
		return marketShareStatus;
	}
	public void setMarketShareStatus(int marketShareStatus) {
		this.marketShareStatus = marketShareStatus;
	}
	public int getSchoolShareStatus() {
		return schoolShareStatus;
	}
	public void setSchoolShareStatus(int schoolShareStatus) {
		this.schoolShareStatus = schoolShareStatus;
	}
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
