package com.jalrolix.timeep.ui.onlinetest.teach.event;

/**
 * A student list of a test (type "0" not submitted, "1" not corrected, "2" corrected) has a new
 * size; the other lists and the header counts follow it.
 */
public class CorrectRefreshEvent {
    private String type;
    private int count;

    public CorrectRefreshEvent(String type, int count) {
        this.type = type;
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
