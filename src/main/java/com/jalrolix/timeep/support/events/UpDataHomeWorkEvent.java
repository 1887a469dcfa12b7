/*
 * Carries one public String class id, null when built with no argument.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class UpDataHomeWorkEvent {
    public String classId;

    public UpDataHomeWorkEvent(String classId) {
        this.classId = classId;
    }

    public UpDataHomeWorkEvent() {
    }
}
