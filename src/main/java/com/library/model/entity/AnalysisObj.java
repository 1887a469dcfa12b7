/*
 * Bean as the server's JSON carries it: a title, url, date, type and remark, all kept as strings
 * with no parsing.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class AnalysisObj implements Serializable {
    private String title;
    private String url;
    private String date;
    private String type;
    private String remark;

    /**
     * Sets all five fields in the order given. The no-argument constructor below leaves every
     * field null.
     */
    public AnalysisObj(String title, String url, String date, String type, String remark) {
        this.title = title;
        this.url = url;
        this.date = date;
        this.type = type;
        this.remark = remark;
    }

    public AnalysisObj() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
