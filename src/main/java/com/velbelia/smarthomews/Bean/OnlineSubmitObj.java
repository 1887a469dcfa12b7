/*
 * Plain holder for one answer being submitted, with all eight values, ids included, kept as
 * Strings. JobOnlineTesAnswerBean, by contrast, holds the question ids as ints. It is not
 * Parcelable. Every field is filled by the single constructor, and the setters can change any of
 * them later.
 */
package com.velbelia.smarthomews.Bean;

public class OnlineSubmitObj {

    private String jobid;
    /**
     * Unlike the int questionId and questionLibId in JobOnlineTesAnswerBean, these are Strings, so
     * copying from that bean needs a conversion such as String.valueOf.
     */
    private String questionId;
    private String questionLibId;
    private String qstType;
    private String answerContent;
    private String answerPicPath;
    private String rightanswer;
    private String circleIndex;

    /**
     * Arguments are positional and all of type String, so the compiler cannot catch two swapped
     * values. Callers must pass them in exactly this order.
     */
    public OnlineSubmitObj(String jobid, String questionId, String questionLibId, String qstType, String answerContent, String answerPicPath, String rightanswer, String circleIndex) {
        this.jobid = jobid;
        this.questionId = questionId;
        this.questionLibId = questionLibId;
        this.qstType = qstType;
        this.answerContent = answerContent;
        this.answerPicPath = answerPicPath;
        this.rightanswer = rightanswer;
        this.circleIndex = circleIndex;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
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

    public String getQstType() {
        return qstType;
    }

    public void setQstType(String qstType) {
        this.qstType = qstType;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerPicPath() {
        return answerPicPath;
    }

    public void setAnswerPicPath(String answerPicPath) {
        this.answerPicPath = answerPicPath;
    }

    public String getRightanswer() {
        return rightanswer;
    }

    public void setRightanswer(String rightanswer) {
        this.rightanswer = rightanswer;
    }

    public String getCircleIndex() {
        return circleIndex;
    }

    public void setCircleIndex(String circleIndex) {
        this.circleIndex = circleIndex;
    }
}
