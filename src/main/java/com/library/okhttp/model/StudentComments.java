/*
 * Groups a list of StudentComment under one date string; the list held at runtime must be
 * serializable for Java serialization of this object to succeed.
 */
package com.library.okhttp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class StudentComments implements Serializable {
    private List<StudentComment> studentComments;
    private String date;

    public List<StudentComment> getStudentComments() {
        return studentComments;
    }

    public void setStudentComments(List<StudentComment> studentComments) {
        this.studentComments = studentComments;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
