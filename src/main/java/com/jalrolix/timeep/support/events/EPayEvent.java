/*
 * Wraps one RechargeObj, null until setData stores it; the reference is kept, not copied.
 */
package com.jalrolix.timeep.support.events;

import com.library.model.entity.RechargeObj;

/**
 * Posted on EventBus.
 */
public class EPayEvent {
    private RechargeObj data;

    public RechargeObj getData() {
        return data;
    }

    public void setData(RechargeObj data) {
        this.data = data;
    }
}
