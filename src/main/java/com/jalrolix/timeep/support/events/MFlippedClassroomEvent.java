/*
 * Bundles a set of filter choices into one event: five chosen DictObj values for status, type,
 * phase, grade and subject, one list of PhaseObj, and five numbered DictObj lists. The
 * eleven-argument constructor stores every reference as given, so the lists are shared with the
 * sender and later changes to them show through the event. The empty constructor leaves every
 * field null, and the setters then fill them one at a time.
 */
package com.jalrolix.timeep.support.events;

import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;
import java.util.List;

/**
 * Posted on EventBus.
 */
public class MFlippedClassroomEvent {
    private DictObj statusObj;
    private DictObj typeObj;
    private DictObj phaseObj;
    private DictObj gradeObj;
    private DictObj subjectObj;
    /**
     * Phases as PhaseObj, unlike phaseObj above, which is a DictObj.
     */
    private List<PhaseObj> phaseObjList;
    /**
     * The five lists are told apart only by their number; the getter and setter with the same
     * number reach each one.
     */
    private List<DictObj> selectList1;
    private List<DictObj> selectList2;
    private List<DictObj> selectList3;
    private List<DictObj> selectList4;
    private List<DictObj> selectList5;

    /**
     * Argument order matches field order; swapping two DictObj or two List<DictObj> arguments
     * still compiles, since their types are the same, so callers must keep the order.
     */
    public MFlippedClassroomEvent(DictObj statusObj, DictObj typeObj, DictObj phaseObj, DictObj gradeObj, DictObj subjectObj, List<PhaseObj> phaseObjList, List<DictObj> selectList1, List<DictObj> selectList2, List<DictObj> selectList3, List<DictObj> selectList4, List<DictObj> selectList5) {
        this.statusObj = statusObj;
        this.typeObj = typeObj;
        this.phaseObj = phaseObj;
        this.gradeObj = gradeObj;
        this.subjectObj = subjectObj;
        this.phaseObjList = phaseObjList;
        this.selectList1 = selectList1;
        this.selectList2 = selectList2;
        this.selectList3 = selectList3;
        this.selectList4 = selectList4;
        this.selectList5 = selectList5;
    }

    public MFlippedClassroomEvent() {
    }

    public DictObj getStatusObj() {
        return statusObj;
    }

    public void setStatusObj(DictObj statusObj) {
        this.statusObj = statusObj;
    }

    public DictObj getTypeObj() {
        return typeObj;
    }

    public void setTypeObj(DictObj typeObj) {
        this.typeObj = typeObj;
    }

    public DictObj getPhaseObj() {
        return phaseObj;
    }

    public void setPhaseObj(DictObj phaseObj) {
        this.phaseObj = phaseObj;
    }

    public DictObj getGradeObj() {
        return gradeObj;
    }

    public void setGradeObj(DictObj gradeObj) {
        this.gradeObj = gradeObj;
    }

    public DictObj getSubjectObj() {
        return subjectObj;
    }

    public void setSubjectObj(DictObj subjectObj) {
        this.subjectObj = subjectObj;
    }

    /**
     * Returns the stored list itself, so a receiver's changes also reach the sender's list.
     */
    public List<PhaseObj> getPhaseObjList() {
        return phaseObjList;
    }

    public void setPhaseObjList(List<PhaseObj> phaseObjList) {
        this.phaseObjList = phaseObjList;
    }

    public List<DictObj> getSelectList1() {
        return selectList1;
    }

    public void setSelectList1(List<DictObj> selectList1) {
        this.selectList1 = selectList1;
    }

    public List<DictObj> getSelectList2() {
        return selectList2;
    }

    public void setSelectList2(List<DictObj> selectList2) {
        this.selectList2 = selectList2;
    }

    public List<DictObj> getSelectList3() {
        return selectList3;
    }

    public void setSelectList3(List<DictObj> selectList3) {
        this.selectList3 = selectList3;
    }

    public List<DictObj> getSelectList4() {
        return selectList4;
    }

    public void setSelectList4(List<DictObj> selectList4) {
        this.selectList4 = selectList4;
    }

    public List<DictObj> getSelectList5() {
        return selectList5;
    }

    public void setSelectList5(List<DictObj> selectList5) {
        this.selectList5 = selectList5;
    }
}
