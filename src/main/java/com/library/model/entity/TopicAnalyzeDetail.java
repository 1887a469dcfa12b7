/*
 * Topic-level summary: question counts by type, a total, a difficulty label, key-point strings,
 * and onlinejobList with the TopicAnalyzeBean entries. Unlike StudentAnalyzeDetail, the counts
 * here are ints, so an unset count reads as 0. The class has only getters and setters, and both
 * lists are null until set.
 */
package com.library.model.entity;

import java.util.List;

public class TopicAnalyzeDetail {

    private int choiceQuestions;
    private int fillBlankQuestions;
    private int jiedaQuestions;
    private String questionDifficutly;
    /**
     * The total is stored on its own and is not computed from the per-type counts. With 3 choice,
     * 2 fill-blank and 1 jieda question set, getTotalQuestions still returns whatever
     * setTotalQuestions last received, or 0.
     */
    private int totalQuestions;
    private List<String> keyPointList;
    private int panduanQuestions;
    /**
     * Kept by reference, so edits to the list returned by getOnlinejobList change this object's
     * list.
     */
    private List<TopicAnalyzeBean> onlinejobList;

    public int getChoiceQuestions() {
        return choiceQuestions;
    }

    public void setChoiceQuestions(int choiceQuestions) {
        this.choiceQuestions = choiceQuestions;
    }

    public int getFillBlankQuestions() {
        return fillBlankQuestions;
    }

    public void setFillBlankQuestions(int fillBlankQuestions) {
        this.fillBlankQuestions = fillBlankQuestions;
    }

    public int getJiedaQuestions() {
        return jiedaQuestions;
    }

    public void setJiedaQuestions(int jiedaQuestions) {
        this.jiedaQuestions = jiedaQuestions;
    }

    public List<String> getKeyPointList() {
        return keyPointList;
    }

    public void setKeyPointList(List<String> keyPointList) {
        this.keyPointList = keyPointList;
    }

    public int getPanduanQuestions() {
        return panduanQuestions;
    }

    public void setPanduanQuestions(int panduanQuestions) {
        this.panduanQuestions = panduanQuestions;
    }

    public String getQuestionDifficutly() {
        return questionDifficutly;
    }

    public void setQuestionDifficutly(String questionDifficutly) {
        this.questionDifficutly = questionDifficutly;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public List<TopicAnalyzeBean> getOnlinejobList() {
        return onlinejobList;
    }

    public void setOnlinejobList(List<TopicAnalyzeBean> onlinejobList) {
        this.onlinejobList = onlinejobList;
    }
}
