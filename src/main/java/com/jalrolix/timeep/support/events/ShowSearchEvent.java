/*
 * Carries a show flag and an index; the empty constructor leaves them false and 0.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class ShowSearchEvent {
    private boolean show;
    /**
     * Zero is both the default and a valid-looking index, so it cannot stand for "unset".
     */
    private int index;

    public ShowSearchEvent(boolean show, int index) {
        this.show = show;
        this.index = index;
    }

    public ShowSearchEvent() {
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
