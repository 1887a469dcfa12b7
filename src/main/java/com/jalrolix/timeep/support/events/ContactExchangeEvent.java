/*
 * Carries one int type, zero until setType is called; no constructor sets it.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class ContactExchangeEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
