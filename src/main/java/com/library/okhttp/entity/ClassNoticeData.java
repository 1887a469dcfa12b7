/*
 * Wraps the list of ClassNotices entries sent as data, on top of BaseResponse's fields; the list
 * is null until set.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.ClassNotices;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ClassNoticeData extends BaseResponse {
    private List<ClassNotices> data;

    public List<ClassNotices> getData() {
        return data;
    }

    public void setData(List<ClassNotices> data) {
        this.data = data;
    }
}
