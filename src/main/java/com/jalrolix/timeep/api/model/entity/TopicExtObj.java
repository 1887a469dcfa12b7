/*
 * Groups a list of TopicObj entries under one qstType string.
 */
package com.jalrolix.timeep.api.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class TopicExtObj implements Serializable {
    private String qstType;
    private List<TopicObj> list;

    /**
     * Sets only qstType; list stays null until setList, so callers must check for null before
     * iterating.
     */
    public TopicExtObj(String qstType) {
        this.qstType = qstType;
    }

    /**
     * Leaves both fields null.
     */
    public TopicExtObj() {
    }

    public String getQstType() {
        return qstType;
    }

    public void setQstType(String qstType) {
        this.qstType = qstType;
    }

    public List<TopicObj> getList() {
        return list;
    }

    public void setList(List<TopicObj> list) {
        this.list = list;
    }
}
