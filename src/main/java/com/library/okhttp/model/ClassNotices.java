/*
 * Groups a list of ClassNotice under one year string; because this class is Serializable, the list
 * held at runtime must itself be serializable for serialization to succeed.
 */
package com.library.okhttp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ClassNotices implements Serializable {
    private List<ClassNotice> notifications;
    private String year;

    public List<ClassNotice> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<ClassNotice> notifications) {
        this.notifications = notifications;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
