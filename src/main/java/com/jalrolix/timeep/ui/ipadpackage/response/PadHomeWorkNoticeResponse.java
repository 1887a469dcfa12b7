/*
 * Wraps a HomeWorkNoticeFamilyAllResponse as the resultData payload of a BaseResponse, exposed
 * through a plain getter and setter.
 */
package com.jalrolix.timeep.ui.ipadpackage.response;

import com.jalrolix.timeep.ui.homeworknotice.family.HomeWorkNoticeFamilyAllResponse;
import com.library.model.base.BaseResponse;

public class PadHomeWorkNoticeResponse extends BaseResponse {
    /**
     * Stays null until set; the getter never creates it.
     */
    private HomeWorkNoticeFamilyAllResponse resultData;

    public HomeWorkNoticeFamilyAllResponse getResultData() {
        return resultData;
    }

    public void setResultData(HomeWorkNoticeFamilyAllResponse resultData) {
        this.resultData = resultData;
    }
}
