/*
 * Response wrapper that extends BaseObj and holds one TestCorrectBean in data, with a plain getter
 * and setter. It is null until set.
 */
package com.jalrolix.timeep.api.model.response;

import com.jalrolix.timeep.api.model.entity.TestCorrectBean;
import com.library.okhttp.entity.BaseObj;

/**
 * 测试批阅数据
 */

public class TestCorrectResponse extends BaseObj {

    private TestCorrectBean data;

    public TestCorrectBean getData() {
        return data;
    }

    public void setData(TestCorrectBean data) {
        this.data = data;
    }
}
