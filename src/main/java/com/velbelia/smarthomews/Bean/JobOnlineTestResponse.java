/*
 * Extends BaseResponse with a data field that holds the returned test paper as a
 * JobOnlineTestBean.
 */
package com.velbelia.smarthomews.Bean;

import com.library.model.base.BaseResponse;

public class JobOnlineTestResponse extends BaseResponse {

    private JobOnlineTestBean data;

    public JobOnlineTestBean getData() {
        return data;
    }

    public void setData(JobOnlineTestBean data) {
        this.data = data;
    }
}
