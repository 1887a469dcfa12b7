/*
 * Adds a list payload to the BaseResponse fields. data stays null until set, so callers must check
 * it before iterating.
 */
package com.jalrolix.timeep.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ResourceDetailObj;

import java.util.List;

/**
 * A page of learning materials.
 */
public class ResourcesMaterialResponse extends BaseResponse {
    private List<ResourceDetailObj> data;

    public List<ResourceDetailObj> getData() {
        return data;
    }

    public void setData(List<ResourceDetailObj> data) {
        this.data = data;
    }
}
