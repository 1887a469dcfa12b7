/*
 * Holds one online-job question together with a student's response and passes it between
 * components through Parcel. The strings are analyze, answer, answerPic, stuAnswer, workContent,
 * workId, knowlePoint and pizhuPicPath; judge, paperLibId and testType are ints. No constructor
 * other than the Parcel one is declared, so instances outside the package come from CREATOR and
 * are then adjusted with setters.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineJobBean implements Parcelable {

    private String analyze;
    private String answer;
    private String answerPic;
    private int judge;
    /**
     * An int here, unlike the string paperLibId in ItemBankObj and OnlineAnalyzeBean, so a value
     * moved between these classes needs converting.
     */
    private int paperLibId;
    private String stuAnswer;
    private String workContent;
    private String workId;
    private String knowlePoint;
    private int testType;
    private String pizhuPicPath;

    public String getAnalyze() {
        return analyze;
    }

    public void setAnalyze(String analyze) {
        this.analyze = analyze;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerPic() {
        return answerPic;
    }

    public void setAnswerPic(String answerPic) {
        this.answerPic = answerPic;
    }

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public int getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(int paperLibId) {
        this.paperLibId = paperLibId;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }


    public String getKnowlePoint() {
        return knowlePoint;
    }

    public void setKnowlePoint(String knowlePoint) {
        this.knowlePoint = knowlePoint;
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public String getPizhuPicPath() {
        return pizhuPicPath;
    }

    public void setPizhuPicPath(String pizhuPicPath) {
        this.pizhuPicPath = pizhuPicPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.analyze);
        dest.writeString(this.answer);
        dest.writeString(this.answerPic);
        dest.writeInt(this.judge);
        dest.writeInt(this.paperLibId);
        dest.writeString(this.stuAnswer);
        dest.writeString(this.workContent);
        dest.writeString(this.workId);
        dest.writeString(this.knowlePoint);
        dest.writeInt(this.testType);
        dest.writeString(this.pizhuPicPath);
    }

    /**
     * Mirrors writeToParcel. Null strings come back as null, while each int field holds the number
     * that was written.
     */
    protected OnlineJobBean(Parcel in) {
        this.analyze = in.readString();
        this.answer = in.readString();
        this.answerPic = in.readString();
        this.judge = in.readInt();
        this.paperLibId = in.readInt();
        this.stuAnswer = in.readString();
        this.workContent = in.readString();
        this.workId = in.readString();
        this.knowlePoint = in.readString();
        this.testType = in.readInt();
        this.pizhuPicPath = in.readString();
    }

    /**
     * Found by name by the platform to unparcel OnlineJobBean and to create its arrays.
     */
    public static final Creator<OnlineJobBean> CREATOR = new Creator<OnlineJobBean>() {
        @Override
        public OnlineJobBean createFromParcel(Parcel source) {
            return new OnlineJobBean(source);
        }

        @Override
        public OnlineJobBean[] newArray(int size) {
            return new OnlineJobBean[size];
        }
    };
}
