/*
 * Carries one PhaseObj given at construction. The setter can replace it, so a reader sees
 * whichever object was set last.
 */
package com.jalrolix.timeep.ui.flippedclassroom.obj;

import com.library.model.entity.PhaseObj;

public class KeepPhaseObjEvent {
    private PhaseObj phaseObj;

    public KeepPhaseObjEvent(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public PhaseObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }
}
