/*
 * Wraps a single SchoolObj, stored by reference as passed; with the empty constructor it stays
 * null until setSchoolObj.
 */
package com.jalrolix.timeep.support.events;

import com.library.model.entity.SchoolObj;

/**
 * Posted on EventBus.
 */
public class SchoolEvent {
    private SchoolObj schoolObj;

    public SchoolEvent(SchoolObj schoolObj) {
        this.schoolObj = schoolObj;
    }

    public SchoolEvent() {
    }

    public SchoolObj getSchoolObj() {
        return schoolObj;
    }

    public void setSchoolObj(SchoolObj schoolObj) {
        this.schoolObj = schoolObj;
    }
}
