/*
 * Wraps the list of SubjectObj entries sent as data, on top of BaseResponse's fields; the list is
 * null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.SubjectObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class SubjectObjResponse extends BaseResponse {
    private List<SubjectObj> data;

    public List<SubjectObj> getData() {
        return data;
    }

    public void setData(List<SubjectObj> data) {
        this.data = data;
    }
}
