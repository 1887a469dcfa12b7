/*
 * Describes one comment: its title, content and id, two time strings, a subject name, an int isNew
 * flag and a nested TeacherInfo. TeacherInfo exposes a SubjectObj and a trueName through getters
 * only, with no setters, so callers can read them but not change them. StudentComments groups a
 * list of these under a date.
 */
package com.library.okhttp.model;

import com.library.model.entity.SubjectObj;
import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class StudentComment implements Serializable {
    /**
     * Null until set; callers reaching getSubject or getTrueName through it must check it first.
     */
    private TeacherInfo teacherInfo;
    /**
     * Kept as a separate string from commentTime; this class sets neither field from the other.
     */
    private String detailTime;
    private String commentTitle;
    private String commentContent;
    private String commentId;
    private String commentTime;
    private String subjectName;
    private int isNew;

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(TeacherInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public String getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(String detailTime) {
        this.detailTime = detailTime;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * Static, so it keeps no link to an enclosing StudentComment; it must stay Serializable
     * because StudentComment, which is Serializable, holds one as a field.
     */
    public static class TeacherInfo implements Serializable {
        private SubjectObj subject;
        private String trueName;

        public SubjectObj getSubject() {
            return subject;
        }

        public String getTrueName() {
            return trueName;
        }
    }
}
