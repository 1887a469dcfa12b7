package com.jalrolix.timeep.ui.flippedclassroom.obj;

/**
 * Study time of one period, in milliseconds: when the current stretch started and ended, and the
 * time studied in earlier stretches.
 */
public class TimeObj {
    private long startTime;
    private long endTime;
    private long studyTime;

    public TimeObj(long startTime, long endTime, long studyTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.studyTime = studyTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }
}
