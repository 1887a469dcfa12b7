/*
 * Response wrapper that extends BaseObj and adds a data list of CorrectSubscribedObj with a plain
 * getter and setter. The list is null until it is set.
 */
package com.jalrolix.timeep.api.model.response;

import com.jalrolix.timeep.api.model.entity.CorrectSubscribedObj;
import com.library.okhttp.entity.BaseObj;

import java.util.List;

/**
 * 批阅过的订阅列表
 */
public class CorrectSubscribedResponse extends BaseObj {

    private List<CorrectSubscribedObj> data;

    public List<CorrectSubscribedObj> getData() {
        return data;
    }

    public void setData(List<CorrectSubscribedObj> data) {
        this.data = data;
    }
}
