/*
 * Wraps a BaseResponse whose data holds a single int pass value.
 */
package com.jalrolix.timeep.base.response;

import com.library.model.base.BaseResponse;
import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class VerifyResponse extends BaseResponse {
    private VerifyData data;

    public VerifyData getData() {
        return data;
    }

    public void setData(VerifyData data) {
        this.data = data;
    }

    /**
     * Has no setter, so pass reads 0 unless filled during parsing; 0 is thus also what an absent
     * value looks like.
     */
    public static class VerifyData implements Serializable {
        private int pass;

        public int getPass() {
            return pass;
        }
    }
}
