/*
 * Wraps a single ExamDetails object sent as data, beside BaseResponse's fields; it is null until
 * set.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.ExamDetails;

/**
 * Bean as the server's JSON carries it.
 */
public class ExamDetailsData extends BaseResponse {
    private ExamDetails data;

    public ExamDetails getData() {
        return data;
    }

    public void setData(ExamDetails data) {
        this.data = data;
    }
}
