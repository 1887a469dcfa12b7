/*
 * Extends BaseResponse with a single ScoreToEcoin object as its data rather than a list; it is
 * null until set.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.ScoreToEcoin;

/**
 * Bean as the server's JSON carries it.
 */
public class SCoreToEcoinData extends BaseResponse {
    private ScoreToEcoin data;

    public ScoreToEcoin getData() {
        return data;
    }

    public void setData(ScoreToEcoin data) {
        this.data = data;
    }
}
