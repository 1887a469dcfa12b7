/*
 * Holds one answer to be sent: question id, question library id, text answer and image answer, set
 * through the constructor or the setters.
 */
package com.jalrolix.timeep.api.model.entity;

//提交给服务器的数据
public class OnlineCorrectSubmitObj {

    private String questionId;
    private String questionLibId;
    private String textAnswer;
    private String imgAnswer;


    /**
     * All four parameters are Strings, so swapping two arguments, e.g. textAnswer and imgAnswer,
     * still compiles. There is no no-argument constructor.
     */
    public OnlineCorrectSubmitObj(String questionId, String questionLibId, String textAnswer, String imgAnswer) {
        this.questionId = questionId;
        this.questionLibId = questionLibId;
        this.textAnswer = textAnswer;
        this.imgAnswer = imgAnswer;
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

    public String getTextAnswer() {
        return textAnswer;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }

    public String getImgAnswer() {
        return imgAnswer;
    }

    public void setImgAnswer(String imgAnswer) {
        this.imgAnswer = imgAnswer;
    }
}
