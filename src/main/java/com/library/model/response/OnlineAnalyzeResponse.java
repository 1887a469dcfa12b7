/*
 * Wraps a single OnlineAnalyzeDetail sent as data, beside BaseResponse's fields; it is null until
 * set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.OnlineAnalyzeDetail;

/**
 * Bean as the server's JSON carries it.
 */
public class OnlineAnalyzeResponse extends BaseResponse {
    private OnlineAnalyzeDetail data;

    public OnlineAnalyzeDetail getData() {
        return data;
    }

    public void setData(OnlineAnalyzeDetail data) {
        this.data = data;
    }
}
