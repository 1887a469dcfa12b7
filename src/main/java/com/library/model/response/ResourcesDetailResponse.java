package com.library.model.response;

import com.library.model.base.BaseResponse;

/**
 * Bean as the server's JSON carries it.
 */
public class ResourcesDetailResponse extends BaseResponse {
    private ResourcesDetail data;

    public ResourcesDetail getData() {
        return data;
    }

    public void setData(ResourcesDetail data) {
        this.data = data;
    }
}
