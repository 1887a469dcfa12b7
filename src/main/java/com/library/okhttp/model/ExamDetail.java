/*
 * Describes one item in an ExamDetails testList: content, knowPoint, difficulty, jiexi,
 * childAnswerContent, childAnswerImage, pizhuPicPath, videoUrl, rightAnswer and a right flag.
 * Every field except right is a String, so any numeric use of difficulty needs parsing.
 */
package com.library.okhttp.model;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ExamDetail implements Serializable {
    private String content;
    private String knowPoint;
    private String difficulty;
    private String jiexi;
    private String childAnswerContent;
    private String pizhuPicPath;
    /**
     * Kept apart from childAnswerContent, so an answer may have text, an image, both or neither.
     */
    private String childAnswerImage;
    private String videoUrl;
    /**
     * False until set; a JavaBean reader finds it through isRight, the boolean getter form, not
     * through getRight.
     */
    private boolean right;
    /**
     * Stored as text beside the boolean right; nothing in this class checks that the two agree.
     */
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

    public String getJiexi() {
        return jiexi;
    }

    public void setJiexi(String jiexi) {
        this.jiexi = jiexi;
    }

    public String getChildAnswerContent() {
        return childAnswerContent;
    }

    public void setChildAnswerContent(String childAnswerContent) {
        this.childAnswerContent = childAnswerContent;
    }

    public String getPizhuPicPath() {
        return pizhuPicPath;
    }

    public void setPizhuPicPath(String pizhuPicPath) {
        this.pizhuPicPath = pizhuPicPath;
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

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}
