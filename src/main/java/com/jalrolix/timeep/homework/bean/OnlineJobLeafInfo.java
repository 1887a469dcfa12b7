/*
 * Data holder for one question of a paper: ids, type, title, reference answer, and leaf id and
 * type. It has accessors only and does no checking.
 */
package com.jalrolix.timeep.homework.bean;

public class OnlineJobLeafInfo {

	private int paperId;
	private int paperLibId;
	private int paperType;
	private String fzPaperTitle;
	private String fzPaperAnswer;
	/**
	 * Leaf id and type are strings here, as in the paper, answer and score beans.
	 * OnlineJobCorrectAnswerInfo holds them as ints, so copying between the two needs a
	 * conversion.
	 */
	private String leafId;
	private String leafType;
	
	public int getPaperId() {
		return paperId;
	}
	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}
	public int getPaperLibId() {
		return paperLibId;
	}
	public void setPaperLibId(int paperLibId) {
		this.paperLibId = paperLibId;
	}
	public int getPaperType() {
		return paperType;
	}
	public void setPaperType(int paperType) {
		this.paperType = paperType;
	}
	public String getFzPaperTitle() {
		return fzPaperTitle;
	}
	public void setFzPaperTitle(String fzPaperTitle) {
		this.fzPaperTitle = fzPaperTitle;
	}
	public String getFzPaperAnswer() {
		return fzPaperAnswer;
	}
	public void setFzPaperAnswer(String fzPaperAnswer) {
		this.fzPaperAnswer = fzPaperAnswer;
	}
	public String getLeafId() {
		return leafId;
	}
	public void setLeafId(String leafId) {
		this.leafId = leafId;
	}
	public String getLeafType() {
		return leafType;
	}
	public void setLeafType(String leafType) {
		this.leafType = leafType;
	}
	
	
}
