/*
 * Extends BaseResponse with a data list of ECoinScore, the same element type MyCoinData carries;
 * getData returns null until set.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.ECoinScore;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class MyIntegralRecordData extends BaseResponse {
    private List<ECoinScore> data;

    public List<ECoinScore> getData() {
        return data;
    }

    public void setData(List<ECoinScore> data) {
        this.data = data;
    }
}
