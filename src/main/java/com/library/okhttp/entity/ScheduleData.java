/*
 * Extends BaseResponse with a data list of Scheduler entries; getData returns the stored list
 * itself, so edits to it show through.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.Scheduler;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ScheduleData extends BaseResponse {
    private List<Scheduler> data;

    public List<Scheduler> getData() {
        return data;
    }

    public void setData(List<Scheduler> data) {
        this.data = data;
    }
}
