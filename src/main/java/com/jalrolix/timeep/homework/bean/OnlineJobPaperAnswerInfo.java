/*
 * Data holder combining a question (ids, type, title and reference answer) with an answer to it
 * for a job: the answer content, a file path, and the leaf id and type. It has accessors only.
 * Unset ints are 0 and unset strings are null.
 */
package com.jalrolix.timeep.homework.bean;

public class OnlineJobPaperAnswerInfo {

	private String fzPaperTitle;
	private String fzPaperAnswer;
	private int jobId;
	private int paperId;
	private int paperLibId;
	private int paperType;
	private String answerContent;
	/**
	 * The path is kept as a plain string, and nothing here checks that a file exists there.
	 */
	private String realPath;
	/**
	 * Strings, matching TeacherScoreQuestion field for field, so an instance's values carry over
	 * to that class without conversion.
	 */
	private String leafId;
	private String leafType;
	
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
	public int getJobId() {
		return jobId;
	}
	public void setJobId(int jobId) {
		this.jobId = jobId;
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
