/*
 * Carries one period code String, null until setPeriodCode stores it; no constructor takes it.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class StudySaveEvent {
    private String periodCode;

    public String getPeriodCode() {
        return periodCode;
    }

    public void setPeriodCode(String periodCode) {
        this.periodCode = periodCode;
    }
}
