/*
 * Carries one subject id, null until setSubjectId is called; no constructor takes it.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class MenuPopuChangeEvent {
    private String subjectId;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
