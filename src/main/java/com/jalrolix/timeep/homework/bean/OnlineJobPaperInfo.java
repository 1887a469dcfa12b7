/*
 * Data holder for one question entry of a job's paper: job, paper and question ids, type, raw
 * content, and leaf id and type. It has accessors only.
 */
package com.jalrolix.timeep.homework.bean;

public class OnlineJobPaperInfo {

	private int jobId;
	private int paperId;
	private int paperLibId;	//题id
	private int paperType;
	/**
	 * The question is one content string here. The answer beans instead split it into a title and
	 * a reference answer.
	 */
	private String paperContent;
	private String leafId;
	private String leafType;
	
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
	public String getPaperContent() {
		return paperContent;
	}
	public void setPaperContent(String paperContent) {
		this.paperContent = paperContent;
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
