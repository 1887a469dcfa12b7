package com.library.model.response;

import com.library.model.base.BaseResponse;

/**
 * Bean as the server's JSON carries it.
 */
public class AnalysisResponse extends BaseResponse {
    private AnalysisBean data;

    public AnalysisBean getData() {
        return data;
    }

    public void setData(AnalysisBean data) {
        this.data = data;
    }
}
