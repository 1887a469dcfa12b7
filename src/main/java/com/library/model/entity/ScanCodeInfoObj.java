/*
 * Holds four strings: a job code, a real class id, a job name and a user job id, each null until
 * set.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ScanCodeInfoObj implements Serializable {
    /**
     * jobCode and userJobId are separate values; the class does not derive one from the other.
     */
    private String jobCode;
    private String realClassId;
    private String jobName;
    private String userJobId;

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getRealClassId() {
        return realClassId;
    }

    public void setRealClassId(String realClassId) {
        this.realClassId = realClassId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getUserJobId() {
        return userJobId;
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }
}
