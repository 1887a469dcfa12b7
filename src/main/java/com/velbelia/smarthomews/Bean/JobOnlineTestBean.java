/*
 * Holds one test paper for a user: its code, paper name, start time, user ids, and a list of
 * question-type groups. Each group in turn holds a list of answers. The whole tree can be parceled
 * in one pass. writeToParcel writes the list with writeTypedList, and the constructor reads it
 * back with createTypedArrayList and JobOnlineTestInfoBean.CREATOR. JobOnlineTestResponse carries
 * this object as its data.
 */
package com.velbelia.smarthomews.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JobOnlineTestBean implements Parcelable {

    private String jobCode;
    private String paperName;
    private String startTime;
    private String userId;
    private int userJobId;
    private List<JobOnlineTestInfoBean> content;

    /**
     * This is the only constructor and it needs a Parcel, so instances are built from a parcel or
     * by code that can reach this protected constructor.
     */
    protected JobOnlineTestBean(Parcel in) {
        jobCode = in.readString();
        paperName = in.readString();
        startTime = in.readString();
        userId = in.readString();
        userJobId = in.readInt();
        // createTypedArrayList reads a count, then rebuilds each element with the child's CREATOR.
        // A null list written by writeTypedList comes back as null, not empty.
        content = in.createTypedArrayList(JobOnlineTestInfoBean.CREATOR);
    }

    public static final Creator<JobOnlineTestBean> CREATOR = new Creator<JobOnlineTestBean>() {
        @Override
        public JobOnlineTestBean createFromParcel(Parcel in) {
            return new JobOnlineTestBean(in);
        }

        @Override
        public JobOnlineTestBean[] newArray(int size) {
            return new JobOnlineTestBean[size];
        }
    };

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserJobId() {
        return userJobId;
    }

    public void setUserJobId(int userJobId) {
        this.userJobId = userJobId;
    }

    public List<JobOnlineTestInfoBean> getContent() {
        return content;
    }

    public void setContent(List<JobOnlineTestInfoBean> content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobCode);
        dest.writeString(paperName);
        dest.writeString(startTime);
        dest.writeString(userId);
        dest.writeInt(userJobId);
        // The list is written last because the constructor reads it last. It is written as a count
        // followed by each element's own writeToParcel output.
        dest.writeTypedList(content);
    }
}
