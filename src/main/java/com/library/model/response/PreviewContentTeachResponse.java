/*
 * Wraps a PreviewContentTeachData sent as data, beside BaseResponse's fields; it is null until
 * set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

/**
 * Bean as the server's JSON carries it.
 */
public class PreviewContentTeachResponse extends BaseResponse {
    private PreviewContentTeachData data;

    public PreviewContentTeachData getData() {
        return data;
    }

    public void setData(PreviewContentTeachData data) {
        this.data = data;
    }
}
