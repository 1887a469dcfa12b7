/*
 * Holds one ranked student's name, picture reference and rate.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class RankStudentBean implements Serializable {
    private String truename;
    private String headpicture;
    /**
     * Kept as an int, so a missing value reads as 0, and any fractional part from the source
     * cannot be held here.
     */
    private int rightRate;

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getHeadpicture() {
        return headpicture;
    }

    public void setHeadpicture(String headpicture) {
        this.headpicture = headpicture;
    }

    public int getRightRate() {
        return rightRate;
    }

    public void setRightRate(int rightRate) {
        this.rightRate = rightRate;
    }
}
