/*
 * Mutable serializable holder of a file's name, path and hzm string, each with a getter and
 * setter.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class FileBean implements Serializable {
	private String fileName;
	/**
	 * Path and name are stored separately; no code here joins, normalises or checks them.
	 */
	private String filePath;
	private String hzm;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getHzm() {
		return hzm;
	}

	public void setHzm(String hzm) {
		this.hzm = hzm;
	}
}
