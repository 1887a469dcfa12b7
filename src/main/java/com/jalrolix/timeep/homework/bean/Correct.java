/*
 * Plain data holder for one scored item: a paper id, a question id and that question's score. All
 * three are ints that read as 0 until set.
 */
package com.jalrolix.timeep.homework.bean;

public class Correct {
	private int paperId;
	private int paperLibId; //题id
	private int answerScore;	//题分数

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

	public int getAnswerScore() {
		return answerScore;
	}

	public void setAnswerScore(int answerScore) {
		this.answerScore = answerScore;
	}
}
