/*
 * Records one training session: an id, a subject, a leaf name, right and wrong counts, and three
 * times held as longs.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class SpecialTrainingHistoryObj implements Serializable {
    private String id;
    /**
     * The three times are longs while every other field is a String, so an absent time reads as 0,
     * not null. The class does not check that startTime comes before endTime.
     */
    private long startTime;
    private long createTime;
    private long endTime;
    private String subject;
    /**
     * Right and wrong counts are strings, so a total such as right 7 plus wrong 3 making 10 needs
     * both parsed first; concatenating them would give "73".
     */
    private String rightNum;
    private String wrongNum;
    private String leafName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRightNum() {
        return rightNum;
    }

    public void setRightNum(String rightNum) {
        this.rightNum = rightNum;
    }

    public String getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(String wrongNum) {
        this.wrongNum = wrongNum;
    }

    public String getLeafName() {
        return leafName;
    }

    public void setLeafName(String leafName) {
        this.leafName = leafName;
    }
}
