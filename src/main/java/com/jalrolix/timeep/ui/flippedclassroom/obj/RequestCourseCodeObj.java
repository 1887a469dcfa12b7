/*
 * Holds two String codes, userCourseJobCode and courseCode, with plain accessors. There is no
 * constructor, so both are null until set.
 */
package com.jalrolix.timeep.ui.flippedclassroom.obj;

public class RequestCourseCodeObj {
    private String userCourseJobCode;
    private String courseCode;

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getUserCourseJobCode() {
        return userCourseJobCode;
    }

    public void setUserCourseJobCode(String userCourseJobCode) {
        this.userCourseJobCode = userCourseJobCode;
    }
}
