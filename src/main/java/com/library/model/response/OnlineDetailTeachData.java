/*
 * Holds two SubmitInfo groups, submitted and unsubmitted, each with a member list and a count, and
 * serves as OnlineDetailTechResponse's data. Both groups share one type, and either may be null
 * until set.
 */
package com.library.model.response;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class OnlineDetailTeachData implements Serializable {
    private SubmitInfo submitInfo;
    private SubmitInfo unsubmitInfo;

    public SubmitInfo getSubmitInfo() {
        return submitInfo;
    }

    public void setSubmitInfo(SubmitInfo submitInfo) {
        this.submitInfo = submitInfo;
    }

    public SubmitInfo getUnsubmitInfo() {
        return unsubmitInfo;
    }

    public void setUnsubmitInfo(SubmitInfo unsubmitInfo) {
        this.unsubmitInfo = unsubmitInfo;
    }
}
