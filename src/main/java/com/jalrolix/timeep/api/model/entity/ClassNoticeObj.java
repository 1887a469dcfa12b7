/*
 * Carries one class notice (ids, title, content, image list, read flag, date and class name) and
 * makes it Parcelable by round-tripping the whole bean through a single JSON string. writeToParcel
 * and CREATOR.createFromParcel must stay paired: one writes exactly one string, the other reads
 * exactly one string back and parses it into a new ClassNoticeObj.
 */
package com.jalrolix.timeep.api.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.library.common.utils.GsonUtils;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ClassNoticeObj implements Parcelable {
    private String id;
    private String noticeTitle;
    private String noticeContent;
    private List<String> images;
    private int realclassId;
    /**
     * isRead and realclassId are ints, so an unset value reads as 0; which numbers mean read is
     * not defined here.
     */
    private int isRead;
    private String noticeDate;
    private String realClassName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getRealclassId() {
        return realclassId;
    }

    public void setRealclassId(int realclassId) {
        this.realclassId = realclassId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(String noticeDate) {
        this.noticeDate = noticeDate;
    }

    public String getRealClassName() {
        return realClassName;
    }

    public void setRealClassName(String realClassName) {
        this.realClassName = realClassName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No field is written separately, so a field added to the class needs no change here as
        // long as it survives the JSON conversion.
        dest.writeString(GsonUtils.beanToJson(this));
    }

    public static final Creator<ClassNoticeObj> CREATOR = new Creator<ClassNoticeObj>() {
        @Override
        public ClassNoticeObj createFromParcel(Parcel source) {
            // Reads back the one string written by writeToParcel, since the parcel holds no other
            // values for this object.
            return GsonUtils.jsonTobean(source.readString(), ClassNoticeObj.class);
        }

        @Override
        public ClassNoticeObj[] newArray(int size) {
            return new ClassNoticeObj[size];
        }
    };
}
