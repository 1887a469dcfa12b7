/*
 * Describes one online test job with its dates, status and student counts, and can be sent through
 * an Android Parcel. writeToParcel writes ten values in field order, with strings and ints
 * interleaved. The protected constructor reads them back in the identical order, and CREATOR calls
 * that constructor when the platform rebuilds the object.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bean as the server's JSON carries it.
 */
public class OnlineTestBean implements Parcelable {
    private String jobName;
    private int jobType;
    private String createDate;
    private String startAnswerTime;
    private String submitTime;
    /**
     * The three counts are ints, so an absent value reads as 0. The class does not keep
     * submitCount or correctedCount within stuSum.
     */
    private int stuSum;
    private int submitCount;
    private int correctedCount;
    private String jobStatus;
    private String id;

    public OnlineTestBean() {
    }

    /**
     * Order and type must mirror writeToParcel, because the stream carries no field names: after
     * jobName, the next value is taken as jobType. Reading a string where an int was written
     * shifts every later field and garbles the rest.
     */
    protected OnlineTestBean(Parcel in) {
        jobName = in.readString();
        jobType = in.readInt();
        createDate = in.readString();
        startAnswerTime = in.readString();
        submitTime = in.readString();
        stuSum = in.readInt();
        submitCount = in.readInt();
        correctedCount = in.readInt();
        jobStatus = in.readString();
        id = in.readString();
    }

    public static final Creator<OnlineTestBean> CREATOR = new Creator<OnlineTestBean>() {
        @Override
        public OnlineTestBean createFromParcel(Parcel in) {
            return new OnlineTestBean(in);
        }

        @Override
        public OnlineTestBean[] newArray(int size) {
            // The array is only sized; its entries stay null until filled.
            return new OnlineTestBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the payload holds nothing special such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobName);
        dest.writeInt(jobType);
        dest.writeString(createDate);
        dest.writeString(startAnswerTime);
        dest.writeString(submitTime);
        dest.writeInt(stuSum);
        dest.writeInt(submitCount);
        dest.writeInt(correctedCount);
        dest.writeString(jobStatus);
        dest.writeString(id);
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStartAnswerTime() {
        return startAnswerTime;
    }

    public void setStartAnswerTime(String startAnswerTime) {
        this.startAnswerTime = startAnswerTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public int getStuSum() {
        return stuSum;
    }

    public void setStuSum(int stuSum) {
        this.stuSum = stuSum;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public void setSubmitCount(int submitCount) {
        this.submitCount = submitCount;
    }

    public int getCorrectedCount() {
        return correctedCount;
    }

    public void setCorrectedCount(int correctedCount) {
        this.correctedCount = correctedCount;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
