/*
 * Carries one reply in a discussion thread tied to a class id: who spoke and who replied (an id, a
 * name and a head string for each), the reply text and its creation time. It only stores values
 * through getters and setters and renders them in toString.
 */
package com.jalrolix.timeep.bean;

public class MicroClassDebateInfo extends BaseBean {
	private int classId;
	private int talkUserId;
	private int replyUserId;
	private String talkName;
	private String replyName;
	private String replyContent;
	/**
	 * Kept as a String, so whatever date text the producer supplies passes through unchanged. The
	 * accessors spell it createtime, while PrePackageDebateInfo spells it createTime.
	 */
	private String createtime;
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
	public int getClassId() {
		return classId;
	}
	public void setClassId(int classId) {
		this.classId = classId;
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
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createTime) {
		this.createtime = createTime;
	}
	
	@Override
	public String toString() {
		// Builds one line of label = value pairs joined by semicolons and ended by a period, and a
		// null string prints as the text null. The classId field is labelled microClassId, so
		// classId 5 and talkUserId 7 start as microClassId = 5;talkUserId = 7.
		return "microClassId = " + classId + ";talkUserId = " + talkUserId + ";replyUserId = "
				+ replyUserId + ";talkName = " + talkName 
				+ ";replyName = " + replyName + ";replyContent = " + replyContent
				+ ";createTime = " + createtime + ";taklHead = " + talkHead + 
				";replyHead = " + replyHead + ".";
	}
}
