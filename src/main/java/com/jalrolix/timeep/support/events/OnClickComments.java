/*
 * Carries a position held as a String rather than an int, so receivers must parse it before
 * indexing a list.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class OnClickComments {
    private String position;

    public OnClickComments(String position) {
        this.position = position;
    }

    public OnClickComments() {
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
