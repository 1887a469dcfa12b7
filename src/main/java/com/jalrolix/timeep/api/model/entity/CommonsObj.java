/*
 * Holds four strings for one common entry: a name, content text, a URL and a date, kept exactly as
 * set with no parsing or checks.
 */
package com.jalrolix.timeep.api.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class CommonsObj implements Serializable {
    private String commonName;
    private String content;
    private String commonUrl;
    /**
     * commenDate is a plain string; its format is whatever the setter received.
     */
    private String commenDate;

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommonUrl() {
        return commonUrl;
    }

    public void setCommonUrl(String commonUrl) {
        this.commonUrl = commonUrl;
    }

    public String getCommenDate() {
        return commenDate;
    }

    public void setCommenDate(String commenDate) {
        this.commenDate = commenDate;
    }
}
