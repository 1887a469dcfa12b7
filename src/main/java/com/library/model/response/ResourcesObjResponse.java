/*
 * Wraps the list of ResourcesObj entries sent as data, on top of BaseResponse's fields; the list
 * is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ResourcesObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ResourcesObjResponse extends BaseResponse {
    private List<ResourcesObj> data;

    public List<ResourcesObj> getData() {
        return data;
    }

    public void setData(List<ResourcesObj> data) {
        this.data = data;
    }
}
