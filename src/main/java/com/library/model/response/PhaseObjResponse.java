/*
 * Wraps the list of PhaseObj entries sent as data, on top of BaseResponse's fields; the list is
 * null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.PhaseObj;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class PhaseObjResponse extends BaseResponse {
    private List<PhaseObj> data;

    public List<PhaseObj> getData() {
        return data;
    }

    public void setData(List<PhaseObj> data) {
        this.data = data;
    }
}
