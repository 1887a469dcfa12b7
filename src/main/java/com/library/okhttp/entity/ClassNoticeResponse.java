/*
 * Wraps one ClassNotice as the data payload of a BaseResponse.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.ClassNotice;

/*-----------------------------------------------------------------------
* Description:班级通告响应类
* -----------------------------------------------------------------------*/
public class ClassNoticeResponse extends BaseResponse {
    /**
     * 班级通告信息
     */
    private ClassNotice data;

    /**
     * Returns the stored ClassNotice reference, null until setData is called.
     */
    public ClassNotice getData() {
        return data;
    }

    public void setData(ClassNotice data) {
        this.data = data;
    }
}
