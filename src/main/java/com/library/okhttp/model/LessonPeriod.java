/*
 * Holds two identifiers of different types, an int periodId and a String id, which callers must
 * keep apart.
 */
package com.library.okhttp.model;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class LessonPeriod implements Serializable {
    private int periodId;
    private String id;

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
