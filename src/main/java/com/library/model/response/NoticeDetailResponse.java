/*
 * Wraps a single NoticeDetailObj sent as data, beside BaseResponse's fields; it is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.NoticeDetailObj;

/**
 * Bean as the server's JSON carries it.
 */
public class NoticeDetailResponse extends BaseResponse {
    private NoticeDetailObj data;

    public NoticeDetailObj getData() {
        return data;
    }

    public void setData(NoticeDetailObj data) {
        this.data = data;
    }
}
