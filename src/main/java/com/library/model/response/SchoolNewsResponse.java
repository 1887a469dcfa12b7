/*
 * Wraps the list of NewsObj entries sent as data, on top of BaseResponse's fields; the list is
 * null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.NewsObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class SchoolNewsResponse extends BaseResponse {
    private List<NewsObj> data;

    public List<NewsObj> getData() {
        return data;
    }

    public void setData(List<NewsObj> data) {
        this.data = data;
    }
}
