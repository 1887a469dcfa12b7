package com.jalrolix.timeep.ui.publishtest.event;

import com.library.model.entity.PhaseObj;

/**
 * Carries a picked phase (RegisterSelectLevelActivity subscribes to it).
 */
public class PhaseEvent {
    private PhaseObj phaseObj;

    public PhaseEvent(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public PhaseObj getPhaseObj() {
        return phaseObj;
    }
}
