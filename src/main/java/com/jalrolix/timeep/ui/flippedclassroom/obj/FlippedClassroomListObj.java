/*
 * Holds one course exactly as a reply supplies it. The class has getters only, so nothing in it
 * sets or checks a field, and every value stays a raw String. The outer class and the nested
 * IndexObj are both Serializable, so a course can be put whole into an Intent or Bundle together
 * with its index entries.
 */
package com.jalrolix.timeep.ui.flippedclassroom.obj;

import java.io.Serializable;
import java.util.List;

/**
 * One course of the flipped-classroom list.
 */
public class FlippedClassroomListObj implements Serializable {
    private String userCourseJobCode;
    private String courseCode;
    private String courseName;
    /**
     * Kept as text; nothing here parses or formats the time.
     */
    private String createTime;
    /** 1同步课程 2专题课程 */
    private String courseType;
    private String coursePeriods;
    private String subjectName;
    /** 1未学习 0已学习 2已完成 */
    private String status;
    /**
     * Null until filled, since the class has no setter and no initializer, so callers of
     * getIndex() must check before iterating.
     */
    private List<IndexObj> index;

    public String getUserCourseJobCode() {
        return userCourseJobCode;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCoursePeriods() {
        return coursePeriods;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getStatus() {
        return status;
    }

    public List<IndexObj> getIndex() {
        return index;
    }

    /**
     * The textbook attribute or knowledge point a course is filed under.
     */
    public static class IndexObj implements Serializable {
        private String attributeName;
        private String knowledgePointName;

        /**
         * Either name can be null on its own; nothing here checks which of the two an entry
         * carries.
         */
        public String getAttributeName() {
            return attributeName;
        }

        public String getKnowledgePointName() {
            return knowledgePointName;
        }
    }
}
