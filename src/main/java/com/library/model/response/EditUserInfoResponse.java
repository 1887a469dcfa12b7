/*
 * Wraps a single EditUserInfoObj sent as data, beside BaseResponse's fields; it is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.EditUserInfoObj;

/**
 * Bean as the server's JSON carries it.
 */
public class EditUserInfoResponse extends BaseResponse {
    private EditUserInfoObj data;

    public EditUserInfoObj getData() {
        return data;
    }

    public void setData(EditUserInfoObj data) {
        this.data = data;
    }
}
