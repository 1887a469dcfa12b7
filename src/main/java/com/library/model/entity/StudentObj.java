/*
 * Holds a student's name, finish date, test state and avatar reference as four strings, with plain
 * accessors only.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class StudentObj implements Serializable {
    private String name;
    private String finishDate;
    /**
     * The test state is free text. The class defines no allowed values and does not tie it to
     * whether finishDate is set.
     */
    private String testState;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getTestState() {
        return testState;
    }

    public void setTestState(String testState) {
        this.testState = testState;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
