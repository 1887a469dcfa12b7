/*
 * Holds one ScanCodeInfoObj as the data payload of a BaseResponse.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ScanCodeInfoObj;

/*-----------------------------------------------------------------------
* Description:扫二维码的基本信息的实体类
* -----------------------------------------------------------------------*/
public class ScanCodeInfoResponse extends BaseResponse {
    /**
     * 扫二维码的基本信息的实体类
     */
    private ScanCodeInfoObj data;

    /**
     * This is the only constructor, so Java generates no no-argument one; every instance gets its
     * payload here, which may still be null and can later be replaced by setData.
     */
    public ScanCodeInfoResponse(ScanCodeInfoObj data){
        this.data = data;
    }
    public ScanCodeInfoObj getData() {
        return data;
    }

    public void setData(ScanCodeInfoObj data) {
        this.data = data;
    }
}
