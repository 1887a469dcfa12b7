/*
 * Groups one item-bank selection context: a single section, grade, subject and textbook, next to
 * lists of grades, subjects, textbooks and unit nodes, plus a free type string. It is a plain
 * holder with get/set pairs and no logic, and unlike CorrectSubscribedObj it is not Serializable.
 */
package com.jalrolix.timeep.api.model.entity;

import com.library.model.entity.GradeObj;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class ItemBankComObj {

        /**
         * textBookInfo and textBookInfoList share the BookBean type, but nothing requires the
         * single value to appear in the list; the same holds for grade and subject.
         */
        private BookBean textBookInfo;

    private SectionObj section;
    private GradeObj grade;

    private List<GradeObj> gradeList;
    private SubjectObj subject;
    private List<SubjectObj> subjectList;

    /**
     * bookUnitList has no single-value partner, and section has no list partner.
     */
    private List<PointNodeObj> bookUnitList;


    private String type;
    private List<BookBean> textBookInfoList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SectionObj getSection() {
        return section;
    }

    public void setSection(SectionObj section) {
        this.section = section;
    }

    public GradeObj getGrade() {
        return grade;
    }

    public void setGrade(GradeObj grade) {
        this.grade = grade;
    }

    public List<GradeObj> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeObj> gradeList) {
        this.gradeList = gradeList;
    }

    public SubjectObj getSubject() {
        return subject;
    }

    public void setSubject(SubjectObj subject) {
        this.subject = subject;
    }

    public List<SubjectObj> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectObj> subjectList) {
        this.subjectList = subjectList;
    }

    public BookBean getTextBookInfo() {
        return textBookInfo;
    }

    public void setTextBookInfo(BookBean textBookInfo) {
        this.textBookInfo = textBookInfo;
    }

    public List<BookBean> getTextBookInfoList() {
        return textBookInfoList;
    }

    public void setTextBookInfoList(List<BookBean> textBookInfoList) {
        this.textBookInfoList = textBookInfoList;
    }

    public List<PointNodeObj> getBookUnitList() {
        return bookUnitList;
    }

    public void setBookUnitList(List<PointNodeObj> bookUnitList) {
        this.bookUnitList = bookUnitList;
    }
}
