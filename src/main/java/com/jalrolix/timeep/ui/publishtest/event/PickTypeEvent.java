package com.jalrolix.timeep.ui.publishtest.event;

/**
 * Posted with the question type and difficulty picked in the filter.
 */
public class PickTypeEvent {
    private String catId;
    private String qualityId;

    public PickTypeEvent(String catId, String qualityId) {
        this.catId = catId;
        this.qualityId = qualityId;
    }

    public String getCatId() {
        return catId;
    }

    public String getQualityId() {
        return qualityId;
    }
}
