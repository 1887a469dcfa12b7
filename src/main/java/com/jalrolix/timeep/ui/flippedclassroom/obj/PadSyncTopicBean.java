/*
 * Holds one question entry of a paper: its ids, question type, knowledge point, answer time, right
 * status, difficulty, text answer and four paper text fields, all read and written through plain
 * accessors. It implements Serializable, so it and the paperDetails list of PadSyncTopicResponse
 * can go through Java serialization. Every field except id is a String, stored exactly as given
 * with no parsing or checks.
 */
package com.jalrolix.timeep.ui.flippedclassroom.obj;

import java.io.Serializable;

public class PadSyncTopicBean implements Serializable{

    /**
     * An int, so it reads 0 when never set, while every String field reads null.
     */
    private int id;
    private String paperCode;
    private String qstTypeName;
    private String knowledgePointName;
    private String questionLibId;
    private String questionId;
    /**
     * Kept as text, so any caller that needs a time value parses it itself.
     */
    private String answerTime;
    /**
     * Stored as a String, and the accessors give no meaning to its values; callers decide how to
     * read it.
     */
    private String rightStatus;
    /**
     * Also a String rather than a number, so comparing or ranking difficulty needs a conversion by
     * the caller.
     */
    private String difficultyValue;
    private String textAnswer;

    /**
     * These four paper text fields are independent of textAnswer and of each other, and no
     * accessor derives one from another.
     */
    private String fzPaperAnswer;
    private String fzPaperJiexi;
    private String fzPaperTitle;
    private String jobPaperAnswer;

    public String getJobPaperAnswer() {
        return jobPaperAnswer;
    }

    public void setJobPaperAnswer(String jobPaperAnswer) {
        this.jobPaperAnswer = jobPaperAnswer;
    }

    public String getDifficultyValue() {
        return difficultyValue;
    }

    public void setDifficultyValue(String difficultyValue) {
        this.difficultyValue = difficultyValue;
    }

    public String getFzPaperAnswer() {
        return fzPaperAnswer;
    }

    public void setFzPaperAnswer(String fzPaperAnswer) {
        this.fzPaperAnswer = fzPaperAnswer;
    }

    public String getFzPaperJiexi() {
        return fzPaperJiexi;
    }

    public void setFzPaperJiexi(String fzPaperJiexi) {
        this.fzPaperJiexi = fzPaperJiexi;
    }

    public String getFzPaperTitle() {
        return fzPaperTitle;
    }

    public void setFzPaperTitle(String fzPaperTitle) {
        this.fzPaperTitle = fzPaperTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPaperCode() {
        return paperCode;
    }

    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    public String getKnowledgePointName() {
        return knowledgePointName;
    }

    public void setKnowledgePointName(String knowledgePointName) {
        this.knowledgePointName = knowledgePointName;
    }

    public String getQstTypeName() {
        return qstTypeName;
    }

    public void setQstTypeName(String qstTypeName) {
        this.qstTypeName = qstTypeName;
    }

    public String getQuestionLibId() {
        return questionLibId;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(String rightStatus) {
        this.rightStatus = rightStatus;
    }

    public String getTextAnswer() {
        return textAnswer;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }
}
