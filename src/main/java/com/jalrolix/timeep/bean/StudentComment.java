/*
 * Serializable comment on a student: title, content, time, year, author name and subject name,
 * plus the ids of the comment, author, class, student and subject. Title, content, time, author
 * name and subject name have both getter and setter. id and commentYear can only be read, while
 * commentUserId, realClassId, studentUserId and subjectId can only be set.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class StudentComment implements Serializable {
	private String commentContent;
	private String commentTime;
	private String commentTitle;
	private String commentUserName;
	/**
	 * commentYear is stored apart from commentTime; nothing here derives one from the other.
	 */
	private String commentYear;
	/**
	 * id has no setter, so it stays 0 unless the object is filled by deserialization or
	 * reflection.
	 */
	private int id;
	private String subjectName;
	private int commentUserId;
	private int realClassId;
	private int studentUserId;
	/**
	 * subjectId and subjectName are set separately and are never checked against each other.
	 */
	private int subjectId;

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public String getCommentTitle() {
		return commentTitle;
	}

	public void setCommentTitle(String commentTitle) {
		this.commentTitle = commentTitle;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public void setCommentUserName(String commentUserName) {
		this.commentUserName = commentUserName;
	}

	public String getCommentYear() {
		return commentYear;
	}

	public int getId() {
		return id;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setCommentUserId(int commentUserId) {
		this.commentUserId = commentUserId;
	}

	public void setRealClassId(int realClassId) {
		this.realClassId = realClassId;
	}

	public void setStudentUserId(int studentUserId) {
		this.studentUserId = studentUserId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
}
