/*
 * Wraps a single ResourceDetailObj sent as data, beside BaseResponse's fields; it is null until
 * set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ResourceDetailObj;

/**
 * Bean as the server's JSON carries it.
 */
public class DetailResourceResponse extends BaseResponse {
    private ResourceDetailObj data;

    public ResourceDetailObj getData() {
        return data;
    }

    public void setData(ResourceDetailObj data) {
        this.data = data;
    }
}
