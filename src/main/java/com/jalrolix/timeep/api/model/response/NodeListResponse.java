/*
 * Wraps a BaseResponse with a data list of PointNodeObj nodes; getData returns the stored
 * reference, or null when nothing was set.
 */
package com.jalrolix.timeep.api.model.response;

import com.jalrolix.timeep.api.model.entity.PointNodeObj;
import com.library.model.base.BaseResponse;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class NodeListResponse extends BaseResponse {
    private List<PointNodeObj> data;

    public List<PointNodeObj> getData() {
        return data;
    }

    public void setData(List<PointNodeObj> data) {
        this.data = data;
    }
}
