/*
 * Wraps one PhaseObj set by the constructor; it has the same shape as PhaseEvent but is a distinct
 * class, so the two are separate types.
 */
package com.jalrolix.timeep.support.events;

import com.library.model.entity.PhaseObj;

public class TeacherPushPhaseEvent {
    private PhaseObj phaseObj;

    public TeacherPushPhaseEvent(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public PhaseObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }
}
