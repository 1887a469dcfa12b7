/*
 * Carries one reply in a discussion attached to a package id, with the same speaker, replier,
 * content, time and head fields as MicroClassDebateInfo. It differs in its key field, in spelling
 * createTime with a capital T in its accessors, and in having no toString.
 */
package com.jalrolix.timeep.bean;

public class PrePackageDebateInfo extends BaseBean {
	private int packageId;
	private int talkUserId;
	private int replyUserId;
	private String talkName;
	private String replyName;
	private String replyContent;
	/**
	 * Held as a String in whatever form the producer supplies, with no parsing here.
	 */
	private String createTime;
	private String talkHead;
	private String replyHead;
	
	
	
	public String getTalkHead() {
		return talkHead;
	}
	public void setTalkHead(String talkHead) {
		this.talkHead = talkHead;
	}
	public String getReplyHead() {
		return replyHead;
	}
	public void setReplyHead(String replyHead) {
		this.replyHead = replyHead;
	}
	public int getPackageId() {
		return packageId;
	}
	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}
	public int getTalkUserId() {
		return talkUserId;
	}
	public void setTalkUserId(int talkUserId) {
		this.talkUserId = talkUserId;
	}
	public int getReplyUserId() {
		return replyUserId;
	}
	public void setReplyUserId(int replyUserId) {
		this.replyUserId = replyUserId;
	}
	public String getTalkName() {
		return talkName;
	}
	public void setTalkName(String talkName) {
		this.talkName = talkName;
	}
	public String getReplyName() {
		return replyName;
	}
	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}
	public String getReplyContent() {
		return replyContent;
	}
	/**
	 * The parameter name differs from the field, but the value is stored in replyContent.
	 */
	public void setReplyContent(String releyContent) {
		this.replyContent = releyContent;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
	
	


}
