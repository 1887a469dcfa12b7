/*
 * Wraps the list of MyWritingsObj entries sent as data, on top of BaseResponse's fields; the list
 * is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.MyWritingsObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class MyWritingsResponse extends BaseResponse {
    private List<MyWritingsObj> data;

    public List<MyWritingsObj> getData() {
        return data;
    }

    public void setData(List<MyWritingsObj> data) {
        this.data = data;
    }
}
