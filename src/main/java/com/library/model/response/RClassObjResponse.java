/*
 * Holds a list of RClassObj as the data payload of a BaseResponse, exposed through a plain getter
 * and setter.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.RClassObj;

import java.util.List;

/**
 * 班级列表实体类
 */
public class RClassObjResponse extends BaseResponse {

    private List<RClassObj> data;

    public List<RClassObj> getData() {
        return data;
    }

    public void setData(List<RClassObj> data) {
        this.data = data;
    }
}
