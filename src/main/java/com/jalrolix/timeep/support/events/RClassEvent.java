/*
 * Wraps one RClassObj; its accessors are spelled getrClassObj and setrClassObj, and callers must
 * use that exact spelling.
 */
package com.jalrolix.timeep.support.events;

import com.library.model.entity.RClassObj;

public class RClassEvent {
    private RClassObj rClassObj;

    public RClassEvent(RClassObj rClassObj) {
        this.rClassObj = rClassObj;
    }

    public RClassObj getrClassObj() {
        return rClassObj;
    }

    public void setrClassObj(RClassObj rClassObj) {
        this.rClassObj = rClassObj;
    }
}
