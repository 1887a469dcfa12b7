/*
 * Result holder filled by NewZyView.getPhotoPath with the saved snapshot's path and the shown
 * question's leaf id and mapped leaf type. That method leaves knownlegde unset.
 */
package com.jalrolix.timeep.homework.bean;

public class WkInfo {

	private String knownlegde;
	private String leafId;
	private String leafType;
	private String questionImageUrl;
	
	public String getKnownlegde() {
		return knownlegde;
	}
	public void setKnownlegde(String knownlegde) {
		this.knownlegde = knownlegde;
	}
	public String getLeafType() {
		return leafType;
	}
	public void setLeafType(String leafType) {
		this.leafType = leafType;
	}
	public String getLeafId() {
		return leafId;
	}
	public void setLeafId(String leafId) {
		this.leafId = leafId;
	}
	public String getQuestionImageUrl() {
		return questionImageUrl;
	}
	public void setQuestionImageUrl(String questionImageUrl) {
		this.questionImageUrl = questionImageUrl;
	}
	
	
}
