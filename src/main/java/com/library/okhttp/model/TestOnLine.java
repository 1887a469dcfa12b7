/*
 * Describes one test entry: ids, title, subject, dates, a time frame, a class, percentCorrect,
 * ranking and three int codes, isRead, jobType and testState. Dates, percentCorrect and ranking
 * are strings, so ordering or arithmetic on them needs parsing first. TestOnlineData carries a
 * list of these entries.
 */
package com.library.okhttp.model;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class TestOnLine implements Serializable {
    /**
     * An int flag like ClassNotice.isRead; it reads 0 until set, so an unset value looks the same
     * as 0.
     */
    private int isRead;
    private int jobType;
    private String testId;
    /**
     * An int, as in ExamDetails.testState; this class spells out no meaning for its values.
     */
    private int testState;
    /**
     * answerStartDate and answerEndDate are separate strings, and nothing here checks that the
     * start comes before the end.
     */
    private String answerEndDate;
    private String testTitle;
    private String answerStartDate;
    private String timeFrame;
    private String classId;
    private String subjectName;
    private String testCreateDate;
    /**
     * Same name and String type as ExamDetails.percentCorrect.
     */
    private String percentCorrect;
    /**
     * Stored as text rather than an int, so as strings 10 sorts before 2.
     */
    private String ranking;

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public int getTestState() {
        return testState;
    }

    public void setTestState(int testState) {
        this.testState = testState;
    }

    public String getAnswerEndDate() {
        return answerEndDate;
    }

    public void setAnswerEndDate(String answerEndDate) {
        this.answerEndDate = answerEndDate;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public String getAnswerStartDate() {
        return answerStartDate;
    }

    public void setAnswerStartDate(String answerStartDate) {
        this.answerStartDate = answerStartDate;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTestCreateDate() {
        return testCreateDate;
    }

    public void setTestCreateDate(String testCreateDate) {
        this.testCreateDate = testCreateDate;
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
}
