/*
 * Serializable, read-only news item: string id, title, content, logo picture, news URL, publish
 * date text and an int origin.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class SchoolNews implements Serializable {
	private String content;
	private String id;
	private String logoPicture;
	private String newsUrl;
	/**
	 * origin is an int code that defaults to 0 when the object was never filled.
	 */
	private int origin;
	private String publishDate;
	private String title;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getLogoPicture() {
		return logoPicture;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public int getOrigin() {
		return origin;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getTitle() {
		return title;
	}
}
