/*
 * Summary of one student's analysis: question counts by type, a difficulty label, a correct rate
 * and a total, all held as Strings, plus examList with one StudentAnalyzeBean per question. It has
 * only getters and setters. Nothing ties the counts to the size of examList, so they may disagree.
 */
package com.library.model.entity;

import java.util.List;

public class StudentAnalyzeDetail {

    private String choiceQuestions;
    private String fillBlankQuestions;
    private String jiedaQuestions;
    private String panduanQuestions;
    private String questionDifficutly;
    /**
     * rightRate is stored as given, so any formatting in it, such as a percent sign, comes from
     * whoever set it.
     */
    private String rightRate;
    private String totalQuestions;

    /**
     * examList is null until set. The list is kept by reference, so changes made through the list
     * returned by getExamList show up in this object.
     */
    private List<StudentAnalyzeBean> examList;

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

    public String getJiedaQuestions() {
        return jiedaQuestions;
    }

    public void setJiedaQuestions(String jiedaQuestions) {
        this.jiedaQuestions = jiedaQuestions;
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

    public String getRightRate() {
        return rightRate;
    }

    public void setRightRate(String rightRate) {
        this.rightRate = rightRate;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(String totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public List<StudentAnalyzeBean> getExamList() {
        return examList;
    }

    public void setExamList(List<StudentAnalyzeBean> examList) {
        this.examList = examList;
    }
}
