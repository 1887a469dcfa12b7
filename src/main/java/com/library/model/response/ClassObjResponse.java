/*
 * Wraps the list of ClassObj the server returns as data, beside the fields BaseResponse carries;
 * data stays null until it is set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ClassObjResponse extends BaseResponse {
    private List<ClassObj> data;

    public List<ClassObj> getData() {
        return data;
    }

    public void setData(List<ClassObj> data) {
        this.data = data;
    }
}
