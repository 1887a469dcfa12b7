/*
 * Wraps a list of ExamDetail items together with a percentCorrect string, a testDes text and an
 * int testState.
 */
package com.library.okhttp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ExamDetails implements Serializable {
    /**
     * Kept as text, so comparing or computing with it needs parsing into a number first.
     */
    private String percentCorrect;
    private String testDes;
    private List<ExamDetail> testList;
    /**
     * An int that reads 0 until set, so an unset state and a state of 0 look the same.
     */
    private int testState;

    public String getPercentCorrect() {
        return percentCorrect;
    }

    public void setPercentCorrect(String percentCorrect) {
        this.percentCorrect = percentCorrect;
    }

    public String getTestDes() {
        return testDes;
    }

    public void setTestDes(String testDes) {
        this.testDes = testDes;
    }

    public List<ExamDetail> getTestList() {
        return testList;
    }

    public void setTestList(List<ExamDetail> testList) {
        this.testList = testList;
    }

    public int getTestState() {
        return testState;
    }

    public void setTestState(int testState) {
        this.testState = testState;
    }
}
