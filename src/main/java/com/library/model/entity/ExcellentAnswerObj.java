/*
 * Bean with a text answer string and an image answer string, as the server's JSON carries them. It
 * is parcelled as a single JSON string through GsonUtils.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.library.common.utils.GsonUtils;

/**
 * Bean as the server's JSON carries it.
 */
public class ExcellentAnswerObj implements Parcelable {
    private String goodTextAnswer;
    private String goodImgAnswer;

    public String getGoodTextAnswer() {
        return goodTextAnswer;
    }

    public void setGoodTextAnswer(String goodTextAnswer) {
        this.goodTextAnswer = goodTextAnswer;
    }

    public String getGoodImgAnswer() {
        return goodImgAnswer;
    }

    public void setGoodImgAnswer(String goodImgAnswer) {
        this.goodImgAnswer = goodImgAnswer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields go out inside one string. createFromParcel reads back exactly that string
        // and rebuilds the object from it, so the two sides must stay in step.
        dest.writeString(GsonUtils.beanToJson(this));
    }

    public static final Creator<ExcellentAnswerObj> CREATOR = new Creator<ExcellentAnswerObj>() {
        @Override
        public ExcellentAnswerObj createFromParcel(Parcel source) {
            return GsonUtils.jsonTobean(source.readString(), ExcellentAnswerObj.class);
        }

        @Override
        public ExcellentAnswerObj[] newArray(int size) {
            return new ExcellentAnswerObj[size];
        }
    };
}
