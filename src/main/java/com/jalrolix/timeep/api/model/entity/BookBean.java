/*
 * Holds a title and a selectId as two independent strings, both null until set; nothing here
 * checks or links them.
 */
package com.jalrolix.timeep.api.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class BookBean implements Serializable {
    private String title;
    private String selectId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }
}
