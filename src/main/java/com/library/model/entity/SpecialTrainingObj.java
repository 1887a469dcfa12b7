/*
 * Holds fourteen text fields for one practice item and a student's answer to it, and lets that
 * record travel between Android components inside a Parcel. The Parcel constructor and
 * writeToParcel form a matched pair: writeToParcel writes the fields in declaration order and the
 * constructor reads them back in that same order. Every field is a String, including the score and
 * the difficulty, so a caller that needs numbers must parse them. The only constructor declared is
 * the protected Parcel one.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialTrainingObj implements Parcelable {
    private String paperId;
    private String paperLibId;
    private String paperType;
    private String leafId;
    private String leafType;
    private String fzLeafId;
    private String fzLeafName;
    private String fzPaperAnswer;
    private String fzPaperJiexi;
    private String fzPaperTitle;
    private String answerContent;
    private String answerPicPath;
    private String answerScore;
    private String fzDifficulty;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field written as null
     * comes back as null from readString, so nulls survive the round trip.
     */
    protected SpecialTrainingObj(Parcel in) {
        paperId = in.readString();
        paperLibId = in.readString();
        paperType = in.readString();
        leafId = in.readString();
        leafType = in.readString();
        fzLeafId = in.readString();
        fzLeafName = in.readString();
        fzPaperAnswer = in.readString();
        fzPaperJiexi = in.readString();
        fzPaperTitle = in.readString();
        answerContent = in.readString();
        answerPicPath = in.readString();
        answerScore = in.readString();
        fzDifficulty = in.readString();
    }

    /**
     * Android looks up this field by name when it rebuilds the object from a Parcel, so it must
     * stay public, static, final and named CREATOR.
     */
    public static final Creator<SpecialTrainingObj> CREATOR = new Creator<SpecialTrainingObj>() {
        @Override
        public SpecialTrainingObj createFromParcel(Parcel in) {
            return new SpecialTrainingObj(in);
        }

        @Override
        public SpecialTrainingObj[] newArray(int size) {
            return new SpecialTrainingObj[size];
        }
    };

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

    public String getLeafId() {
        return leafId;
    }

    public void setLeafId(String leafId) {
        this.leafId = leafId;
    }

    public String getLeafType() {
        return leafType;
    }

    public void setLeafType(String leafType) {
        this.leafType = leafType;
    }

    public String getFzLeafId() {
        return fzLeafId;
    }

    public void setFzLeafId(String fzLeafId) {
        this.fzLeafId = fzLeafId;
    }

    public String getFzLeafName() {
        return fzLeafName;
    }

    public void setFzLeafName(String fzLeafName) {
        this.fzLeafName = fzLeafName;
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

    public String getAnswerScore() {
        return answerScore;
    }

    /**
     * The score is kept as whatever text the caller passes; nothing checks that it is numeric.
     */
    public void setAnswerScore(String answerScore) {
        this.answerScore = answerScore;
    }

    public String getFzDifficulty() {
        return fzDifficulty;
    }

    public void setFzDifficulty(String fzDifficulty) {
        this.fzDifficulty = fzDifficulty;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * To add a field, add a write here and a read at the same position in the Parcel constructor.
     * If only one side changes, every later field is read into the wrong variable. The flags
     * argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paperId);
        dest.writeString(paperLibId);
        dest.writeString(paperType);
        dest.writeString(leafId);
        dest.writeString(leafType);
        dest.writeString(fzLeafId);
        dest.writeString(fzLeafName);
        dest.writeString(fzPaperAnswer);
        dest.writeString(fzPaperJiexi);
        dest.writeString(fzPaperTitle);
        dest.writeString(answerContent);
        dest.writeString(answerPicPath);
        dest.writeString(answerScore);
        dest.writeString(fzDifficulty);
    }
}
