/*
 * Serializable reply in a discussion: content, time, the commenter's id and head picture, reply
 * and talk names, the id of the user commented on, and the talk id. Head picture is read-only,
 * while beenCommentUserId and talkId can only be set.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class TalkAboutReplyBean implements Serializable {
	private String commentContent;
	/**
	 * commentTime is text, and no format is enforced here.
	 */
	private String commentTime;
	/**
	 * User ids are strings here, unlike talkId, which is an int that defaults to 0.
	 */
	private String commentUserId;
	private String headPicture;
	private String replyName;
	private String talkName;
	private String beenCommentUserId;
	private int talkId;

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

	public String getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public String getReplyName() {
		return replyName;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public String getTalkName() {
		return talkName;
	}

	public void setTalkName(String talkName) {
		this.talkName = talkName;
	}

	public void setBeenCommentUserId(String beenCommentUserId) {
		this.beenCommentUserId = beenCommentUserId;
	}

	public void setTalkId(int talkId) {
		this.talkId = talkId;
	}
}
