/*
 * Mutable Serializable bean of five Strings, all null until set. rightStatus and answerTime are
 * stored as plain text, so whatever fills them decides their format, and nothing here validates
 * either one.
 */
package com.jalrolix.timeep.ui.flippedclassroom.obj;

import java.io.Serializable;

/**
 * One answered question of a synchronous test, sent in the answerInfo list.
 */
public class StudyTopicAnswerBean implements Serializable {
    private String questionId;
    /**
     * Stored next to questionId, so each answer names both the question and its library.
     */
    private String questionLibId;
    private String textAnswer;
    private String rightStatus;
    private String answerTime;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionLibId() {
        return questionLibId;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public String getTextAnswer() {
        return textAnswer;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }

    public String getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(String rightStatus) {
        this.rightStatus = rightStatus;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }
}
