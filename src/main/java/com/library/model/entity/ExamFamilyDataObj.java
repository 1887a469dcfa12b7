/*
 * Bean for one test summary as the server's JSON carries it: title, subject, job type, creation
 * date, time frame, read and state codes, correct percentage, ranking and answer window. Codes are
 * ints, while the percentage, ranking and dates stay as the strings received.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ExamFamilyDataObj implements Serializable {
    private String testTitle;
    private String subjectName;
    /**
     * jobType, isRead and testState are int codes. A key missing from the JSON leaves 0, which
     * cannot be told apart from a 0 that was sent.
     */
    private int jobType;
    private String testCreateDate;
    private String timeFrame;
    private int isRead;
    private int testState;
    /**
     * percentCorrect and ranking are strings, so callers parse them before using them as numbers.
     */
    private String percentCorrect;
    private String ranking;
    /**
     * Both answer dates are stored as strings with no parsing, so nothing here checks that the end
     * comes after the start.
     */
    private String answerEndDate;
    private String answerStartDate;

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getTestCreateDate() {
        return testCreateDate;
    }

    public void setTestCreateDate(String testCreateDate) {
        this.testCreateDate = testCreateDate;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getTestState() {
        return testState;
    }

    public void setTestState(int testState) {
        this.testState = testState;
    }

    public String getPercentCorrect() {
        return percentCorrect;
    }

    public void setPercentCorrect(String percentCorrect) {
        this.percentCorrect = percentCorrect;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getAnswerEndDate() {
        return answerEndDate;
    }

    public void setAnswerEndDate(String answerEndDate) {
        this.answerEndDate = answerEndDate;
    }

    public String getAnswerStartDate() {
        return answerStartDate;
    }

    public void setAnswerStartDate(String answerStartDate) {
        this.answerStartDate = answerStartDate;
    }
}
