/*
 * Holds one question of a test with its identifiers, type, score and answers, all as strings
 * stored as set. Answers come as textAnswer and imgAnswer, while fzPaperAnswer and fzPaperTitle
 * are separate fields the class never relates to them.
 */
package com.jalrolix.timeep.api.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class TestDetailObj implements Serializable {
    private String textAnswer;
    private String imgAnswer;
    private String fzPaperAnswer;
    /**
     * questionType and qstTypeName are independent; setting one does not update the other.
     */
    private String questionType;
    /**
     * questionLibId and questionId are two separate identifiers, both kept as text.
     */
    private String questionLibId;
    private String questionId;
    private String fzPaperTitle;
    /**
     * score is a String, so arithmetic needs parsing, e.g. Double.parseDouble("2.5") gives 2.5,
     * while null or non-numeric text makes the parse throw.
     */
    private String score;
    private String qstTypeName;

    public String getTextAnswer() {
        return textAnswer;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }

    public String getImgAnswer() {
        return imgAnswer;
    }

    public void setImgAnswer(String imgAnswer) {
        this.imgAnswer = imgAnswer;
    }

    public String getFzPaperAnswer() {
        return fzPaperAnswer;
    }

    public void setFzPaperAnswer(String fzPaperAnswer) {
        this.fzPaperAnswer = fzPaperAnswer;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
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

    public String getFzPaperTitle() {
        return fzPaperTitle;
    }

    public void setFzPaperTitle(String fzPaperTitle) {
        this.fzPaperTitle = fzPaperTitle;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getQstTypeName() {
        return qstTypeName;
    }

    public void setQstTypeName(String qstTypeName) {
        this.qstTypeName = qstTypeName;
    }
}
