package com.jalrolix.timeep.ui.publishtest.event;

import com.jalrolix.timeep.api.model.entity.PointNodeObj;

/**
 * Posted when a knowledge point node is picked.
 */
public class KnowLedgeEvent {
    private PointNodeObj pointNodeObj;

    public KnowLedgeEvent(PointNodeObj pointNodeObj) {
        this.pointNodeObj = pointNodeObj;
    }

    public PointNodeObj getPointNodeObj() {
        return pointNodeObj;
    }
}
