/*
 * Carries one written work's listing data: title, author, creation time, two counts, a teacher
 * name, an id and a new-item flag. Each field is a plain value read and written through its own
 * getter and setter, with no checks and no derived values.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class MyWritingsObj implements Serializable {
    /**
     * Held as an int, not a boolean; the class gives no meaning to particular values, so callers
     * decide how to test it, and an unset value reads as 0.
     */
    private int isNew;
    private String workTitle;
    private String createTime;
    private String workAuthor;
    /**
     * Both counts are kept as text, so any arithmetic on them needs the caller to parse them
     * first.
     */
    private String favourCount;
    private String commonsCount;
    private String teacherName;
    private String id;

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWorkAuthor() {
        return workAuthor;
    }

    public void setWorkAuthor(String workAuthor) {
        this.workAuthor = workAuthor;
    }

    public String getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(String favourCount) {
        this.favourCount = favourCount;
    }

    public String getCommonsCount() {
        return commonsCount;
    }

    public void setCommonsCount(String commonsCount) {
        this.commonsCount = commonsCount;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
