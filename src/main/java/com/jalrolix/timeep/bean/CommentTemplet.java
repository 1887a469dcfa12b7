/*
 * Plain holder for a template's id, title and content strings. Unlike the other bean classes here,
 * it does not extend BaseBean, so it is not Serializable through it.
 */
package com.jalrolix.timeep.bean;

public class CommentTemplet {
	private String templetId;
	private String templetTitle;
	private String templetContent;
	public String getTempletId() {
		return templetId;
	}
	public void setTempletId(String templetId) {
		this.templetId = templetId;
	}
	public String getTempletTitle() {
		return templetTitle;
	}
	public void setTempletTitle(String templetTitle) {
		this.templetTitle = templetTitle;
	}
	public String getTempletContent() {
		return templetContent;
	}
	public void setTempletContent(String templetContent) {
		this.templetContent = templetContent;
	}
	
}
