/*
 * Holds a student's user id, name, finish time and avatar reference as four plain strings.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class StudentPreviewObj implements Serializable {
    /**
     * Unlike StudentObj, this class carries a userId alongside the name, and nothing checks that
     * it is set.
     */
    private String userId;
    private String name;
    private String finishTime;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
