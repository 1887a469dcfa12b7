/*
 * Wraps the list of SchoolObj entries sent as data, on top of BaseResponse's fields; the list is
 * null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.SchoolObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class SchoolObjResponse extends BaseResponse {
    private List<SchoolObj> data;

    public List<SchoolObj> getData() {
        return data;
    }

    public void setData(List<SchoolObj> data) {
        this.data = data;
    }
}
