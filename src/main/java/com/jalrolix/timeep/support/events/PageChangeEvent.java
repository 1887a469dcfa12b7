/*
 * Carries a page position plus a public tag field that no constructor sets.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class PageChangeEvent {
    /**
     * Public and mutable; it stays null unless assigned directly.
     */
    public String tag;
    private int position;

    public PageChangeEvent(int position) {
        this.position = position;
    }

    public PageChangeEvent() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
