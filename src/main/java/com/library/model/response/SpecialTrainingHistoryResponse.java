/*
 * Holds a list of SpecialTrainingHistoryObj as the data payload of a BaseResponse; the getter
 * returns the stored list itself, null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.SpecialTrainingHistoryObj;

import java.util.List;

/**
 * 专项训练历史记录列表
 */
public class SpecialTrainingHistoryResponse extends BaseResponse {
    private List<SpecialTrainingHistoryObj> data;

    public List<SpecialTrainingHistoryObj> getData() {
        return data;
    }

    public void setData(List<SpecialTrainingHistoryObj> data) {
        this.data = data;
    }
}
