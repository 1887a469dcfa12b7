/*
 * Bean for a course detail as the server's JSON carries it: subject and course names and a list of
 * PeriodUsersBean entries. Each entry holds a period's code, name, status, total time, job code
 * and paper status, all as strings.
 */
package com.library.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class FlippedDetailObj implements Serializable {
    private List<PeriodUsersBean> periodUsers;
    private String subjectName;
    private String courseName;

    public List<PeriodUsersBean> getPeriodUsers() {
        return periodUsers;
    }

    public void setPeriodUsers(List<PeriodUsersBean> periodUsers) {
        this.periodUsers = periodUsers;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * The nested bean has only getters and no constructor that takes values. Its fields stay null
     * unless a deserializer writes them directly.
     */
    public static class PeriodUsersBean implements Serializable {
        private String periodCode;
        private String periodName;
        private String status;
        /**
         * totalTime is a string, so its unit and format are whatever the server sends.
         */
        private String totalTime;
        private String userPeriodJobCode;
        private String paperStatus;

        public String getPeriodCode() {
            return periodCode;
        }

        public String getPeriodName() {
            return periodName;
        }

        public String getStatus() {
            return status;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public String getUserPeriodJobCode() {
            return userPeriodJobCode;
        }

        public String getPaperStatus() {
            return paperStatus;
        }
    }
}
