/*
 * Wraps the list of CultureMessageObj entries sent as data, on top of BaseResponse's fields; the
 * list is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.CultureMessageObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class CultureMessageResponse extends BaseResponse {
    private List<CultureMessageObj> data;

    public List<CultureMessageObj> getData() {
        return data;
    }

    public void setData(List<CultureMessageObj> data) {
        this.data = data;
    }
}
