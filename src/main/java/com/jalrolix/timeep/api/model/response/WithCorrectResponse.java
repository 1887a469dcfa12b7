/*
 * Response wrapper that extends BaseObj and holds one WithCorrectBean in data, with a plain getter
 * and setter. It is null until set.
 */
package com.jalrolix.timeep.api.model.response;

import com.jalrolix.timeep.api.model.entity.WithCorrectBean;
import com.library.okhttp.entity.BaseObj;

/**
 * 练习批阅的返回数据
 */
public class WithCorrectResponse extends BaseObj {

    private WithCorrectBean data;

    public WithCorrectBean getData() {
        return data;
    }

    public void setData(WithCorrectBean data) {
        this.data = data;
    }
}
