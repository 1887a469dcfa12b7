package com.library.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class PhaseObj implements Serializable {
    private List<SubjectObj> subjects;
    private String phaseId;
    private String phaseName;
    private List<GradeObj> gradeObjs;

    public List<SubjectObj> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectObj> subjects) {
        this.subjects = subjects;
    }

    public String getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(String phaseId) {
        this.phaseId = phaseId;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public List<GradeObj> getGradeObjs() {
        return gradeObjs;
    }

    public void setGradeObjs(List<GradeObj> gradeObjs) {
        this.gradeObjs = gradeObjs;
    }
}
