/*
 * Holds the same fields as OnlineJobPaperAnswerInfo plus a score: a question's title and reference
 * answer, the job and paper ids, the answer content and path, and the leaf id and type. It has
 * accessors only, with no validation.
 */
package com.jalrolix.timeep.homework.bean;

public class TeacherScoreQuestion {

	private String fzPaperTitle;
	private String fzPaperAnswer;
	private int jobId;
	private int paperId;
	private int paperLibId;
	private int paperType;
	private String answerContent;
	private String realPath;
	/**
	 * The score is a String, unlike the int answerScore in Correct and OnlineJobCorrectAnswerInfo.
	 * Callers must parse it, and nothing here checks that it is numeric.
	 */
	private String score;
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
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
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
