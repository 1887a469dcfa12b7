/*
 * Carries one periods code string as a mutable event payload, set by the only constructor and
 * readable or replaceable afterward.
 */
package com.jalrolix.timeep.support.events;

public class CurriculumLearnCoursesEvent {
    private String  periodsCode;
    public CurriculumLearnCoursesEvent(String  periodsCode){
        this.periodsCode=periodsCode;
    }
    public String getPeriodsCode() {
        return periodsCode;
    }

    public void setPeriodsCode(String periodsCode) {
        this.periodsCode = periodsCode;
    }

}
