package com.library.model.base;

import java.io.Serializable;

/**
 * The svcCont part of every server answer: resultCode "0" is success, any other code carries
 * the message to show in errorInfo. Answers with a payload extend this with their data field.
 */
public class BaseResponse implements Serializable {
    public String resultCode;
    public String errorInfo;
    /** Some answers also carry a status, "1" for success. */
    public String status;

    public boolean success() {
        return "0".equals(resultCode);
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
