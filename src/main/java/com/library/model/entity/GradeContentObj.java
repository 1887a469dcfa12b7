/*
 * Bean for one row of a score ranking as the server's JSON carries it: an int rank, an int
 * isOwnChild marker, the student's name and the student's score.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class GradeContentObj implements Serializable {
    private int rank;
    private int isOwnChild;
    private String studentName;
    /**
     * studentScore is a double, so a score such as 87.5 keeps its fraction. A missing key leaves
     * 0.0.
     */
    private double studentScore;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getIsOwnChild() {
        return isOwnChild;
    }

    public void setIsOwnChild(int isOwnChild) {
        this.isOwnChild = isOwnChild;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public double getStudentScore() {
        return studentScore;
    }

    public void setStudentScore(double studentScore) {
        this.studentScore = studentScore;
    }
}
