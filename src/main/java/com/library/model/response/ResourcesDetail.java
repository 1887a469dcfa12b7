/*
 * Pairs one ResourcesObj with a recordId string and serves as the data of ResourcesDetailResponse.
 * The two fields are set separately, so either may be null while the other is present.
 */
package com.library.model.response;

import com.library.model.entity.ResourcesObj;
import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ResourcesDetail implements Serializable {
    private ResourcesObj resource;
    private String recordId;

    public ResourcesObj getResource() {
        return resource;
    }

    public void setResource(ResourcesObj resource) {
        this.resource = resource;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
