/*
 * Carries one show flag; the no-argument constructor leaves it false until setShow is called.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class BeforeKeyBordEvent {
    private boolean show;

    public BeforeKeyBordEvent(boolean show) {
        this.show = show;
    }

    public BeforeKeyBordEvent() {
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
