/*
 * One homework row, read through getters only; nothing here sets the fields. Every value except
 * createDate is a String, counts and averages included, and status and correctStatus hold the
 * JOB_STATE codes that AppUtil's label helpers take.
 */
package com.velbelia.smarthomews.Bean;

/** One homework of the smart-homework list, as the student (status) or the teacher (correctStatus) sees it. */
public class JobBean {
    private String subjectName;
    private String fzChaptName;
    private String classHour;
    /**
     * A long, the form AppUtil.formatDateFromLong takes, which reads it as milliseconds since the
     * epoch.
     */
    private long createDate;
    private String status;
    private String correctStatus;
    private String reviseStatus;
    private String reviseStuStatus;
    /**
     * Kept as text, so a caller must parse it before any arithmetic.
     */
    private String averagePrecision;
    private String rank;
    /**
     * Counts as strings: submitted students, all students, and those not yet corrected.
     */
    private String committedNum;
    private String totalStuNum;
    private String unCorrectedNum;

    public String getSubjectName() {
        return subjectName;
    }

    public String getFzChaptName() {
        return fzChaptName;
    }

    public String getClassHour() {
        return classHour;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getStatus() {
        return status;
    }

    public String getCorrectStatus() {
        return correctStatus;
    }

    public String getReviseStatus() {
        return reviseStatus;
    }

    public String getReviseStuStatus() {
        return reviseStuStatus;
    }

    public String getAveragePrecision() {
        return averagePrecision;
    }

    public String getRank() {
        return rank;
    }

    public String getCommittedNum() {
        return committedNum;
    }

    public String getTotalStuNum() {
        return totalStuNum;
    }

    public String getUnCorrectedNum() {
        return unCorrectedNum;
    }
}
