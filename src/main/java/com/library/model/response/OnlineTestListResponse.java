/*
 * Wraps the list of OnlineTestBean entries sent as data, on top of BaseResponse's fields; the list
 * is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.OnlineTestBean;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class OnlineTestListResponse extends BaseResponse {
    private List<OnlineTestBean> data;

    public List<OnlineTestBean> getData() {
        return data;
    }

    public void setData(List<OnlineTestBean> data) {
        this.data = data;
    }
}
