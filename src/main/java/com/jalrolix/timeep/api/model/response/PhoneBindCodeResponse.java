/*
 * Wraps a BaseResponse whose data holds a verifyCode string and a pass number.
 */
package com.jalrolix.timeep.api.model.response;

import com.library.model.base.BaseResponse;
import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class PhoneBindCodeResponse extends BaseResponse {
    private PhoneBindData data;

    public PhoneBindData getData() {
        return data;
    }

    public void setData(PhoneBindData data) {
        this.data = data;
    }

    /**
     * Has getters but no setters or constructor, so its fields stay null and 0 unless filled when
     * the response is parsed.
     */
    public static class PhoneBindData implements Serializable {
        private String verifyCode;
        private int pass;

        public String getVerifyCode() {
            return verifyCode;
        }

        public int getPass() {
            return pass;
        }
    }
}
