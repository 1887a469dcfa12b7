/*
 * Serializable picture record holding raw image bytes, a name, a path and a time string.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class PicInfo implements Serializable {
	private byte[] imageByte;
	private String picName;
	/**
	 * picPath is public, so it can be changed directly as well as through setPicPath.
	 */
	public String picPath;
	private String picTime;

	public byte[] getImageByte() {
		return imageByte;
	}

	/**
	 * Stores the caller's array itself rather than a copy, so later changes to that array also
	 * show through getImageByte.
	 */
	public void setImageByte(byte[] imageByte) {
		this.imageByte = imageByte;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setPicTime(String picTime) {
		this.picTime = picTime;
	}
}
