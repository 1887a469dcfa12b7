/*
 * Wraps a BaseResponse with a data list of TopicObj entries; the list is held by reference and is
 * null until set.
 */
package com.jalrolix.timeep.api.model.response;

import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.library.model.base.BaseResponse;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class TestTopicResponse extends BaseResponse {
    private List<TopicObj> data;

    public List<TopicObj> getData() {
        return data;
    }

    public void setData(List<TopicObj> data) {
        this.data = data;
    }
}
