/*
 * Bundles a textbook version, grade, phase and subject selection plus a free-form type string into
 * one mutable holder. No constructor is declared, so the implicit one leaves every field null
 * until its setter is called, and a receiver has to check each field for null.
 */
package com.jalrolix.timeep.support.events;

import com.jalrolix.timeep.api.model.entity.BookBean;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

public class ItemBankEvent {
    private BookBean bookBean;// 版本
    private GradeObj gradeObj;  //年级
    private PhaseObj phaseObj; //学段
    private SubjectObj subjectObj; //科目
    /**
     * Unlike the four object fields, a plain string whose allowed values are not fixed anywhere in
     * this class.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
