/*
 * Holds one question's title, answer and analysis text plus a display flag, and implements both
 * Parcelable and Serializable. Only the three strings go into a Parcel. isShow is not written, so
 * an object rebuilt from a parcel always starts with isShow false. Java serialization does keep
 * isShow, because the field is not transient.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TopicAnalyzeBean implements Parcelable, Serializable {
    /**
     * This flag is set only through setShow and is left out of the parcel.
     */
    private boolean isShow = false;
    private String fzPaperAnswer;
    private String fzPaperJiexi;
    private String fzPaperTitle;

    /**
     * Reads the three strings in the order writeToParcel writes them; isShow keeps its initializer
     * value, false.
     */
    protected TopicAnalyzeBean(Parcel in) {
        fzPaperAnswer = in.readString();
        fzPaperJiexi = in.readString();
        fzPaperTitle = in.readString();
    }

    public static final Creator<TopicAnalyzeBean> CREATOR = new Creator<TopicAnalyzeBean>() {
        @Override
        public TopicAnalyzeBean createFromParcel(Parcel in) {
            return new TopicAnalyzeBean(in);
        }

        @Override
        public TopicAnalyzeBean[] newArray(int size) {
            return new TopicAnalyzeBean[size];
        }
    };

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getFzPaperAnswer() {
        return fzPaperAnswer;
    }

    public void setFzPaperAnswer(String fzPaperAnswer) {
        this.fzPaperAnswer = fzPaperAnswer;
    }

    public String getFzPaperJiexi() {
        return fzPaperJiexi;
    }

    public void setFzPaperJiexi(String fzPaperJiexi) {
        this.fzPaperJiexi = fzPaperJiexi;
    }

    public String getFzPaperTitle() {
        return fzPaperTitle;
    }

    public void setFzPaperTitle(String fzPaperTitle) {
        this.fzPaperTitle = fzPaperTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes answer, analysis, then title. Keep this order matched with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fzPaperAnswer);
        dest.writeString(fzPaperJiexi);
        dest.writeString(fzPaperTitle);
    }
}
