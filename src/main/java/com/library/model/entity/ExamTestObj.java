/*
 * Bean for one test question as the server's JSON carries it: content, knowledge point,
 * difficulty, the child's text and image answers, a video url, whether the answer was right, and
 * the right answer.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ExamTestObj implements Serializable {
    private String content;
    private String knowPoint;
    private String difficulty;
    /**
     * The child's text answer and image answer are separate fields, and either may be null when
     * the JSON leaves it out.
     */
    private String childAnswerContent;
    private String childAnswerImage;
    private String videoUrl;
    /**
     * isRight is a primitive boolean, so a missing key reads as false and cannot be told apart
     * from a wrong answer.
     */
    private boolean isRight;
    private String rightAnswer;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKnowPoint() {
        return knowPoint;
    }

    public void setKnowPoint(String knowPoint) {
        this.knowPoint = knowPoint;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getChildAnswerContent() {
        return childAnswerContent;
    }

    public void setChildAnswerContent(String childAnswerContent) {
        this.childAnswerContent = childAnswerContent;
    }

    public String getChildAnswerImage() {
        return childAnswerImage;
    }

    public void setChildAnswerImage(String childAnswerImage) {
        this.childAnswerImage = childAnswerImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean getIsRight() {
        return isRight;
    }

    public void setIsRight(boolean isRight) {
        this.isRight = isRight;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}
