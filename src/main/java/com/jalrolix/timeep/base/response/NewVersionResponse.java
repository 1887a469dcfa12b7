/*
 * Wraps a BaseResponse with one NewVersionObj as data, which stays null until set.
 */
package com.jalrolix.timeep.base.response;

import com.jalrolix.timeep.base.model.NewVersionObj;
import com.library.model.base.BaseResponse;

/**
 * Bean as the server's JSON carries it.
 */
public class NewVersionResponse extends BaseResponse {
    private NewVersionObj data;

    public NewVersionObj getData() {
        return data;
    }

    public void setData(NewVersionObj data) {
        this.data = data;
    }
}
