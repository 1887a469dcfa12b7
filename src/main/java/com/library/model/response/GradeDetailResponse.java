/*
 * Wraps the list of GradeContentObj entries sent as data, on top of BaseResponse's fields; the
 * list is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.GradeContentObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class GradeDetailResponse extends BaseResponse {
    private List<GradeContentObj> data;

    public List<GradeContentObj> getData() {
        return data;
    }

    public void setData(List<GradeContentObj> data) {
        this.data = data;
    }
}
