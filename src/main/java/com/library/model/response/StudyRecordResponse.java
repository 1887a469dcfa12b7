/*
 * Holds a list of StudyRecordObj as the data payload of a BaseResponse.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.StudyRecordObj;

import java.util.List;

/*-----------------------------------------------------------------------
* Description:人员学习记录信息响应类
* -----------------------------------------------------------------------*/
public class StudyRecordResponse extends BaseResponse {
    /**
     * 人员学习记录信息列表
     */
    private List<StudyRecordObj> data;

    /**
     * Returns the same list that was passed to setData, not a copy, so changes made through it are
     * seen here.
     */
    public List<StudyRecordObj> getData() {
        return data;
    }

    public void setData(List<StudyRecordObj> data) {
        this.data = data;
    }
}
