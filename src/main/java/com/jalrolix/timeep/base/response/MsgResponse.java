/*
 * Wraps a BaseResponse whose data holds a single verifyCode string.
 */
package com.jalrolix.timeep.base.response;

import com.library.model.base.BaseResponse;
import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class MsgResponse extends BaseResponse {
    private MsgData data;

    public MsgData getData() {
        return data;
    }

    public void setData(MsgData data) {
        this.data = data;
    }

    /**
     * No setter exists, so verifyCode stays null unless filled during parsing.
     */
    public static class MsgData implements Serializable {
        private String verifyCode;

        public String getVerifyCode() {
            return verifyCode;
        }
    }
}
