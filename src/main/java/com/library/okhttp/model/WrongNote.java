/*
 * Describes one wrong-note entry: paperId, paperLibId, leafId, fzLeafId, leafType, leafName,
 * fzPaperTitle, fzPaperAnswer, qstDificulty, qstKey, errorCount and subjectId. Every field is a
 * string except subjectId. WrongNotes gathers these entries in its list, and WrongNoteData wraps
 * that.
 */
package com.library.okhttp.model;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class WrongNote implements Serializable {
    private String paperId;
    private String paperLibId;
    private String leafId;
    /**
     * This is the only int field; WrongNoteSubject.subjectId is an int too, so the two can be
     * compared directly to group entries by subject.
     */
    private int subjectId;
    private String fzLeafId;
    private String leafType;
    private String leafName;
    private String fzPaperTitle;
    /**
     * A string here, while WrongNoteSubject keeps its count, wrongNum, as an int; parse this
     * before adding or comparing.
     */
    private String errorCount;
    private String fzPaperAnswer;
    /**
     * The accessors keep the field's spelling, getQstDificulty and setQstDificulty, so a JavaBean
     * reader maps them to a property of that same spelling.
     */
    private String qstDificulty;
    private String qstKey;

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(String paperLibId) {
        this.paperLibId = paperLibId;
    }

    public String getLeafId() {
        return leafId;
    }

    public void setLeafId(String leafId) {
        this.leafId = leafId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getFzLeafId() {
        return fzLeafId;
    }

    public void setFzLeafId(String fzLeafId) {
        this.fzLeafId = fzLeafId;
    }

    public String getLeafType() {
        return leafType;
    }

    public void setLeafType(String leafType) {
        this.leafType = leafType;
    }

    public String getLeafName() {
        return leafName;
    }

    public void setLeafName(String leafName) {
        this.leafName = leafName;
    }

    public String getFzPaperTitle() {
        return fzPaperTitle;
    }

    public void setFzPaperTitle(String fzPaperTitle) {
        this.fzPaperTitle = fzPaperTitle;
    }

    public String getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(String errorCount) {
        this.errorCount = errorCount;
    }

    public String getFzPaperAnswer() {
        return fzPaperAnswer;
    }

    public void setFzPaperAnswer(String fzPaperAnswer) {
        this.fzPaperAnswer = fzPaperAnswer;
    }

    public String getQstDificulty() {
        return qstDificulty;
    }

    public void setQstDificulty(String qstDificulty) {
        this.qstDificulty = qstDificulty;
    }

    public String getQstKey() {
        return qstKey;
    }

    public void setQstKey(String qstKey) {
        this.qstKey = qstKey;
    }
}
