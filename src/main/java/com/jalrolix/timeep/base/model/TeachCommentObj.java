package com.jalrolix.timeep.base.model;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class TeachCommentObj implements Serializable {
    private String studentInfo;
    private String commentCount;
    private String lastestCommentTime;

    public String getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(String studentInfo) {
        this.studentInfo = studentInfo;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getLastestCommentTime() {
        return lastestCommentTime;
    }

    public void setLastestCommentTime(String lastestCommentTime) {
        this.lastestCommentTime = lastestCommentTime;
    }
}
