/*
 * Wraps a BaseResponse with a data list of SmartListObj items from the shared library; getData
 * returns null when no list was set.
 */
package com.jalrolix.timeep.api.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.SmartListObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class SmartListResponse extends BaseResponse {
    private List<SmartListObj> data;

    public List<SmartListObj> getData() {
        return data;
    }

    public void setData(List<SmartListObj> data) {
        this.data = data;
    }
}
