/*
 * Wraps a single TopicAnalyzeDetail sent as data, beside BaseResponse's fields; it is null until
 * set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.TopicAnalyzeDetail;

/**
 * Bean as the server's JSON carries it.
 */
public class TopicAnalyzeResponse extends BaseResponse {
    private TopicAnalyzeDetail data;

    public TopicAnalyzeDetail getData() {
        return data;
    }

    public void setData(TopicAnalyzeDetail data) {
        this.data = data;
    }
}
