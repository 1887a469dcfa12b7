/*
 * Response wrapper that extends BaseObj and holds one OnlineSaveBean in data, with a plain getter
 * and setter. It is null until set.
 */
package com.jalrolix.timeep.api.model.response;

import com.jalrolix.timeep.api.model.entity.OnlineSaveBean;
import com.library.okhttp.entity.BaseObj;

/**
 * 在线测试保存的返回信息
 */
public class OnlineSaveResponse extends BaseObj {

    private OnlineSaveBean data;

    public OnlineSaveBean getData() {
        return data;
    }

    public void setData(OnlineSaveBean data) {
        this.data = data;
    }
}
