/*
 * Holds one student entry used when marking work, as eight nullable strings, and passes it between
 * Android components through Parcel. writeToParcel and the Parcel constructor are a pair that must
 * keep the same field order. equals and hashCode take identity from five of the fields, so beans
 * can be matched in lists and sets.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * 类描述：批改的时候的学生
 */
public class CorrectStudentBean implements Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.jobid);
        dest.writeString(this.truename);
        dest.writeString(this.userId);
        dest.writeString(this.headpicture);
        dest.writeString(this.jobRealClassId);
        dest.writeString(this.correctTime);
        dest.writeString(this.answerTime);
    }

    private String id;
    private String jobid;
    private String truename;
    private String userId;
    private String headpicture;
    private String jobRealClassId;
    private String correctTime;
    private String answerTime;

    /**
     * Rebuilds a bean from a Parcel written by writeToParcel, where each readString takes the next
     * slot; a string written as null comes back as null.
     */
    protected CorrectStudentBean(Parcel in) {
        this.id = in.readString();
        this.jobid = in.readString();
        this.truename = in.readString();
        this.userId = in.readString();
        this.headpicture = in.readString();
        this.jobRealClassId = in.readString();
        this.correctTime = in.readString();
        this.answerTime = in.readString();
    }

    /**
     * Required by the Parcelable contract: the platform finds this static field by name to
     * unparcel instances and to create typed arrays.
     */
    public static final Creator<CorrectStudentBean> CREATOR = new Creator<CorrectStudentBean>() {
        @Override
        public CorrectStudentBean createFromParcel(Parcel source) {
            return new CorrectStudentBean(source);
        }

        @Override
        public CorrectStudentBean[] newArray(int size) {
            return new CorrectStudentBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadpicture() {
        return headpicture;
    }

    public void setHeadpicture(String headpicture) {
        this.headpicture = headpicture;
    }

    public String getJobRealClassId() {
        return jobRealClassId;
    }

    public void setJobRealClassId(String jobRealClassId) {
        this.jobRealClassId = jobRealClassId;
    }

    public String getCorrectTime() {
        return correctTime;
    }

    public void setCorrectTime(String correctTime) {
        this.correctTime = correctTime;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    /**
     * Equal when id, jobid, userId, truename and jobRealClassId all match; TextUtils.equals treats
     * two nulls as equal. headpicture, correctTime and answerTime are ignored, so two entries for
     * the same student with different times compare equal. Any other type, or null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CorrectStudentBean) {
            CorrectStudentBean that = (CorrectStudentBean) obj;
            if (TextUtils.equals(that.id, id) && TextUtils.equals(that.jobid, jobid)
                    && TextUtils.equals(that.userId, userId) && TextUtils.equals(that.truename, truename)
                    && TextUtils.equals(that.jobRealClassId, jobRealClassId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the same fields that equals compares, so equal beans get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{id, jobid, userId, truename, jobRealClassId});
    }
}
