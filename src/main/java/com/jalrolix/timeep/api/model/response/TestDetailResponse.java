/*
 * Response wrapper that extends BaseObj and holds one OnlineTestListObj in data, with a plain
 * getter and setter. It is null until set.
 */
package com.jalrolix.timeep.api.model.response;

import com.jalrolix.timeep.api.model.entity.OnlineTestListObj;
import com.library.okhttp.entity.BaseObj;

public class TestDetailResponse extends BaseObj {
    private OnlineTestListObj data;

    public OnlineTestListObj getData() {
        return data;
    }

    public void setData(OnlineTestListObj data) {
        this.data = data;
    }
}
