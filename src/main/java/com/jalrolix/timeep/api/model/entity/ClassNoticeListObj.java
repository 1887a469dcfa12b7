/*
 * Groups a list of ClassNoticeObj notices with a year string, keeping the caller's list by
 * reference, so later changes to that list show through getNotifications.
 */
package com.jalrolix.timeep.api.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ClassNoticeListObj implements Serializable {
    private List<ClassNoticeObj> notifications;
    private String year;

    public List<ClassNoticeObj> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<ClassNoticeObj> notifications) {
        this.notifications = notifications;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
