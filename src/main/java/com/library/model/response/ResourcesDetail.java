package com.library.model.response;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ResourcesDetail implements Serializable {
    private String resource;
    private String recordId;

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
