/*
 * A grid entry for the filter list: either a class header titled with the class name, or a subject
 * cell carrying its SubjectObj as t. Both kinds keep their ClassObj, so a selected cell can report
 * its class id.
 */
package com.jalrolix.timeep.ui.filter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;

public class FilterSection extends SectionEntity<SubjectObj> {
    public FilterSection(boolean isHeader, ClassObj classObj) {
        super(isHeader, classObj.getClassName());
        this.classObj = classObj;
    }

    /**
     * A subject cell. It keeps its class so the posted event can include the class id.
     */
    public FilterSection(ClassObj classObj, SubjectObj subjectObj) {
        super(subjectObj);
        this.classObj = classObj;
    }

    private ClassObj classObj;

    public ClassObj getClassObj() {
        return classObj;
    }

    public void setClassObj(ClassObj classObj) {
        this.classObj = classObj;
    }
}
