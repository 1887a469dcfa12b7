/*
 * Holds the same version, grade, phase and subject selection as ItemBankEvent, but without the
 * type string. Only the implicit no-argument constructor exists, so all four fields start null and
 * are filled one at a time through the setters.
 */
package com.jalrolix.timeep.support.events;

import com.jalrolix.timeep.api.model.entity.BookBean;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

/**
 * item筛选事件
 */

public class ItemBankFilterEvent {
    private BookBean bookBean;// 教材版本
    private GradeObj gradeObj;  //年级
    private PhaseObj phaseObj; //学段
    private SubjectObj subjectObj; //科目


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

    public SubjectObj getSubjectObj() {
        return subjectObj;
    }

    public void setSubjectObj(SubjectObj subjectObj) {
        this.subjectObj = subjectObj;
    }

    public BookBean getBookBean() {
        return bookBean;
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }
}
