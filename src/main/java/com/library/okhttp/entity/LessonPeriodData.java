/*
 * Wraps the list of LessonPeriods entries sent as data, on top of BaseResponse's fields; the list
 * is null until set.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.LessonPeriods;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class LessonPeriodData extends BaseResponse {
    private List<LessonPeriods> data;

    public List<LessonPeriods> getData() {
        return data;
    }

    public void setData(List<LessonPeriods> data) {
        this.data = data;
    }
}
