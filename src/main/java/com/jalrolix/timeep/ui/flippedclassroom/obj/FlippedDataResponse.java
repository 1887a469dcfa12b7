package com.jalrolix.timeep.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;

/**
 * The svcCont node of a flipped-classroom reply: result code and message plus the payload object.
 */
public class FlippedDataResponse<T> extends BaseResponse {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
