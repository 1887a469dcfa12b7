/*
 * Wraps the list of CorrectStudentBean entries sent as data, on top of BaseResponse's fields; the
 * list is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.CorrectStudentBean;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class CorrectStudentResponse extends BaseResponse {
    private List<CorrectStudentBean> data;

    public List<CorrectStudentBean> getData() {
        return data;
    }

    public void setData(List<CorrectStudentBean> data) {
        this.data = data;
    }
}
