/*
 * Holds one answer record: a workType number and the answer as text and as an image string.
 */
package com.jalrolix.timeep.api.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class JobDetailObj implements Serializable {
    /**
     * Public with no accessors, unlike the other fields, so callers read and write file directly.
     */
    public String file;
    /**
     * An int, so it is 0 until set.
     */
    private int workType;
    private String stuAnswerText;
    private String stuAnswerImg;

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public String getStuAnswerText() {
        return stuAnswerText;
    }

    public void setStuAnswerText(String stuAnswerText) {
        this.stuAnswerText = stuAnswerText;
    }

    public String getStuAnswerImg() {
        return stuAnswerImg;
    }

    public void setStuAnswerImg(String stuAnswerImg) {
        this.stuAnswerImg = stuAnswerImg;
    }
}
