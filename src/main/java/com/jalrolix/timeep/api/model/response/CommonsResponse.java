/*
 * Wraps a BaseResponse with a data list of CommonsObj entries; getData returns null, not an empty
 * list, when no list was set.
 */
package com.jalrolix.timeep.api.model.response;

import com.jalrolix.timeep.api.model.entity.CommonsObj;
import com.library.model.base.BaseResponse;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class CommonsResponse extends BaseResponse {
    private List<CommonsObj> data;

    public List<CommonsObj> getData() {
        return data;
    }

    public void setData(List<CommonsObj> data) {
        this.data = data;
    }
}
