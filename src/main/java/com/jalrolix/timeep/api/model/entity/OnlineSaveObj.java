/*
 * Plain mutable holder of eighteen String fields, each reached only through its getter and setter,
 * with no checks, conversions or other logic. No constructor sets anything, so every field reads
 * null until its setter is called. Unlike the Parcelable and Serializable classes beside it, it
 * implements neither interface, so an instance can't go into an Intent extra or Bundle without
 * first being converted.
 */
package com.jalrolix.timeep.api.model.entity;

public class OnlineSaveObj {

    /**
     * Ids, dates, scores and statuses are all kept as text, so whatever reads them must parse them
     * and cope with null or malformed strings.
     */
    private String answerDate;
    private String goodAnswer;
    private String id;
    private String imgAnswer;
    private String jobid;
    private String modifyAnswer;
    private String modifyAnswerImgAnswer;
    /**
     * Status values are stored exactly as given; no set of allowed values is enforced here.
     */
    private String modifyStatus;
    private String notesImg;
    private String questionId;
    private String questionLibId;
    private String questionType;
    private String rightStatus;
    /**
     * Kept as a String rather than a number, so adding scores needs parsing first, and a null or
     * non-numeric value makes Integer.parseInt or Double.parseDouble throw.
     */
    private String score;
    private String textAnswer;
    private String truename;
    private String userJobId;
    private String userid;


    public String getAnswerDate() {
        return answerDate;
    }

    /**
     * Setters accept null and overwrite without validation; the last call wins.
     */
    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public String getGoodAnswer() {
        return goodAnswer;
    }

    public void setGoodAnswer(String goodAnswer) {
        this.goodAnswer = goodAnswer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgAnswer() {
        return imgAnswer;
    }

    public void setImgAnswer(String imgAnswer) {
        this.imgAnswer = imgAnswer;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getModifyAnswer() {
        return modifyAnswer;
    }

    public void setModifyAnswer(String modifyAnswer) {
        this.modifyAnswer = modifyAnswer;
    }

    public String getModifyAnswerImgAnswer() {
        return modifyAnswerImgAnswer;
    }

    public void setModifyAnswerImgAnswer(String modifyAnswerImgAnswer) {
        this.modifyAnswerImgAnswer = modifyAnswerImgAnswer;
    }

    public String getModifyStatus() {
        return modifyStatus;
    }

    public void setModifyStatus(String modifyStatus) {
        this.modifyStatus = modifyStatus;
    }

    public String getNotesImg() {
        return notesImg;
    }

    public void setNotesImg(String notesImg) {
        this.notesImg = notesImg;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionLibId() {
        return questionLibId;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(String rightStatus) {
        this.rightStatus = rightStatus;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTextAnswer() {
        return textAnswer;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getUserJobId() {
        return userJobId;
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Setting userid does not touch userJobId or truename; these fields are independent, and the
     * caller must keep them consistent.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }
}
