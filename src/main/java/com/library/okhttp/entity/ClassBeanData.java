/*
 * Holds a list of ClassObj as data on top of BaseObj rather than BaseResponse.
 */
package com.library.okhttp.entity;

import com.library.model.entity.ClassObj;

import java.util.List;

public class ClassBeanData extends BaseObj{


    private List<ClassObj> data;

    public List<ClassObj> getData() {
        return data;
    }

    public void setData(List<ClassObj> data) {
        this.data = data;
    }


}
