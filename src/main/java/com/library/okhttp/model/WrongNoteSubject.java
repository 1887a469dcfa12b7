/*
 * Holds a subjectId, its subject name and an int wrongNum count; WrongNoteSubjectData carries a
 * list of these.
 */
package com.library.okhttp.model;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class WrongNoteSubject implements Serializable {
    /**
     * An int, unlike WrongNote.errorCount, which is a string; it reads 0 until set.
     */
    private int wrongNum;
    private int subjectId;
    private String subject;

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
