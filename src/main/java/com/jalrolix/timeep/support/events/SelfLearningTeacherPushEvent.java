/*
 * Collects a phase, grade, subject and resource kind. With only the default constructor, each
 * field starts null and is filled through its own setter, so a receiver gets null for any that the
 * sender did not set.
 */
package com.jalrolix.timeep.support.events;

import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.ResKindObj;
import com.library.model.entity.SubjectObj;

/**
 * Posted on EventBus.
 */
public class SelfLearningTeacherPushEvent {
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    /**
     * Stored by reference as given, with no check.
     */
    private ResKindObj resKindObj;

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

    public ResKindObj getResKindObj() {
        return resKindObj;
    }

    public void setResKindObj(ResKindObj resKindObj) {
        this.resKindObj = resKindObj;
    }
}
