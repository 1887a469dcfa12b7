/*
 * Wraps the list of PreviewDetailTeachObj entries sent as data, on top of BaseResponse's fields;
 * the list is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.PreviewDetailTeachObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class PreviewDetailTeachResponse extends BaseResponse {
    private List<PreviewDetailTeachObj> data;

    public List<PreviewDetailTeachObj> getData() {
        return data;
    }

    public void setData(List<PreviewDetailTeachObj> data) {
        this.data = data;
    }
}
