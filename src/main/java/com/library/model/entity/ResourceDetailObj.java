/*
 * Holds the addresses, source, type and name of one resource as five strings, read and written
 * only through plain getters and setters.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ResourceDetailObj implements Serializable {
    /**
     * resourceUrl and resourcePreviewUrl are independent. Nothing here fills one from the other,
     * so either may be null while the other is set.
     */
    private String resourceUrl;
    private String resourcePreviewUrl;
    /**
     * Source and type are free text; the class defines no allowed values.
     */
    private String resourceSource;
    private String resourceType;
    private String resourceName;

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourcePreviewUrl() {
        return resourcePreviewUrl;
    }

    public void setResourcePreviewUrl(String resourcePreviewUrl) {
        this.resourcePreviewUrl = resourcePreviewUrl;
    }

    public String getResourceSource() {
        return resourceSource;
    }

    public void setResourceSource(String resourceSource) {
        this.resourceSource = resourceSource;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
