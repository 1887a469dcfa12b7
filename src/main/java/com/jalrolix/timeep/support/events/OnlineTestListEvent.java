/*
 * Wraps one OnlineTestListObj as an event payload, set by the constructor and read or replaced
 * through getData and setData.
 */
package com.jalrolix.timeep.support.events;

import com.jalrolix.timeep.api.model.entity.OnlineTestListObj;

public class OnlineTestListEvent {
    private OnlineTestListObj data;

    public OnlineTestListEvent(OnlineTestListObj data) {
        this.data = data;
    }

    public OnlineTestListObj getData() {
        return data;
    }

    public void setData(OnlineTestListObj data) {
        this.data = data;
    }
}
