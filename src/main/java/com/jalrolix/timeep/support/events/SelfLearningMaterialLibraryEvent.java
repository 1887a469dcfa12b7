/*
 * Collects a self-learning library selection: phase, grade, subject, a sysType string, a textbook
 * attribute and a point node. There is only the default constructor, so a sender fills the fields
 * one by one with setters. Any field it skips stays null, so receivers need to null-check each one
 * before use.
 */
package com.jalrolix.timeep.support.events;

import com.jalrolix.timeep.api.model.entity.PointNodeObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;

/**
 * Posted on EventBus.
 */
public class SelfLearningMaterialLibraryEvent {
    /**
     * Each object field is held by reference; setters store what they are given, null included.
     */
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    /**
     * The only plain String field; its values are not checked here.
     */
    private String sysType;
    private TextbookAttribute textbookAttribute;
    private PointNodeObj pointNodeObj;

    public PhaseObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public GradeObj getGradeObj() {
        return gradeObj;
    }

    public void setGradeObj(GradeObj gradeObj) {
        this.gradeObj = gradeObj;
    }

    public SubjectObj getSubjectObj() {
        return subjectObj;
    }

    public void setSubjectObj(SubjectObj subjectObj) {
        this.subjectObj = subjectObj;
    }

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public TextbookAttribute getTextbookAttribute() {
        return textbookAttribute;
    }

    public void setTextbookAttribute(TextbookAttribute textbookAttribute) {
        this.textbookAttribute = textbookAttribute;
    }

    public PointNodeObj getPointNodeObj() {
        return pointNodeObj;
    }

    public void setPointNodeObj(PointNodeObj pointNodeObj) {
        this.pointNodeObj = pointNodeObj;
    }
}
