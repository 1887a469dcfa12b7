/*
 * Carries one class id as an int, 0 when built empty; several other events here carry class ids as
 * Strings instead.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class SelectClassEvent {
    private int classId;

    public SelectClassEvent(int classId) {
        this.classId = classId;
    }

    public SelectClassEvent() {
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
