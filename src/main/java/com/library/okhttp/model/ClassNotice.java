/*
 * Holds one notice: a read flag, an id, a title, content, a date string and an image list. It can
 * travel in an Android Parcel as well as by Java serialization. Parceling does not write field by
 * field: the whole object goes in as one JSON string from GsonUtils.beanToJson and comes back
 * through GsonUtils.jsonTobean, so the parcel carries only what that JSON text carries.
 */
package com.library.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.library.common.utils.GsonUtils;
import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ClassNotice implements Parcelable, Serializable {
    /**
     * An int rather than a boolean, and it reads 0 until set.
     */
    private int isRead;
    private int id;
    private String noticeTitle;
    private String noticeContent;
    private String noticeDate;
    private List<String> images;

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(String noticeDate) {
        this.noticeDate = noticeDate;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonUtils.beanToJson(this));
    }

    /**
     * Must read exactly the one string that writeToParcel wrote; any further write there needs a
     * matching read here, in the same order.
     */
    public static final Creator<ClassNotice> CREATOR = new Creator<ClassNotice>() {
        @Override
        public ClassNotice createFromParcel(Parcel source) {
            return GsonUtils.jsonTobean(source.readString(), ClassNotice.class);
        }

        @Override
        public ClassNotice[] newArray(int size) {
            return new ClassNotice[size];
        }
    };
}
