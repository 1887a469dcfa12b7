/*
 * Holds one stored answer to one question: its text, a picture name and path, a circle index, the
 * job and question ids, and a copy flag. Android can flatten it into a Parcel and rebuild it from
 * one. The Parcel constructor reads the fields back in exactly the order writeToParcel writes
 * them. CREATOR is the factory that JobOnlineTestInfoBean hands to createTypedArrayList to rebuild
 * lists of these answers.
 */
package com.velbelia.smarthomews.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JobOnlineTesAnswerBean implements Parcelable {

    private String answerContent;
    private String answerPicName;
    private String answerPicPath;
    private String circleIndex;
    private String jobid;
    private int questionId;
    private int questionLibId;
    private boolean isCopy;

    public JobOnlineTesAnswerBean() {
    }

    /**
     * Reads each field in the same order writeToParcel writes it. Adding, removing or reordering a
     * field on only one side shifts every later read onto the wrong bytes.
     */
    protected JobOnlineTesAnswerBean(Parcel in) {
        answerContent = in.readString();
        answerPicName = in.readString();
        answerPicPath = in.readString();
        circleIndex = in.readString();
        jobid = in.readString();
        questionId = in.readInt();
        questionLibId = in.readInt();
        // The boolean travels as a byte. writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isCopy = in.readByte() != 0;
    }

    /**
     * Parcel uses this static factory to rebuild single answers and arrays of them. It must stay
     * public static final and be named CREATOR.
     */
    public static final Creator<JobOnlineTesAnswerBean> CREATOR = new Creator<JobOnlineTesAnswerBean>() {
        @Override
        public JobOnlineTesAnswerBean createFromParcel(Parcel in) {
            return new JobOnlineTesAnswerBean(in);
        }

        @Override
        public JobOnlineTesAnswerBean[] newArray(int size) {
            return new JobOnlineTesAnswerBean[size];
        }
    };

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerPicName() {
        return answerPicName;
    }

    public void setAnswerPicName(String answerPicName) {
        this.answerPicName = answerPicName;
    }

    public String getAnswerPicPath() {
        return answerPicPath;
    }

    public void setAnswerPicPath(String answerPicPath) {
        this.answerPicPath = answerPicPath;
    }

    public String getCircleIndex() {
        return circleIndex;
    }

    public void setCircleIndex(String circleIndex) {
        this.circleIndex = circleIndex;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionLibId() {
        return questionLibId;
    }

    public void setQuestionLibId(int questionLibId) {
        this.questionLibId = questionLibId;
    }

    public boolean isCopy() {
        return isCopy;
    }

    public void setCopy(boolean copy) {
        isCopy = copy;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answerContent);
        dest.writeString(answerPicName);
        dest.writeString(answerPicPath);
        dest.writeString(circleIndex);
        dest.writeString(jobid);
        dest.writeInt(questionId);
        dest.writeInt(questionLibId);
        dest.writeByte((byte) (isCopy ? 1 : 0));
    }
}
