/*
 * Extends BaseResponse with a data list of TestOnLine entries; the class name spells Online while
 * the element type spells OnLine.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.TestOnLine;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class TestOnlineData extends BaseResponse {
    private List<TestOnLine> data;

    public List<TestOnLine> getData() {
        return data;
    }

    public void setData(List<TestOnLine> data) {
        this.data = data;
    }
}
