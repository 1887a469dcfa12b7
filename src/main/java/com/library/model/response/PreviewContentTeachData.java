/*
 * Holds two SubmitInfoPreview groups, submitted and unsubmitted, as the data of
 * PreviewContentTeachResponse. It mirrors OnlineDetailTeachData, except that its members are
 * StudentPreviewObj; either group may be null until set.
 */
package com.library.model.response;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class PreviewContentTeachData implements Serializable {
    private SubmitInfoPreview submitInfo;
    private SubmitInfoPreview unsubmitInfo;

    public SubmitInfoPreview getSubmitInfo() {
        return submitInfo;
    }

    public void setSubmitInfo(SubmitInfoPreview submitInfo) {
        this.submitInfo = submitInfo;
    }

    public SubmitInfoPreview getUnsubmitInfo() {
        return unsubmitInfo;
    }

    public void setUnsubmitInfo(SubmitInfoPreview unsubmitInfo) {
        this.unsubmitInfo = unsubmitInfo;
    }
}
