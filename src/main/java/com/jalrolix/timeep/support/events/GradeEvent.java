/*
 * Wraps one GradeObj as an event payload; the constructor stores it and the getter and setter read
 * or replace it.
 */
package com.jalrolix.timeep.support.events;

import com.library.model.entity.GradeObj;

public class GradeEvent {
    private GradeObj gradeObj;

    public GradeEvent(GradeObj gradeObj) {
        this.gradeObj = gradeObj;
    }

    public GradeObj getGradeObj() {
        return gradeObj;
    }

    public void setGradeObj(GradeObj gradeObj) {
        this.gradeObj = gradeObj;
    }
}
