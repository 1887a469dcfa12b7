/*
 * Parcelable result of a checked test: several summary strings plus a list of WithCorrectObj
 * items. writeToParcel writes the six strings in declaration order and then the list, and the
 * Parcel constructor reads them back in that same order, so the two must change together. The
 * public no-argument constructor allows building an instance field by field, while CREATOR
 * rebuilds one from a Parcel.
 */
package com.jalrolix.timeep.api.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WithCorrectBean implements Parcelable{

    private String fzExamResultUrl;
    /**
     * Rates and percentages are stored as text, so callers parse them before doing arithmetic.
     */
    private String percentCorrect;
    private String testDes;
    private String classAvgPaperRightRate;
    private String classAvgPaperScoreRate;
    private String correctComment;

    private List<WithCorrectObj> testList;

    public String getFzExamResultUrl() {
        return fzExamResultUrl;
    }

    public void setFzExamResultUrl(String fzExamResultUrl) {
        this.fzExamResultUrl = fzExamResultUrl;
    }

    public String getPercentCorrect() {
        return percentCorrect;
    }

    public void setPercentCorrect(String percentCorrect) {
        this.percentCorrect = percentCorrect;
    }

    public String getTestDes() {
        return testDes;
    }

    public void setTestDes(String testDes) {
        this.testDes = testDes;
    }

    public List<WithCorrectObj> getTestList() {
        return testList;
    }

    public void setTestList(List<WithCorrectObj> testList) {
        this.testList = testList;
    }

    public String getClassAvgPaperRightRate() {
        return classAvgPaperRightRate;
    }

    public void setClassAvgPaperRightRate(String classAvgPaperRightRate) {
        this.classAvgPaperRightRate = classAvgPaperRightRate;
    }

    public String getClassAvgPaperScoreRate() {
        return classAvgPaperScoreRate;
    }

    public void setClassAvgPaperScoreRate(String classAvgPaperScoreRate) {
        this.classAvgPaperScoreRate = classAvgPaperScoreRate;
    }

    public String getCorrectComment() {
        return correctComment;
    }

    public void setCorrectComment(String correctComment) {
        this.correctComment = correctComment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fzExamResultUrl);
        dest.writeString(this.percentCorrect);
        dest.writeString(this.testDes);
        dest.writeString(this.classAvgPaperRightRate);
        dest.writeString(this.classAvgPaperScoreRate);
        dest.writeString(this.correctComment);
        // writeList stores each element together with its type so that readList can recreate it,
        // so every element must be a value Parcel can write, such as a WithCorrectObj.
        dest.writeList(this.testList);
    }

    public WithCorrectBean() {
    }

    protected WithCorrectBean(Parcel in) {
        this.fzExamResultUrl = in.readString();
        this.percentCorrect = in.readString();
        this.testDes = in.readString();
        this.classAvgPaperRightRate = in.readString();
        this.classAvgPaperScoreRate = in.readString();
        this.correctComment = in.readString();
        // A fresh ArrayList is created before readList fills it, so testList is never null after
        // unparceling. The WithCorrectObj class loader is passed so readList can find that class
        // when recreating each element.
        this.testList = new ArrayList<WithCorrectObj>();
        in.readList(this.testList, WithCorrectObj.class.getClassLoader());
    }

    public static final Parcelable.Creator<WithCorrectBean> CREATOR = new Parcelable.Creator<WithCorrectBean>() {
        @Override
        public WithCorrectBean createFromParcel(Parcel source) {
            return new WithCorrectBean(source);
        }

        @Override
        public WithCorrectBean[] newArray(int size) {
            return new WithCorrectBean[size];
        }
    };
}
