package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class OnlineTestBean implements Serializable {
    private String jobName;
    private int jobType;
    private String createDate;
    private String startAnswerTime;
    private String submitTime;
    private int stuSum;
    private int submitCount;
    private int correctedCount;
    private String jobStatus;
    private String id;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStartAnswerTime() {
        return startAnswerTime;
    }

    public void setStartAnswerTime(String startAnswerTime) {
        this.startAnswerTime = startAnswerTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public int getStuSum() {
        return stuSum;
    }

    public void setStuSum(int stuSum) {
        this.stuSum = stuSum;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public void setSubmitCount(int submitCount) {
        this.submitCount = submitCount;
    }

    public int getCorrectedCount() {
        return correctedCount;
    }

    public void setCorrectedCount(int correctedCount) {
        this.correctedCount = correctedCount;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
