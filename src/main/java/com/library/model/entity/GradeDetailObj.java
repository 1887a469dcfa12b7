/*
 * Holds one grade entry for a student: their own score as an int, the class average as a string,
 * class rank, the record's id, name and entry time, and two int flags. Instances are built either
 * with the nine-argument constructor or from a Parcel. writeToParcel and the Parcel constructor
 * must agree on both the order and the type of every slot.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.base.BaseObj;

public class GradeDetailObj extends BaseObj implements Parcelable {
    /**
     * The platform looks up this static field by name to rebuild GradeDetailObj from a Parcel and
     * to allocate arrays of it.
     */
    public static final Creator<GradeDetailObj> CREATOR = new Creator<GradeDetailObj>() {
        @Override
        public GradeDetailObj createFromParcel(Parcel source) {
            return new GradeDetailObj(source);
        }

        @Override
        public GradeDetailObj[] newArray(int size) {
            return new GradeDetailObj[size];
        }
    };
    /**
     * 当前同学的成绩
     */
    private int childRecord;

    /**
     * 班级平均成绩
     */
    private String classAverageScore = "0";

    /**
     * 课程名称
     */
    private String courseName;

    /**
     * 该成绩是否是重点成绩
     */
    private int isImportantRecord;

    /**
     * 判断该成绩是否是最新成绩
     */
    private int isNew;

    /**
     * 当前同学当前成绩的班级排名
     */
    private int rank;

    /**
     * 成绩ID
     */
    private String recordId;

    /**
     * 成绩name
     */
    private String recordName;

    /**
     * 成绩录入时间
     */
    private String recordQureyTime;

    /**
     * Sets every field from its argument, so classAverageScore takes the passed value; the field's
     * "0" initializer does not carry through, and a null argument leaves it null.
     */
    public GradeDetailObj(int childRecord, String classAverageScore, String courseName, int isImportantRecord, int isNew, int rank, String recordId, String recordName, String recordQureyTime) {
        this.childRecord = childRecord;
        this.classAverageScore = classAverageScore;
        this.courseName = courseName;
        this.isImportantRecord = isImportantRecord;
        this.isNew = isNew;
        this.rank = rank;
        this.recordId = recordId;
        this.recordName = recordName;
        this.recordQureyTime = recordQureyTime;
    }

    public int getChildRecord() {
        return childRecord;
    }

    public void setChildRecord(int childRecord) {
        this.childRecord = childRecord;
    }

    public String getClassAverageScore() {
        return classAverageScore;
    }

    public void setClassAverageScore(String classAverageScore) {
        this.classAverageScore = classAverageScore;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getIsImportantRecord() {
        return isImportantRecord;
    }

    public void setIsImportantRecord(int isImportantRecord) {
        this.isImportantRecord = isImportantRecord;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordQureyTime() {
        return recordQureyTime;
    }

    public void setRecordQureyTime(String recordQureyTime) {
        this.recordQureyTime = recordQureyTime;
    }

    /**
     * No file descriptors are involved, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.childRecord);
        dest.writeString(this.classAverageScore);
        dest.writeString(this.courseName);
        dest.writeInt(this.isImportantRecord);
        dest.writeInt(this.isNew);
        dest.writeInt(this.rank);
        dest.writeString(this.recordId);
        dest.writeString(this.recordName);
        dest.writeString(this.recordQureyTime);
    }

    /**
     * Mirrors writeToParcel slot for slot. As in the other constructor, the "0" default of
     * classAverageScore is replaced by whatever string was parcelled, null included.
     */
    protected GradeDetailObj(Parcel in) {
        this.childRecord = in.readInt();
        this.classAverageScore = in.readString();
        this.courseName = in.readString();
        this.isImportantRecord = in.readInt();
        this.isNew = in.readInt();
        this.rank = in.readInt();
        this.recordId = in.readString();
        this.recordName = in.readString();
        this.recordQureyTime = in.readString();
    }

}
