package com.jalrolix.timeep.ui.publishtest.event;

import com.library.model.entity.SubjectObj;

/**
 * Carries a picked subject (RegisterSelectLevelActivity subscribes to it).
 */
public class SubjectEvent {
    private SubjectObj subjectObj;

    public SubjectEvent(SubjectObj subjectObj) {
        this.subjectObj = subjectObj;
    }

    public SubjectObj getSubjectObj() {
        return subjectObj;
    }
}
