package com.jalrolix.timeep.ui.selflearning;

import com.jalrolix.timeep.support.events.SelfLearningTeacherPushEvent;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

/**
 * Filter panel of the 教师精推 tab: the phase, grade and subject go to the pushed list.
 */
public class TeacherPushDialog extends MaterialLibraryDialog {

    public static TeacherPushDialog newInstance() {
        return new TeacherPushDialog();
    }

    @Override
    protected Object createEvent(PhaseObj phaseObj, GradeObj gradeObj, SubjectObj subjectObj) {
        SelfLearningTeacherPushEvent event = new SelfLearningTeacherPushEvent();
        event.setPhaseObj(phaseObj);
        event.setGradeObj(gradeObj);
        event.setSubjectObj(subjectObj);
        return event;
    }
}
