/*
 * Serializable review entry: content, date, head picture, true name and user id, plus
 * repateTrueName, repateUserId and wriId. Head picture is read-only, while repateUserId and wriId
 * can only be set.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class WritReviewInfo implements Serializable {
	private String content;
	private String headPicture;
	private String repateTrueName;
	/**
	 * reviewDate is free text; no parsing or format check happens here.
	 */
	private String reviewDate;
	private String trueName;
	/**
	 * userId and repateUserId are ints that read 0 until set.
	 */
	private int userId;
	private int repateUserId;
	private int wriId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public String getRepateTrueName() {
		return repateTrueName;
	}

	public void setRepateTrueName(String repateTrueName) {
		this.repateTrueName = repateTrueName;
	}

	public String getReviewDate() {
		return reviewDate;
	}

	public void setReviewDate(String reviewDate) {
		this.reviewDate = reviewDate;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setRepateUserId(int repateUserId) {
		this.repateUserId = repateUserId;
	}

	public void setWriId(int wriId) {
		this.wriId = wriId;
	}
}
