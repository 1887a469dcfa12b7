/*
 * Wraps a single EcoinAndIntegralObj sent as data, beside BaseResponse's fields; it is null until
 * set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.EcoinAndIntegralObj;

/**
 * Bean as the server's JSON carries it.
 */
public class EcoinAndIntegralResponse extends BaseResponse {
    private EcoinAndIntegralObj data;

    public EcoinAndIntegralObj getData() {
        return data;
    }

    public void setData(EcoinAndIntegralObj data) {
        this.data = data;
    }
}
