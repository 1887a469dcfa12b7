/*
 * Carries one question's report data: its type, a content image reference, a picture path, two
 * answer fields and the correct answer. All are strings, with no checks or derived values.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ReportObj implements Serializable {
    private String questionType;
    private String questionContentImage;
    /**
     * answer1 and answer are separate fields with nothing linking them, so setting one leaves the
     * other unchanged.
     */
    private String answer1;
    /**
     * Stored as a plain string; the class reads nothing into its value.
     */
    private String ispicPath;
    /**
     * The correct answer sits beside the given answers, but nothing here compares them.
     */
    private String answer;
    private String questionCorrectAnswer;

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionContentImage() {
        return questionContentImage;
    }

    public void setQuestionContentImage(String questionContentImage) {
        this.questionContentImage = questionContentImage;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getIspicPath() {
        return ispicPath;
    }

    public void setIspicPath(String ispicPath) {
        this.ispicPath = ispicPath;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestionCorrectAnswer() {
        return questionCorrectAnswer;
    }

    public void setQuestionCorrectAnswer(String questionCorrectAnswer) {
        this.questionCorrectAnswer = questionCorrectAnswer;
    }
}
