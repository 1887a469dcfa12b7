/*
 * Data holder pairing one question of a paper (ids, type, title and reference answer) with an
 * answer to it (content, file path, score and job id), plus a leaf id, a leaf type and a selection
 * flag. Unset ints read as 0 and unset strings as null. Unlike the other leaf-carrying beans here,
 * leafId and leafType are ints. Values copied from their String fields must be converted.
 */
package com.jalrolix.timeep.homework.bean;

public class OnlineJobCorrectAnswerInfo {

	private int paperId;
	private int paperLibId;
	private int paperType;
	private String fzPaperTitle;
	private String fzPaperAnswer;
	private String answerContent;
	private String realPath;
	private int answerScore;
	private int jobId;
	private int leafId;
	private int leafType;
	/**
	 * Public and without a getter, so callers read the flag straight from the field, while
	 * setIsSelected writes the same field. It defaults to false.
	 */
	public boolean isSelected;

	public int getLeafType() {
		return leafType;
	}

	public void setLeafType(int leafType) {
		this.leafType = leafType;
	}

	public int getLeafId() {
		return leafId;
	}

	public void setLeafId(int leafId) {
		this.leafId = leafId;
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

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public String getRealPath() {
		return realPath;
	}

	public void setRealPath(String realPath) {
		this.realPath = realPath;
	}

	public int getAnswerScore() {
		return answerScore;
	}

	public void setAnswerScore(int answerScore) {
		this.answerScore = answerScore;
	}
	
	
	public int getJobId() {
		return jobId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public void setIsSelected(boolean isSelect) {
		isSelected = isSelect;
	}
}
