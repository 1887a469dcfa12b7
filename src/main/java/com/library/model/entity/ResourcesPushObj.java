/*
 * Carries one shared resource's record: its id and type, the grade and subject names, the resource
 * and kind names, a nickname, a share time and a file type. All are strings with only a plain
 * getter and setter and no checks, so any may be null.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ResourcesPushObj implements Serializable {
    private String resId;
    /**
     * resType and fileType are separate strings; nothing here keeps them consistent with each
     * other.
     */
    private String resType;
    private String gradeName;
    private String subjectName;
    private String resName;
    private String resKindName;
    private String nickName;
    /**
     * The share time is held as text, not a number or date type, so sorting or comparing times
     * needs the caller to parse it.
     */
    private String shareTime;
    private String fileType;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResKindName() {
        return resKindName;
    }

    public void setResKindName(String resKindName) {
        this.resKindName = resKindName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
