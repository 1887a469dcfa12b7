/*
 * Maps a numeric id to a name, and nothing here checks that either is set.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class NewsTypeObj implements Serializable {
    /**
     * An int, so a missing id reads as 0 rather than null.
     */
    private int newsTypeID;
    private String newsTypeName;

    public int getNewsTypeID() {
        return newsTypeID;
    }

    public void setNewsTypeID(int newsTypeID) {
        this.newsTypeID = newsTypeID;
    }

    public String getNewsTypeName() {
        return newsTypeName;
    }

    public void setNewsTypeName(String newsTypeName) {
        this.newsTypeName = newsTypeName;
    }
}
