/*
 * Serializable carrier of one test's header values plus a list of its detail items, all plain
 * fields behind getters and setters. Java serialization writes every field, including the list and
 * each element in it. An instance can therefore be passed as a Serializable extra only if the list
 * and all its TestDetailObj entries are serializable when it is written; otherwise writing throws
 * NotSerializableException.
 */
package com.jalrolix.timeep.api.model.entity;

import java.io.Serializable;
import java.util.List;

public class OnlineTestListObj implements Serializable {

    /**
     * Question counts and times are held as Strings, not numbers, so callers parse them and must
     * handle null.
     */
    private String answerQuestions;
    private String choiceQuestions;
    private String fillBlankQuestions;
    private String jobCode;
    private String jobName;
    private String panduanQuestions;
    private String questionDifficutly;
    private String startTime;
    private List<TestDetailObj> totalList;
    private String answerTime;
    /**
     * 考试userJobId
     */
    private String userJobId;
    private String jobType;

    public String getAnswerQuestions() {
        return answerQuestions;
    }

    public void setAnswerQuestions(String answerQuestions) {
        this.answerQuestions = answerQuestions;
    }

    public String getChoiceQuestions() {
        return choiceQuestions;
    }

    public void setChoiceQuestions(String choiceQuestions) {
        this.choiceQuestions = choiceQuestions;
    }

    public String getFillBlankQuestions() {
        return fillBlankQuestions;
    }

    public void setFillBlankQuestions(String fillBlankQuestions) {
        this.fillBlankQuestions = fillBlankQuestions;
    }

    public String getPanduanQuestions() {
        return panduanQuestions;
    }

    public void setPanduanQuestions(String panduanQuestions) {
        this.panduanQuestions = panduanQuestions;
    }

    public String getQuestionDifficutly() {
        return questionDifficutly;
    }

    public void setQuestionDifficutly(String questionDifficutly) {
        this.questionDifficutly = questionDifficutly;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * Returns the stored list itself, not a copy, so any holder of this object sees changes made
     * through it; the list is null until setTotalList runs.
     */
    public List<TestDetailObj> getTotalList() {
        return totalList;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up here too.
     */
    public void setTotalList(List<TestDetailObj> totalList) {
        this.totalList = totalList;
    }

    public String getJobType() {
        return jobType;
    }
    public void setJobType(String jobType) {
        this.jobType = jobType;
    }


    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getUserJobId() {
        return userJobId;
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }
}
