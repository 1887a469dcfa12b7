/*
 * Wraps the list of ExcellentAnswerBean entries sent as data, on top of BaseResponse's fields; the
 * list is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ExcellentAnswerBean;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ExcellentAnswerListResponse extends BaseResponse {
    private List<ExcellentAnswerBean> data;

    public List<ExcellentAnswerBean> getData() {
        return data;
    }

    public void setData(List<ExcellentAnswerBean> data) {
        this.data = data;
    }
}
