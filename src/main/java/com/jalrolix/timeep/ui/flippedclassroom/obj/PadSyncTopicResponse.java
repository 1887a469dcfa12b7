/*
 * Response body that adds to BaseResponse a paperStatus string and a paperDetails list of
 * PadSyncTopicBean. Both are null until set and are stored and returned as given.
 */
package com.jalrolix.timeep.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;

import java.util.ArrayList;

public class PadSyncTopicResponse extends BaseResponse{

    private ArrayList<PadSyncTopicBean> paperDetails;
    private String paperStatus;

    public String getPaperStatus() {
        return paperStatus;
    }

    public void setPaperStatus(String paperStatus) {
        this.paperStatus = paperStatus;
    }

    public ArrayList<PadSyncTopicBean> getPaperDetails() {
        return paperDetails;
    }

    public void setPaperDetails(ArrayList<PadSyncTopicBean> paperDetails) {
        this.paperDetails = paperDetails;
    }

}
