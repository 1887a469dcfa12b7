/*
 * Pairs an int periodsId with a studyNote string; the id field is spelled periodsId here but
 * periodId in LessonPeriod.
 */
package com.library.okhttp.model;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class LearnNote implements Serializable {
    private int periodsId;
    private String studyNote;

    public int getPeriodsId() {
        return periodsId;
    }

    public void setPeriodsId(int periodsId) {
        this.periodsId = periodsId;
    }

    public String getStudyNote() {
        return studyNote;
    }

    public void setStudyNote(String studyNote) {
        this.studyNote = studyNote;
    }
}
