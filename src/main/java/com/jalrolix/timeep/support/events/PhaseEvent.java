/*
 * Wraps one PhaseObj as an event payload, set by the constructor and read or replaced through its
 * getter and setter.
 */
package com.jalrolix.timeep.support.events;

import com.library.model.entity.PhaseObj;

public class PhaseEvent {
    private PhaseObj phaseObj;

    public PhaseEvent(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public PhaseObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }
}
