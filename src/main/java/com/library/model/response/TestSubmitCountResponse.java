/*
 * Wraps a SubmitCount carrying two integer tallies, corrected and unsubmitted, as data.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class TestSubmitCountResponse extends BaseResponse {
    private SubmitCount data;

    public SubmitCount getData() {
        return data;
    }

    public void setData(SubmitCount data) {
        this.data = data;
    }

    /**
     * Has getters only, so both counts come from reflective deserialization and read 0 until
     * filled; a 0 cannot be told apart from a missing value.
     */
    public static class SubmitCount implements Serializable {
        private int correctedCount;
        private int unsumitCount;

        public int getCorrectedCount() {
            return correctedCount;
        }

        public int getUnsumitCount() {
            return unsumitCount;
        }
    }
}
