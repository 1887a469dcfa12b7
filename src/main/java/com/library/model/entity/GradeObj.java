/*
 * Pairs a grade id with a display name, both plain strings that are never checked, so either may
 * be null or empty.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class GradeObj implements Serializable {
    private String gradeId;
    private String gradeName;

    public GradeObj(String gradeId, String gradeName) {
        this.gradeId = gradeId;
        this.gradeName = gradeName;
    }

    /**
     * The no-argument form leaves both fields null until the setters run.
     */
    public GradeObj() {
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
