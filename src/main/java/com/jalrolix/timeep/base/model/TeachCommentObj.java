/*
 * Describes one student's comment summary: a nested StudentInfo with id, name and avatar, a
 * commentCount and a lastestCommentTime, all strings.
 */
package com.jalrolix.timeep.base.model;

import com.jalrolix.timeep.bean.StudentInfo;
import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class TeachCommentObj implements Serializable {
    /**
     * Inside this class the nested StudentInfo below shadows the imported
     * com.jalrolix.timeep.bean.StudentInfo, so this field and its accessors use the nested type.
     */
    private StudentInfo studentInfo;
    /**
     * commentCount is text, so any numeric use needs parsing.
     */
    private String commentCount;
    private String lastestCommentTime;

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(StudentInfo studentInfo) {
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

    /**
     * Getters only; its fields are filled when the object is parsed or deserialized, not by code
     * in this class.
     */
    public static class StudentInfo implements Serializable {
        private String userId;
        private String trueName;
        private String avatar;

        public String getUserId() {
            return userId;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
