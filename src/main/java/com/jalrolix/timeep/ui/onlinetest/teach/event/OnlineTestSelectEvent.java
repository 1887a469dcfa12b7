package com.jalrolix.timeep.ui.onlinetest.teach.event;

/**
 * The filter chosen for one class's test list: jobStatus ("" all, "1" waiting for correction,
 * "2" corrected) and jobType ("" all, "0" not ended, "1" ended).
 */
public class OnlineTestSelectEvent {
    private String classId;
    private String jobStatus;
    private String jobType;

    public OnlineTestSelectEvent(String classId, String jobStatus, String jobType) {
        this.classId = classId;
        this.jobStatus = jobStatus;
        this.jobType = jobType;
    }

    public String getClassId() {
        return classId;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public String getJobType() {
        return jobType;
    }
}
