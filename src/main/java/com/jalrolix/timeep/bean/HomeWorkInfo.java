/*
 * Mutable holder for one homework entry: text fields, two image paths and an int category that
 * starts at 0. jobId and subject have getters only, and no code in this class assigns them.
 */
package com.jalrolix.timeep.bean;

public class HomeWorkInfo extends BaseBean{
	
	private String title;
	private String content;
	private String assignTime;
	private int classCategory;
	private String thumbnailPath;
	private String bmiddlePath;
	/**
	 * Nothing in this class writes this field, so getJobId returns null unless it is set
	 * reflectively.
	 */
	private String jobId;
	private String subject;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAssignTime() {
		return assignTime;
	}
	public void setAssignTime(String assignTime) {
		this.assignTime = assignTime;
	}
	public int getClassCategory() {
		return classCategory;
	}
	public void setClassCategory(int classCategory) {
		this.classCategory = classCategory;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
	public String getBmiddlePath() {
		return bmiddlePath;
	}
	public void setBmiddlePath(String bmiddlePath) {
		this.bmiddlePath = bmiddlePath;
	}

	public String getJobId() {
		return jobId;
	}

	public String getSubject() {
		return subject;
	}
}
