/*
 * Holds one selection of school, phase, grade and class in a single object. Each of the four
 * values can be read through its getter and replaced later through its setter.
 */
package com.jalrolix.timeep.ui.publishtest.event;

import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.RClassObj;
import com.library.model.entity.SchoolObj;

public class RegisterSelectStudentEvent {
    private SchoolObj schoolObj;
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private RClassObj rClassObj;

    /**
     * Values are stored exactly as given, with no null checks and no copies, so any of the four
     * may be null.
     */
    public RegisterSelectStudentEvent(SchoolObj mSchoolObj, PhaseObj mPhaseObj, GradeObj mGradeObj, RClassObj mRClassObj) {
        schoolObj = mSchoolObj;
        phaseObj = mPhaseObj;
        gradeObj = mGradeObj;
        rClassObj = mRClassObj;
    }

    public SchoolObj getSchoolObj() {
        return schoolObj;
    }

    public void setSchoolObj(SchoolObj schoolObj) {
        this.schoolObj = schoolObj;
    }

    public PhaseObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(PhaseObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public GradeObj getGradeObj() {
        return gradeObj;
    }

    public void setGradeObj(GradeObj gradeObj) {
        this.gradeObj = gradeObj;
    }

    public RClassObj getrClassObj() {
        return rClassObj;
    }

    public void setrClassObj(RClassObj rClassObj) {
        this.rClassObj = rClassObj;
    }
}
