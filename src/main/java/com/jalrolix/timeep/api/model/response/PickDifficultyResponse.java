package com.jalrolix.timeep.api.model.response;

import com.library.model.base.BaseResponse;

/**
 * Bean as the server's JSON carries it.
 */
public class PickDifficultyResponse extends BaseResponse {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
