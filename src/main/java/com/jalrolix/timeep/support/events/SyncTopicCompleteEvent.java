/*
 * Carries a complete flag, a periods code and a tab index.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class SyncTopicCompleteEvent {
    private boolean complete;
    private String periodsCode;
    /**
     * No range check; the empty constructor leaves it 0, which looks like a valid index.
     */
    private int tabIndex;

    /**
     * Stores all three values as given; the empty constructor leaves false, null and 0.
     */
    public SyncTopicCompleteEvent(boolean complete, String periodsCode, int tabIndex) {
        this.complete = complete;
        this.periodsCode = periodsCode;
        this.tabIndex = tabIndex;
    }

    public SyncTopicCompleteEvent() {
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getPeriodsCode() {
        return periodsCode;
    }

    public void setPeriodsCode(String periodsCode) {
        this.periodsCode = periodsCode;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
