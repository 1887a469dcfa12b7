/*
 * Carries a list position plus comment and favour counts; the counts are Strings, so receivers get
 * them as text.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class CommonsChangeEvent {
    /**
     * Zero when built with the empty constructor, and a receiver cannot tell that from a real
     * first position.
     */
    private int position;
    private String commonsCount;
    private String favourCount;

    /**
     * Stores the three values as given, without parsing or checking the counts.
     */
    public CommonsChangeEvent(int position, String commonsCount, String favourCount) {
        this.position = position;
        this.commonsCount = commonsCount;
        this.favourCount = favourCount;
    }

    public CommonsChangeEvent() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCommonsCount() {
        return commonsCount;
    }

    public void setCommonsCount(String commonsCount) {
        this.commonsCount = commonsCount;
    }

    public String getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(String favourCount) {
        this.favourCount = favourCount;
    }
}
