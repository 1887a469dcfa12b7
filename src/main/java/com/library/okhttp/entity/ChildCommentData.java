/*
 * Wraps the list of StudentComments entries sent as data, on top of BaseResponse's fields; the
 * list is null until set.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.StudentComments;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ChildCommentData extends BaseResponse {
    private List<StudentComments> data;

    public List<StudentComments> getData() {
        return data;
    }

    public void setData(List<StudentComments> data) {
        this.data = data;
    }
}
