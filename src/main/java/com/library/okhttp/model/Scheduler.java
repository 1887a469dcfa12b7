/*
 * Holds one Scheduler entry: a lessonNum, a lessonTimeFrame and five string lists named week1 to
 * week5, each with its own getter and setter. The five lists are independent, so any of them may
 * be null or differ in length from the others. ScheduleData carries a list of these entries.
 */
package com.library.okhttp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class Scheduler implements Serializable {
    private List<String> week1;
    private List<String> week2;
    private List<String> week3;
    private List<String> week4;
    private List<String> week5;
    /**
     * Stored as text, not an int, so ordering entries by it needs parsing: as strings, 10 sorts
     * before 2.
     */
    private String lessonNum;
    private String lessonTimeFrame;

    public List<String> getWeek1() {
        return week1;
    }

    public void setWeek1(List<String> week1) {
        this.week1 = week1;
    }

    public List<String> getWeek2() {
        return week2;
    }

    public void setWeek2(List<String> week2) {
        this.week2 = week2;
    }

    public List<String> getWeek3() {
        return week3;
    }

    public void setWeek3(List<String> week3) {
        this.week3 = week3;
    }

    public List<String> getWeek4() {
        return week4;
    }

    public void setWeek4(List<String> week4) {
        this.week4 = week4;
    }

    public List<String> getWeek5() {
        return week5;
    }

    public void setWeek5(List<String> week5) {
        this.week5 = week5;
    }

    public String getLessonNum() {
        return lessonNum;
    }

    public void setLessonNum(String lessonNum) {
        this.lessonNum = lessonNum;
    }

    public String getLessonTimeFrame() {
        return lessonTimeFrame;
    }

    public void setLessonTimeFrame(String lessonTimeFrame) {
        this.lessonTimeFrame = lessonTimeFrame;
    }
}
