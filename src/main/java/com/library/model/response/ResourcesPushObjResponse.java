/*
 * Wraps the list of ResourcesPushObj entries sent as data, on top of BaseResponse's fields; the
 * list is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ResourcesPushObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ResourcesPushObjResponse extends BaseResponse {
    private List<ResourcesPushObj> data;

    public List<ResourcesPushObj> getData() {
        return data;
    }

    public void setData(List<ResourcesPushObj> data) {
        this.data = data;
    }
}
