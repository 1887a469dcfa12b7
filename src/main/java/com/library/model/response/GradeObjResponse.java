/*
 * Wraps the list of GradeObj entries sent as data, on top of BaseResponse's fields; the list is
 * null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.GradeObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class GradeObjResponse extends BaseResponse {
    private List<GradeObj> data;

    public List<GradeObj> getData() {
        return data;
    }

    public void setData(List<GradeObj> data) {
        this.data = data;
    }
}
