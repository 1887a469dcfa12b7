/*
 * Wraps a PersonalResourceData whose list holds PersonalResourceObj entries, so the ids sit two
 * levels below data.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class PersonalResourceObjResponse extends BaseResponse {
    private PersonalResourceData data;

    public PersonalResourceData getData() {
        return data;
    }

    public void setData(PersonalResourceData data) {
        this.data = data;
    }

    /**
     * Has no setter, so list is filled only by reflective deserialization and stays null
     * otherwise.
     */
    public static class PersonalResourceData implements Serializable {
        private List<PersonalResourceObj> list;

        public List<PersonalResourceObj> getList() {
            return list;
        }
    }
}
