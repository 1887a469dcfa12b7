/*
 * Carries one news type id as a String; the empty constructor leaves it null until setNewsTypeId
 * stores a value.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class NewsTypeEvent {
    private String newsTypeId;

    public NewsTypeEvent(String newsTypeId) {
        this.newsTypeId = newsTypeId;
    }

    public NewsTypeEvent() {
    }

    public String getNewsTypeId() {
        return newsTypeId;
    }

    public void setNewsTypeId(String newsTypeId) {
        this.newsTypeId = newsTypeId;
    }
}
