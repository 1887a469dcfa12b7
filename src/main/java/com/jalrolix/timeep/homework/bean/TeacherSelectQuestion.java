/*
 * A mutable, serializable description of a selectable question: its text and id, the paper and
 * paper library it belongs to, a leaf id and type, a micro-class path, and a selected flag. Every
 * field has a plain getter and setter with no checks, so any value, null included, is stored and
 * returned as given.
 */
package com.jalrolix.timeep.homework.bean;

import java.io.Serializable;

public class TeacherSelectQuestion implements Serializable {
	private String content;
	private String id;
	/**
	 * Stored as given; nothing here checks that the path points anywhere.
	 */
	private String jobMicroClassPath;
	private String leafId;
	private String leafType;
	private String paperId;
	private String paperLibId;
	private String paperType;
	/**
	 * False until setSelected is called; isSelected returns it unchanged.
	 */
	private boolean selected;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobMicroClassPath() {
		return jobMicroClassPath;
	}

	public void setJobMicroClassPath(String jobMicroClassPath) {
		this.jobMicroClassPath = jobMicroClassPath;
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

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public String getPaperLibId() {
		return paperLibId;
	}

	public void setPaperLibId(String paperLibId) {
		this.paperLibId = paperLibId;
	}

	public String getPaperType() {
		return paperType;
	}

	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
