/*
 * Wraps the list of GradeDetailObj entries sent as data, on top of BaseResponse's fields; the list
 * is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.GradeDetailObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class StudentGradeTeachResponse extends BaseResponse {
    private List<GradeDetailObj> data;

    public List<GradeDetailObj> getData() {
        return data;
    }

    public void setData(List<GradeDetailObj> data) {
        this.data = data;
    }
}
