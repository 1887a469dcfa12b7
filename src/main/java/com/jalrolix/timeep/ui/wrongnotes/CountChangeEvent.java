/*
 * Carries a subject id, a total count and a current count as one mutable value object. The
 * constructor sets all three fields, and each field has its own getter and setter.
 */
package com.jalrolix.timeep.ui.wrongnotes;

public class CountChangeEvent {

    private int subjectId;
    private int sumCount;
    private int currentCount;

    public CountChangeEvent(int subjectId,int sumCount,int currentCount){
        this.subjectId = subjectId;
        this.sumCount = sumCount;
        this.currentCount = currentCount;
    }
    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }
}
