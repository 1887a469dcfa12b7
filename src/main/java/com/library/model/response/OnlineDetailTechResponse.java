/*
 * Wraps an OnlineDetailTeachData sent as data, beside BaseResponse's fields; it is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

/**
 * Bean as the server's JSON carries it.
 */
public class OnlineDetailTechResponse extends BaseResponse {
    private OnlineDetailTeachData data;

    public OnlineDetailTeachData getData() {
        return data;
    }

    public void setData(OnlineDetailTeachData data) {
        this.data = data;
    }
}
