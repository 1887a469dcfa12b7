/*
 * Describes one node with an id, a title, a leafId and an isEnd flag, built either from all four
 * values or empty for later setters.
 */
package com.jalrolix.timeep.api.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class PointNodeObj implements Serializable {
    private int isEnd;
    private String id;
    private String title;
    private int leafId;

    /**
     * Arguments come in id, title, leafId, isEnd order, not field order; swapping the two int
     * arguments still compiles.
     */
    public PointNodeObj(String id, String title, int leafId, int isEnd) {
        this.id = id;
        this.title = title;
        this.leafId = leafId;
        this.isEnd = isEnd;
    }

    /**
     * Leaves id and title null and both ints at 0.
     */
    public PointNodeObj() {
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLeafId() {
        return leafId;
    }

    public void setLeafId(int leafId) {
        this.leafId = leafId;
    }
}
