/*
 * Holds one sub-answer: its text, an image name, a workType number and a subViewTypeID string,
 * stored as given with no checks.
 */
package com.jalrolix.timeep.api.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class SubJobObj implements Serializable {
    private String subanswerText;
    private String imgName;
    /**
     * workType is an int, 0 until set, while subViewTypeID is text, so the two type fields are
     * compared differently.
     */
    private int workType;
    private String subViewTypeID;

    public String getSubanswerText() {
        return subanswerText;
    }

    public void setSubanswerText(String subanswerText) {
        this.subanswerText = subanswerText;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public String getSubViewTypeID() {
        return subViewTypeID;
    }

    public void setSubViewTypeID(String subViewTypeID) {
        this.subViewTypeID = subViewTypeID;
    }
}
