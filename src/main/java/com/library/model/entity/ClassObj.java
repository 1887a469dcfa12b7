/*
 * Bean for one class as the server's JSON carries it: a numeric class id, name, head teacher and
 * phase ids, an administrative class string and the list of SubjectObj entries.
 */
package com.library.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ClassObj implements Serializable {
    /**
     * classId is a long while the other ids are strings, and it stays 0 when the JSON has no value
     * for it.
     */
    private long classId;
    private String className;
    private String headTeacherId;
    private String phaseId;
    private String administrativeClass;
    /**
     * subjects stays null when the key is missing. getSubjects returns the stored list itself, so
     * changes made through it change this object.
     */
    private List<SubjectObj> subjects;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getHeadTeacherId() {
        return headTeacherId;
    }

    public void setHeadTeacherId(String headTeacherId) {
        this.headTeacherId = headTeacherId;
    }

    public String getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(String phaseId) {
        this.phaseId = phaseId;
    }

    public String getAdministrativeClass() {
        return administrativeClass;
    }

    public void setAdministrativeClass(String administrativeClass) {
        this.administrativeClass = administrativeClass;
    }

    public List<SubjectObj> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectObj> subjects) {
        this.subjects = subjects;
    }
}
