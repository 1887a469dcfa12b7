/*
 * Describes one resource with its names, class, stage, subject, author and two lists of names, and
 * sends it across Android Parcels as JSON text. writeToParcel writes the single string
 * GsonUtils.beanToJson returns for the whole object, and CREATOR rebuilds an instance by calling
 * GsonUtils.jsonTobean on that string. The parcel code itself therefore names no fields.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.library.common.utils.GsonUtils;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ResourcesObj implements Parcelable {
    private String resName;
    private String clsName;
    private String stageName;
    private String subName;
    private String resAddress;
    private String kindName;
    private String author;
    private String resId;
    private String resSrcType;
    private String appKind;
    private String bookName;
    /**
     * Both lists are stored by reference. The setters keep the list passed in and the getters hand
     * back that same list, so changing it from outside changes this object.
     */
    private List<String> chaptNames;
    private List<String> kpNames;
    /**
     * Read through getsLevel and written through setSLevel; the field itself is named sLevel.
     */
    private String sLevel;

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getResAddress() {
        return resAddress;
    }

    public void setResAddress(String resAddress) {
        this.resAddress = resAddress;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResSrcType() {
        return resSrcType;
    }

    public void setResSrcType(String resSrcType) {
        this.resSrcType = resSrcType;
    }

    public String getAppKind() {
        return appKind;
    }

    public void setAppKind(String appKind) {
        this.appKind = appKind;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public List<String> getChaptNames() {
        return chaptNames;
    }

    public void setChaptNames(List<String> chaptNames) {
        this.chaptNames = chaptNames;
    }

    public List<String> getKpNames() {
        return kpNames;
    }

    public void setKpNames(List<String> kpNames) {
        this.kpNames = kpNames;
    }

    public String getsLevel() {
        return sLevel;
    }

    public void setSLevel(String sLevel) {
        this.sLevel = sLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only this one string, so whatever the JSON step leaves out of it is
        // also absent after the trip.
        dest.writeString(GsonUtils.beanToJson(this));
    }

    public static final Creator<ResourcesObj> CREATOR = new Creator<ResourcesObj>() {
        @Override
        public ResourcesObj createFromParcel(Parcel source) {
            // Exactly one readString matches the one writeString in writeToParcel; reading any
            // more would run past the data written.
            return GsonUtils.jsonTobean(source.readString(), ResourcesObj.class);
        }

        @Override
        public ResourcesObj[] newArray(int size) {
            return new ResourcesObj[size];
        }
    };
}
