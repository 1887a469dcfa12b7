/*
 * Bean as the server's JSON carries it: an id and title, int status, joined and new markers, join
 * and total counts as strings, an organisation name, two date strings and a logo picture. A parcel
 * gets the whole object as one JSON string made by GsonUtils, and the object is rebuilt from that
 * string. New fields therefore need no parcel code of their own.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.library.common.utils.GsonUtils;

/**
 * Bean as the server's JSON carries it.
 */
public class AcitionsObj implements Parcelable {
    private String id;
    private String title;
    private int act_status;
    private int isJoined;
    private int isNew;
    /**
     * joinCount and total are kept as text, so callers parse them before doing any arithmetic.
     */
    private String joinCount;
    private String total;
    private String organizationName;
    private String actStartDate;
    private String eventFinishedTime;
    private String logoPicture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAct_status() {
        return act_status;
    }

    public void setAct_status(int act_status) {
        this.act_status = act_status;
    }

    public int getIsJoined() {
        return isJoined;
    }

    public void setIsJoined(int isJoined) {
        this.isJoined = isJoined;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getActStartDate() {
        return actStartDate;
    }

    public void setActStartDate(String actStartDate) {
        this.actStartDate = actStartDate;
    }

    public String getEventFinishedTime() {
        return eventFinishedTime;
    }

    public void setEventFinishedTime(String eventFinishedTime) {
        this.eventFinishedTime = eventFinishedTime;
    }

    public String getLogoPicture() {
        return logoPicture;
    }

    public void setLogoPicture(String logoPicture) {
        this.logoPicture = logoPicture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Everything goes into a single string. createFromParcel must read exactly that one string
        // back, or the parcel falls out of step.
        dest.writeString(GsonUtils.beanToJson(this));
    }

    public static final Creator<AcitionsObj> CREATOR = new Creator<AcitionsObj>() {
        @Override
        public AcitionsObj createFromParcel(Parcel source) {
            // The object is rebuilt from the single JSON string written in writeToParcel, and the
            // result is whatever GsonUtils.jsonTobean returns for that string.
            return GsonUtils.jsonTobean(source.readString(), AcitionsObj.class);
        }

        @Override
        public AcitionsObj[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which Parcel uses when it
            // reads typed arrays.
            return new AcitionsObj[size];
        }
    };
}
