/*
 * Holds a recording's metadata and converts it to and from the JSON header stored under the
 * MircoVideo key. encode and encodeJalrolix write the same fields and differ only in where
 * knownlegde comes from. decode reads the fields back, stores width and height in static fields
 * shared by every instance, and replaces the static UploadFile.mUploadInfo map. The four upload
 * getters read that shared map until decode has run on the instance, so an encoded header can
 * depend on state set elsewhere. The string getters turn null into "".
 */
package com.telvizo.oosic.apps.iemaker.record.xml;

import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.Utils;
import com.telvizo.oosic.apps.iemaker.net.UploadFile;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Courseware {

	private String mId = "";

	// 课程类别
	private String mCategoryClass = "";
	
	// 课程类别GRADE
	private String mCategoryGrade = "";

	// 课程知识点
	private String mKnownlegde = "";

	// raw文件
	private String mRawName = "";

	// 课程标题
	private String mTitle = "";

	// 开始录制时间戳
	private long mRecordTime = 0;

	// 课程总时间
	private long mTotalTime = 0;

	// 是否已经上传
	private boolean mIsbUpload = false;

	// 上传需要数据
	private String mLoginName = "";

	private String mAuth = "";

	// 问题ID
	private String mQuesid = "";

	// 题库ID
	private String mBankid = "";

	// 上传状态
	private String mStatus = "";

	// 分类
	private String mCate = "";
	
	// 用户Token
	private String mToken = "";

	// A decoded recording keeps its own upload values.
	private boolean mDecoded = false;

	public String getId() {
		return mId;
	}

	public void setId(String value) {
		mId = value;
	}

	/**
	 * Static, so every instance shares it. A value of 0 means unset, and getVWidth then falls back
	 * to the screen width from MyApplication.
	 */
	private static float mWidth = 0;

	public float getVWidth() {
		return mWidth != 0 ? mWidth : MyApplication.getWPixels();
	}

	public static void setVWidth(float value) {
		mWidth = value;
	}

	private static float mHeight = 0;

	public float getVHeight() {
		return mHeight != 0 ? mHeight : MyApplication.getHPixels();
	}

	public static void setVHeight(float value) {
		mHeight = value;
	}

	public String getCategoryClass() {
		return (mCategoryClass == null) ? "" : mCategoryClass;
	}

	public void setCategoryClass(String value) {
		mCategoryClass = value;
	}

	public String getCategoryGrade() {
		return (mCategoryGrade == null) ? "" : mCategoryGrade;
	}

	public void setCategoryGrade(String value) {
		mCategoryGrade = value;
	}

	public String getKnownlegde() {
		return (mKnownlegde == null) ? "" : mKnownlegde;
	}

	public void setKnownlegde(String value) {
		mKnownlegde = value;
	}

	public String getRawName() {
		return (mRawName == null) ? "" : mRawName;
	}

	public void setRawName(String value) {
		mRawName = value;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return (mTitle == null) ? "" : mTitle;
	}

	/**
	 * Returns a boxed Long, which JSONObject.put stores as a number.
	 */
	public Long getStartRecordTime() {
		return mRecordTime;
	}

	public void setStartRecordTime(long value) {
		mRecordTime = value;
	}

	public Long getTotalTime() {
		return mTotalTime;
	}

	public void setTotalTime(long value) {
		mTotalTime = value;
	}

	/**
	 * Boxed, so the header stores a JSON boolean.
	 */
	public Boolean isbUpload() {
		return mIsbUpload;
	}

	public void setbUpload(boolean value) {
		mIsbUpload = value;
	}

	public String getLoginName() {
		return (mLoginName == null) ? "" : mLoginName;
	}

	public void setLoginName(String value) {
		mLoginName = value;
	}

	public String getAuth() {
		return (mAuth == null) ? "" : mAuth;
	}

	public void setAuth(String value) {
		mAuth = value;
	}

	public String getQuesid() {
		// A decoded recording answers its own value. Otherwise, once UploadFile.mUploadInfo is set,
		// the shared map wins over the field. A key missing from the map yields null, and
		// JSONObject.put with null omits that key.
		return (mDecoded || UploadFile.mUploadInfo == null) ? mQuesid
				: UploadFile.mUploadInfo.get("quesid");
	}

	/**
	 * Same source rule as getQuesid: the instance's own value after decode or when no shared map
	 * exists, and the map's value otherwise.
	 */
	public String getBankid() {
		return (mDecoded || UploadFile.mUploadInfo == null) ? mBankid
				: UploadFile.mUploadInfo.get("bankid");
	}

	/**
	 * Same source rule as getQuesid.
	 */
	public String getStatus() {
		return (mDecoded || UploadFile.mUploadInfo == null) ? mStatus
				: UploadFile.mUploadInfo.get("status");
	}

	/**
	 * Same source rule as getQuesid.
	 */
	public String getCate() {
		return (mDecoded || UploadFile.mUploadInfo == null) ? mCate
				: UploadFile.mUploadInfo.get("cate");
	}
	
	public String getToken() {
		return (mToken == null) ? "" : mToken;
	}

	public void setToken(String token) {
		this.mToken = token;
		
	}

	/**
	 * Identical to encode, except that the knownlegde value comes from the argument instead of
	 * mKnownlegde. The argument is also printed to standard output.
	 */
	public void encodeJalrolix(StringBuilder builder,String knowlegde) {
		
		System.out.println("***************  knownlegde  ***********"+knowlegde);
		
		JSONObject json = new JSONObject();
		try {
			json.put("Id", getId());
			json.put("width", getVWidth());
			json.put("height", getVHeight());
			json.put("class", getCategoryClass());
			json.put("grade", getCategoryGrade());
			json.put("knownlegde", knowlegde);
			json.put("raw", getRawName());
			json.put("title", getTitle());
			json.put("start_timestamp", getStartRecordTime());
			json.put("record_time", getTotalTime());
			json.put("login_name", getLoginName());
			json.put("auth", getAuth());
			json.put("quesid", getQuesid());
			json.put("bankid", getBankid());
			json.put("status", getStatus());
			json.put("cate", getCate());
			json.put("token", getToken());
			json.put("uploaded", isbUpload());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Utils.setItems(builder, "MircoVideo", json.toString());
	}
	public void encode(StringBuilder builder) {
		JSONObject json = new JSONObject();
		try {
			json.put("Id", getId());
			json.put("width", getVWidth());
			json.put("height", getVHeight());
			json.put("class", getCategoryClass());
			json.put("grade", getCategoryGrade());
			json.put("knownlegde", getKnownlegde());
			json.put("raw", getRawName());
			json.put("title", getTitle());
			json.put("start_timestamp", getStartRecordTime());
			json.put("record_time", getTotalTime());
			json.put("login_name", getLoginName());
			json.put("auth", getAuth());
			json.put("quesid", getQuesid());
			json.put("bankid", getBankid());
			json.put("status", getStatus());
			json.put("cate", getCate());
			json.put("token", getToken());
			json.put("uploaded", isbUpload());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Utils.setItems(builder, "MircoVideo", json.toString());
	}

	/**
	 * Returns false only when data is not a JSON object. Missing keys become "", 0 or false
	 * through the opt getters.
	 */
	public boolean decode(String data) {
		try {
			JSONObject json = new JSONObject(data);
			setId(json.optString("Id"));
			// A missing width reads as 0, so getVWidth falls back to the screen size.
			setVWidth((float)json.optDouble("width", 0));
			// Width and height go into static fields, so decoding one recording changes getVWidth
			// and getVHeight for every instance, including ones encoded later.
			setVHeight((float)json.optDouble("height", 0));
			setCategoryClass(json.optString("class"));
			setCategoryGrade(json.optString("grade"));
			setKnownlegde(json.optString("knownlegde"));
			setRawName(json.optString("raw"));
			setTitle(json.optString("title"));
			setStartRecordTime(json.optLong("start_timestamp"));
			setTotalTime(json.optLong("record_time"));
			setLoginName(json.optString("login_name"));
			setAuth(json.optString("auth"));
			setToken(json.optString("token"));
			setbUpload(json.optBoolean("uploaded"));
			// An empty or missing quesid clears the shared upload map, for the upload that
			// follows. Otherwise the map is replaced with the four upload values from this data.
			// This recording keeps the same values as its own.
			mDecoded = true;
			if ("".equalsIgnoreCase(json.optString("quesid"))) {
				UploadFile.mUploadInfo = null;
				mQuesid = mBankid = mStatus = mCate = "";
			} else {
				// A new map replaces the old one and is not merged into it, so values from an
				// earlier decode are dropped.
				UploadFile.mUploadInfo = new HashMap<>();
				UploadFile.mUploadInfo.put("quesid",
						json.optString("quesid"));
				UploadFile.mUploadInfo.put("bankid",
						json.optString("bankid"));
				UploadFile.mUploadInfo.put("status",
						json.optString("status"));
				UploadFile.mUploadInfo.put("cate",
						json.optString("cate"));
				mQuesid = json.optString("quesid");
				mBankid = json.optString("bankid");
				mStatus = json.optString("status");
				mCate = json.optString("cate");
			}
			// Reached only when every step succeeded.
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
