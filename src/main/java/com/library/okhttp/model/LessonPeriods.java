/*
 * Describes one learning entry: its subject name, chapter title, creation date, related ids and
 * the LessonPeriod list under it. The ids are mixed in type: learnId is an int, while preLessonId
 * and classId are strings.
 */
package com.library.okhttp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class LessonPeriods implements Serializable {
    /**
     * A String here, while StudentComment keeps isNew as an int, so code handling both must
     * compare each in its own type.
     */
    private String isNew;
    private int learnId;
    private String subjectName;
    private String createDate;
    private String chapterTitle;
    /**
     * getLessonPeriodList returns this stored list itself, and it is null until set.
     */
    private List<LessonPeriod> lessonPeriodList;
    private String preLessonId;
    private String classId;

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public int getLearnId() {
        return learnId;
    }

    public void setLearnId(int learnId) {
        this.learnId = learnId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public List<LessonPeriod> getLessonPeriodList() {
        return lessonPeriodList;
    }

    public void setLessonPeriodList(List<LessonPeriod> lessonPeriodList) {
        this.lessonPeriodList = lessonPeriodList;
    }

    public String getPreLessonId() {
        return preLessonId;
    }

    public void setPreLessonId(String preLessonId) {
        this.preLessonId = preLessonId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
