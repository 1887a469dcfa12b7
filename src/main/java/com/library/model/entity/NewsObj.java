/*
 * Holds a news item (two int fields, title, display date and two content strings) that can be sent
 * through a Parcel. The public no-argument constructor leaves the ints at 0 and the strings null
 * for the setters to fill. The Parcel constructor restores an instance that writeToParcel wrote.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsObj implements Parcelable {
    private int isNew;
    private int newsID;
    private String newscontent;
    private String pubDate_display;
    private String title;
    private String newsContentStr;

    /**
     * Leaves isNew and newsID at 0 and every string null.
     */
    public NewsObj() {
    }

    public String getNewsContentStr() {
        return newsContentStr;
    }

    public void setNewsContentStr(String newsContentStr) {
        this.newsContentStr = newsContentStr;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getNewsID() {
        return newsID;
    }

    public void setNewsID(int newsID) {
        this.newsID = newsID;
    }

    public String getNewscontent() {
        return newscontent;
    }

    public void setNewscontent(String newscontent) {
        this.newscontent = newscontent;
    }

    public String getPubDate_display() {
        return pubDate_display;
    }

    public void setPubDate_display(String pubDate_display) {
        this.pubDate_display = pubDate_display;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isNew);
        dest.writeInt(this.newsID);
        dest.writeString(this.newscontent);
        dest.writeString(this.pubDate_display);
        dest.writeString(this.title);
        dest.writeString(this.newsContentStr);
    }

    protected NewsObj(Parcel in) {
        this.isNew = in.readInt();
        this.newsID = in.readInt();
        this.newscontent = in.readString();
        this.pubDate_display = in.readString();
        this.title = in.readString();
        this.newsContentStr = in.readString();
    }

    /**
     * The platform looks this up by name when unparcelling NewsObj or creating arrays of it.
     */
    public static final Creator<NewsObj> CREATOR = new Creator<NewsObj>() {
        @Override
        public NewsObj createFromParcel(Parcel source) {
            return new NewsObj(source);
        }

        @Override
        public NewsObj[] newArray(int size) {
            return new NewsObj[size];
        }
    };
}
