/*
 * Holds one question-bank entry as ten nullable strings: paper title and answer, paper and library
 * ids, type, difficulty, a job id, and a submitted answer with a picture path. It passes between
 * components through Parcel. The only declared constructor takes a Parcel, so outside this package
 * and its subclasses, instances come from CREATOR. Setters can change any field afterwards.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 题库
 */
public class ItemBankObj implements Parcelable {

    private String fzPaperTitle;
    private String fzPaperJiexi;
    private String fzPaperAnswer;
    private String paperId;
    private String paperLibId;
    private String paperType;
    private String qstDificulty;
    private String jobId;
    private String answerContent;
    private String answerPicPath;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobId);
        dest.writeString(this.fzPaperTitle);
        dest.writeString(this.fzPaperJiexi);
        dest.writeString(this.fzPaperAnswer);
        dest.writeString(this.paperId);
        dest.writeString(this.paperLibId);
        dest.writeString(this.paperType);
        dest.writeString(this.qstDificulty);
        dest.writeString(this.answerContent);
        dest.writeString(this.answerPicPath);
    }

    /**
     * Reads the ten strings back in the writer's order, starting with jobId; strings written as
     * null come back as null.
     */
    protected ItemBankObj(Parcel in) {
        this.jobId = in.readString();
        this.fzPaperTitle = in.readString();
        this.fzPaperJiexi = in.readString();
        this.fzPaperAnswer = in.readString();
        this.paperId = in.readString();
        this.paperLibId = in.readString();
        this.paperType = in.readString();
        this.qstDificulty = in.readString();
        this.answerContent = in.readString();
        this.answerPicPath = in.readString();
    }

    /**
     * Static field the platform looks up by name to unparcel ItemBankObj and to create arrays of
     * it; it is the entry point for building instances from a Parcel.
     */
    public static final Creator<ItemBankObj> CREATOR = new Creator<ItemBankObj>() {
        @Override
        public ItemBankObj createFromParcel(Parcel source) {
            return new ItemBankObj(source);
        }

        @Override
        public ItemBankObj[] newArray(int size) {
            return new ItemBankObj[size];
        }
    };

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getFzPaperTitle() {
        return fzPaperTitle;
    }

    public void setFzPaperTitle(String fzPaperTitle) {
        this.fzPaperTitle = fzPaperTitle;
    }

    public String getFzPaperJiexi() {
        return fzPaperJiexi;
    }

    public void setFzPaperJiexi(String fzPaperJiexi) {
        this.fzPaperJiexi = fzPaperJiexi;
    }

    public String getFzPaperAnswer() {
        return fzPaperAnswer;
    }

    public void setFzPaperAnswer(String fzPaperAnswer) {
        this.fzPaperAnswer = fzPaperAnswer;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(String paperLibId) {
        this.paperLibId = paperLibId;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getQstDificulty() {
        return qstDificulty;
    }

    public void setQstDificulty(String qstDificulty) {
        this.qstDificulty = qstDificulty;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerPicPath() {
        return answerPicPath;
    }

    public void setAnswerPicPath(String answerPicPath) {
        this.answerPicPath = answerPicPath;
    }

}
