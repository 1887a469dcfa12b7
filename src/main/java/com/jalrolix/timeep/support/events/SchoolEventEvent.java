/*
 * Pairs two DictObj values, an exam type and a subject, which the only constructor sets together
 * and the setters can later replace one at a time. Both have the same type, so swapping the
 * constructor arguments compiles without complaint.
 */
package com.jalrolix.timeep.support.events;

import com.library.model.entity.DictObj;

public class SchoolEventEvent {
    private DictObj typeObj; //考试类型
    private DictObj subjectObj;  //科目

    public SchoolEventEvent(DictObj typeObj, DictObj subjectObj){
        this.typeObj=typeObj;
        this.subjectObj=subjectObj;
    }

    public DictObj getTypeObj() {
        return typeObj;
    }

    public void setTypeObj(DictObj typeObj) {
        this.typeObj = typeObj;
    }

    public DictObj getSubjectObj() {
        return subjectObj;
    }

    public void setSubjectObj(DictObj subjectObj) {
        this.subjectObj = subjectObj;
    }
}
