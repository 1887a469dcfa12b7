/*
 * Carries one public int class id, 0 when built with no argument.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class UpDataBulletinEvent {
    public int classId;

    public UpDataBulletinEvent(int classId) {
        this.classId = classId;
    }

    public UpDataBulletinEvent() {
    }
}
