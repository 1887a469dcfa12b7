/*
 * Carries a class id, a subject id and a position, with the ids held as Strings.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class FilterSectionEvent {
    private String classId;
    private String subjectId;
    /**
     * Set only through setPosition; the two-argument constructor leaves it at 0.
     */
    private int position;

    /**
     * Stores both ids as given, nulls included; position is not touched here.
     */
    public FilterSectionEvent(String classId, String subjectId) {
        this.classId = classId;
        this.subjectId = subjectId;
    }

    public FilterSectionEvent() {
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
