/*
 * Wraps one SpecialTrainingData as the data payload of a BaseResponse, null until setData is
 * called.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

/**
 * 获取专项训练接口
 */
public class SpecialTrainingResponse extends BaseResponse {

    private SpecialTrainingData data;

    public SpecialTrainingData getData() {
        return data;
    }

    public void setData(SpecialTrainingData data) {
        this.data = data;
    }
}
