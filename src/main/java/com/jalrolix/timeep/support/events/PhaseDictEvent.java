/*
 * Carries one DictObj; the no-argument constructor leaves it null, so readers of getDictObj have
 * to handle an empty event.
 */
package com.jalrolix.timeep.support.events;

import com.library.model.entity.DictObj;

public class PhaseDictEvent {

    private DictObj dictObj;

    public PhaseDictEvent() {
    }

    public PhaseDictEvent(DictObj dictObj) {
        this.dictObj = dictObj;
    }

    public DictObj getDictObj() {
        return dictObj;
    }

    public void setDictObj(DictObj dictObj) {
        this.dictObj = dictObj;
    }
}
