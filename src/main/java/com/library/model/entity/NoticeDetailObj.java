/*
 * Carries one notice's text fields and moves them across Android Parcels field by field.
 * writeToParcel writes the six strings in one fixed order, and the Parcel constructor reads them
 * back in that same order. CREATOR is the entry point the platform calls to rebuild an instance.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bean as the server's JSON carries it.
 */
public class NoticeDetailObj implements Parcelable {
    /**
     * Every field is a String, so each maps to a single writeString/readString pair, and a null
     * value comes back as null.
     */
    private String images;
    private String startTime;
    private String endTime;
    private String title;
    private String topic;
    private String publishTime;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public NoticeDetailObj() {
    }

    /**
     * Reads must follow writeToParcel exactly. Swapping, say, title and topic here would silently
     * put each value in the other field: both are strings, so nothing fails.
     */
    protected NoticeDetailObj(Parcel in) {
        this.images = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.title = in.readString();
        this.topic = in.readString();
        this.publishTime = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.images);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.title);
        dest.writeString(this.topic);
        dest.writeString(this.publishTime);
    }

    public static final Creator<NoticeDetailObj> CREATOR = new Creator<NoticeDetailObj>() {
        @Override
        public NoticeDetailObj createFromParcel(Parcel source) {
            return new NoticeDetailObj(source);
        }

        @Override
        public NoticeDetailObj[] newArray(int size) {
            return new NoticeDetailObj[size];
        }
    };
}
