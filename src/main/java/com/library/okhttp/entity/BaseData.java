package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;

/**
 * svcCont of an answer whose payload is a text (a URL, a code...).
 */
public class BaseData extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
