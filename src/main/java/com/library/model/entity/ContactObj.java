/*
 * Bean for one contact as the server's JSON carries it. All five fields are strings: a
 * header-teacher marker, a subject name, a user name, a phone number and a head picture.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ContactObj implements Serializable {
    /**
     * isHeaderTeacher is kept as text rather than a boolean, so callers compare its string value.
     */
    private String isHeaderTeacher;
    private String subjectName;
    private String timeUserName;
    private String phoneNumber;
    private String headPicture;

    public String getIsHeaderTeacher() {
        return isHeaderTeacher;
    }

    public void setIsHeaderTeacher(String isHeaderTeacher) {
        this.isHeaderTeacher = isHeaderTeacher;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTimeUserName() {
        return timeUserName;
    }

    public void setTimeUserName(String timeUserName) {
        this.timeUserName = timeUserName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }
}
