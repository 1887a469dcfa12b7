package com.jalrolix.timeep.ui.publishtest.event;

import com.jalrolix.timeep.api.model.entity.PointNodeObj;

/**
 * Posted when a chapter node is picked.
 */
public class ChapterEvent {
    private PointNodeObj obj;

    public ChapterEvent(PointNodeObj obj) {
        this.obj = obj;
    }

    public PointNodeObj getObj() {
        return obj;
    }
}
