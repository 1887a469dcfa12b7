/*
 * Describes one study record: a type, a study resource type, a resource code and source type, a
 * status, a study time and a resource name. All are strings with plain accessors.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class StudyRecordObj implements Serializable {
    /**
     * type and studyResType are independent fields. Setting one never changes the other, and no
     * allowed values are defined here.
     */
    private String type;
    private String studyResType;
    private String resCode;
    private String resSrcType;
    private String status;
    /**
     * The study time is text, so any duration or ordering built on it needs the caller to parse it
     * first.
     */
    private String studyTime;
    private String resName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStudyResType() {
        return studyResType;
    }

    public void setStudyResType(String studyResType) {
        this.studyResType = studyResType;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResSrcType() {
        return resSrcType;
    }

    public void setResSrcType(String resSrcType) {
        this.resSrcType = resSrcType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }
}
