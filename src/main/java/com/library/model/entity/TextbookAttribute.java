/*
 * A version id paired with an attribute name, each a plain String property; Serializable, so an
 * instance can go into a Bundle or Intent as one extra.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class TextbookAttribute implements Serializable {
    private String versionId;
    private String attributeName;

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }
}
