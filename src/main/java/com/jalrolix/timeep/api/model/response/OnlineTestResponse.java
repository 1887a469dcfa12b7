/*
 * Response wrapper that extends BaseObj and carries a data list of OnlineTestObj for online tests.
 * The list is null until it is set.
 */
package com.jalrolix.timeep.api.model.response;

import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.library.okhttp.entity.BaseObj;

import java.util.List;

/**
 * 学生在线测试的返回信息
 */
public class OnlineTestResponse extends BaseObj {

    private List<OnlineTestObj> data;

    public List<OnlineTestObj> getData() {
        return data;
    }

    public void setData(List<OnlineTestObj> data) {
        this.data = data;
    }
}
