/*
 * Carries one public, mutable class id String, null when built with no argument.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class SendCommentEvent {
    public String classId;

    public SendCommentEvent(String classId) {
        this.classId = classId;
    }

    public SendCommentEvent() {
    }
}
