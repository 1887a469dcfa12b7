/*
 * Wraps a server answer whose data is a ContactData holding ContactObj entries under the name
 * list, not items as in ClassTeacherContactResponse.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ContactObj;
import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ContractResponse extends BaseResponse {
    private ContactData data;

    public ContactData getData() {
        return data;
    }

    public void setData(ContactData data) {
        this.data = data;
    }

    /**
     * Has no setter, so list is filled only by reflective deserialization and stays null
     * otherwise.
     */
    public static class ContactData implements Serializable {
        private List<ContactObj> list;

        public List<ContactObj> getList() {
            return list;
        }
    }
}
