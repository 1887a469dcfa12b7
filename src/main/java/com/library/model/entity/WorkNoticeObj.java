/*
 * Describes an assignment notice: title, content, class, subject, publish time, answer time frame
 * and a new flag. It can also act as a typed list row, either carrying just a title and a type or
 * wrapping another notice with a type. Different constructors fill different subsets of the
 * fields, and the rest keep their Java defaults. writeToParcel and the Parcel constructor carry
 * every field, including the subject and the nested notice, by writing and reading them in one
 * fixed order.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkNoticeObj implements Parcelable {
    private String answerTimeFrame;
    private String className;
    private int isNew;
    private String publishTime;
    private SubjectObj subject;
    private String workTitle;
    private String workContent;
    private String id;
    /**
     * Fills the notice fields. workContent, title, classId and workNoticeObj stay null, and type
     * stays 0.
     */
    public WorkNoticeObj(String answerTimeFrame, String className, String fullTime, String id, int isNew, String publishTime, SubjectObj subject, String workTitle) {
        this.answerTimeFrame = answerTimeFrame;
        this.className = className;
        this.id = id;
        this.isNew = isNew;
        this.publishTime = publishTime;
        this.subject = subject;
        this.workTitle = workTitle;
    }

    /**
     * Same as the previous constructor, but also sets workContent.
     */
    public WorkNoticeObj(String answerTimeFrame, String className, String fullTime, String id, int isNew, String publishTime, SubjectObj subject, String workTitle, String workContent) {
        this.answerTimeFrame = answerTimeFrame;
        this.className = className;
        this.id = id;
        this.isNew = isNew;
        this.publishTime = publishTime;
        this.subject = subject;
        this.workTitle = workTitle;
        this.workContent=workContent;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public SubjectObj getSubject() {
        return subject;
    }

    public void setSubject(SubjectObj subject) {
        this.subject = subject;
    }

    /**
     * Sets only title and type. Every notice field stays null, and isNew stays 0.
     */
    public WorkNoticeObj(String title, int type) {
        this.title = title;
        this.type = type;
    }
    /**
     * Keeps the given notice by reference, not a copy, so later changes to it are visible through
     * getWorkNoticeObj. This object's own notice fields stay unset.
     */
    public WorkNoticeObj(WorkNoticeObj workNoticeObj, int type) {
        this.workNoticeObj = workNoticeObj;
        this.type = type;
    }

    public WorkNoticeObj getWorkNoticeObj() {
        return workNoticeObj;
    }

    public void setWorkNoticeObj(WorkNoticeObj workNoticeObj) {
        this.workNoticeObj = workNoticeObj;
    }

    /**
     * Written and read as a nested Parcelable, so a wrapped notice is parcelled together with its
     * wrapper. A null value is written as a null marker and read back as null.
     */
    private WorkNoticeObj workNoticeObj;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String title;
    private int type;
    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getAnswerTimeFrame() {
        return answerTimeFrame;
    }

    public void setAnswerTimeFrame(String answerTimeFrame) {
        this.answerTimeFrame = answerTimeFrame;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * getSubjectObj and setSubjectObj use the same subject field as getSubject and setSubject, so
     * either pair can be used.
     */
    public SubjectObj getSubjectObj() {
        return subject;
    }

    public void setSubjectObj(SubjectObj subjectObj) {
        this.subject = subjectObj;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    /**
     * No constructor sets classId; it is set only through setClassId or the Parcel constructor.
     */
    private String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Prints the nested notice through its own toString, so a wrapper shows both levels.
     * workContent and classId are not included.
     */
    @Override
    public String toString() {
        return "WorkNoticeObj{" +
                "answerTimeFrame='" + answerTimeFrame + '\'' +
                ", className='" + className + '\'' +
                ", id=" + id +
                ", isNew=" + isNew +
                ", publishTime='" + publishTime + '\'' +
                ", subjectObj=" + subject +
                ", workTitle='" + workTitle + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", workNoticeObj=" + workNoticeObj +
                '}';
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel constructor reads back this order: three strings, isNew, publishTime, subject,
     * workTitle, workContent, title, type, classId, then the nested notice. subject and the nested
     * notice go through writeParcelable, which requires SubjectObj to be Parcelable and records
     * each value's class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.answerTimeFrame);
        dest.writeString(this.className);
        dest.writeString(this.id);
        dest.writeInt(this.isNew);
        dest.writeString(this.publishTime);
        dest.writeParcelable(this.subject, flags);
        dest.writeString(this.workTitle);
        dest.writeString(this.workContent);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.classId);
        dest.writeParcelable(this.workNoticeObj, flags);
    }

    /**
     * Mirrors writeToParcel field by field. The class loaders passed to readParcelable resolve the
     * class names recorded for subject and the nested notice.
     */
    protected WorkNoticeObj(Parcel in) {
        this.answerTimeFrame = in.readString();
        this.className = in.readString();
        this.id = in.readString();
        this.isNew = in.readInt();
        this.publishTime = in.readString();
        this.subject = in.readParcelable(SubjectObj.class.getClassLoader());
        this.workTitle = in.readString();
        this.workContent = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.classId = in.readString();
        this.workNoticeObj = in.readParcelable(WorkNoticeObj.class.getClassLoader());
    }

    /**
     * Android finds this field by name when it unparcels a WorkNoticeObj, including the nested one
     * read in the Parcel constructor.
     */
    public static final Creator<WorkNoticeObj> CREATOR = new Creator<WorkNoticeObj>() {
        @Override
        public WorkNoticeObj createFromParcel(Parcel source) {
            return new WorkNoticeObj(source);
        }

        @Override
        public WorkNoticeObj[] newArray(int size) {
            return new WorkNoticeObj[size];
        }
    };
}
