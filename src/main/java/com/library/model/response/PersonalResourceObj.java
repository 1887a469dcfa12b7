/*
 * Carries one resource id string for an entry in PersonalResourceObjResponse's list; the id is
 * null until set.
 */
package com.library.model.response;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class PersonalResourceObj implements Serializable {
    private String aheduResourceId;

    public String getAheduResourceId() {
        return aheduResourceId;
    }

    public void setAheduResourceId(String aheduResourceId) {
        this.aheduResourceId = aheduResourceId;
    }
}
