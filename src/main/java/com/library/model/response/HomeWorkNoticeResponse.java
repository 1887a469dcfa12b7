/*
 * Wraps the list of WorkNoticeObj entries sent as data, on top of BaseResponse's fields; the list
 * is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.WorkNoticeObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class HomeWorkNoticeResponse extends BaseResponse {
    private List<WorkNoticeObj> data;

    public List<WorkNoticeObj> getData() {
        return data;
    }

    public void setData(List<WorkNoticeObj> data) {
        this.data = data;
    }
}
