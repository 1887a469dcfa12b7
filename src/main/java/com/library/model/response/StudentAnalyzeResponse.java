/*
 * Wraps a single StudentAnalyzeDetail sent as data, beside BaseResponse's fields; it is null until
 * set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.StudentAnalyzeDetail;

/**
 * Bean as the server's JSON carries it.
 */
public class StudentAnalyzeResponse extends BaseResponse {
    private StudentAnalyzeDetail data;

    public StudentAnalyzeDetail getData() {
        return data;
    }

    public void setData(StudentAnalyzeDetail data) {
        this.data = data;
    }
}
