/*
 * Holds one online test paper's listing data as twenty strings: identity, timing, class and
 * subject, read and status flags, and counts and scores. Every field is a String, including ones
 * that hold counts, scores and times, so callers must parse them and handle null or non-numeric
 * text themselves. The bean stores values exactly as set and derives nothing.
 */
package com.jalrolix.timeep.api.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class OnlineTestObj implements Serializable {
    private String paperName;
    /**
     * id, jobCode and userJobId are three separate identifiers; the class keeps them independent
     * and never fills one from another.
     */
    private String id;
    private String jobCode;
    private String userJobId;
    /**
     * endTime and startTime are stored apart from their ViewStr counterparts below; setting one
     * does not update the other, so both must be set if both are shown.
     */
    private String endTime;
    private String startTime;
    private String realClassId;
    private String paperType;
    /**
     * isRead is a String here, unlike the int isRead on ClassNoticeObj, so checks must compare
     * text.
     */
    private String isRead;
    private String subject;
    private String startTimeViewStr;
    private String endTimeViewStr;
    /**
     * allotTime is text too, and the class does not tie it to startTime or endTime.
     */
    private String allotTime;
    /**
     * status and modifyStatus are free strings; this class defines no allowed values.
     */
    private String status;
    private String modifyStatus;
    /**
     * totalCount, rightCount, totalScore and paperScore are text, so summing or comparing them
     * needs parsing first, and parsing fails on null or non-numeric input, e.g.
     * Integer.parseInt("7.5") throws NumberFormatException.
     */
    private String totalCount;
    private String rightCount;
    private String totalScore;
    private String paperScore;
    /**
     * isOpenAnswer is also a String flag; no true or false mapping is given here.
     */
    private String isOpenAnswer;

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getUserJobId() {
        return userJobId;
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getRealClassId() {
        return realClassId;
    }

    public void setRealClassId(String realClassId) {
        this.realClassId = realClassId;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStartTimeViewStr() {
        return startTimeViewStr;
    }

    public void setStartTimeViewStr(String startTimeViewStr) {
        this.startTimeViewStr = startTimeViewStr;
    }

    public String getEndTimeViewStr() {
        return endTimeViewStr;
    }

    public void setEndTimeViewStr(String endTimeViewStr) {
        this.endTimeViewStr = endTimeViewStr;
    }

    public String getAllotTime() {
        return allotTime;
    }

    public void setAllotTime(String allotTime) {
        this.allotTime = allotTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getModifyStatus() {
        return modifyStatus;
    }

    public void setModifyStatus(String modifyStatus) {
        this.modifyStatus = modifyStatus;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getRightCount() {
        return rightCount;
    }

    public void setRightCount(String rightCount) {
        this.rightCount = rightCount;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getPaperScore() {
        return paperScore;
    }

    public void setPaperScore(String paperScore) {
        this.paperScore = paperScore;
    }

    public String getIsOpenAnswer() {
        return isOpenAnswer;
    }

    public void setIsOpenAnswer(String isOpenAnswer) {
        this.isOpenAnswer = isOpenAnswer;
    }
}
