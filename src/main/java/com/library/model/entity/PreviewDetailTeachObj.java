/*
 * Holds a teacher-side summary of one preview exercise for a class: class size and name, exercise
 * id and title, how many students finished, and when it was created. Instances are built with the
 * six-argument constructor or from a Parcel. writeToParcel and the Parcel constructor share a
 * fixed order of int and string slots.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.base.BaseObj;

public class PreviewDetailTeachObj extends BaseObj implements Parcelable {
    /**
     * Declared before the fields, but used only by the platform, which looks it up by name to
     * unparcel instances and to make arrays.
     */
    public static final Creator<PreviewDetailTeachObj> CREATOR = new Creator<PreviewDetailTeachObj>() {
        @Override
        public PreviewDetailTeachObj createFromParcel(Parcel source) {
            return new PreviewDetailTeachObj(source);
        }

        @Override
        public PreviewDetailTeachObj[] newArray(int size) {
            return new PreviewDetailTeachObj[size];
        }
    };
    /**
     * 班级人数
     */
    private int classMemberNum;

    /**
     * 班级名字
     */
    private String className;

    /**
     * 预习ID
     */
    private String exerciseId;

    /**
     * 预习标题
     */
    private String exerciseTitle;

    /**
     * 完成预习人数
     */
    private int finishMemberNum;

    /**
     * 预习创建时间
     */
    private String previewCreateTime;

    public int getClassMemberNum() {
        return classMemberNum;
    }

    public void setClassMemberNum(int classMemberNum) {
        this.classMemberNum = classMemberNum;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public int getFinishMemberNum() {
        return finishMemberNum;
    }

    public void setFinishMemberNum(int finishMemberNum) {
        this.finishMemberNum = finishMemberNum;
    }

    public String getPreviewCreateTime() {
        return previewCreateTime;
    }

    public void setPreviewCreateTime(String previewCreateTime) {
        this.previewCreateTime = previewCreateTime;
    }

    /**
     * Copies the values as given, with no checks. Callers that compute a completion ratio from
     * finishMemberNum and classMemberNum, for example 25 of 40 giving 62.5%, must handle a zero
     * class size or a count above the class size themselves.
     */
    public PreviewDetailTeachObj(int classMemberNum, String className, String exerciseId, String exerciseTitle,
            int finishMemberNum, String previewCreateTime) {
        this.classMemberNum = classMemberNum;
        this.className = className;
        this.exerciseId = exerciseId;
        this.exerciseTitle = exerciseTitle;
        this.finishMemberNum = finishMemberNum;
        this.previewCreateTime = previewCreateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classMemberNum);
        dest.writeString(this.className);
        dest.writeString(this.exerciseId);
        dest.writeString(this.exerciseTitle);
        dest.writeInt(this.finishMemberNum);
        dest.writeString(this.previewCreateTime);
    }

    /**
     * Reads the slots in the writer's order; strings that were written as null come back as null.
     */
    protected PreviewDetailTeachObj(Parcel in) {
        this.classMemberNum = in.readInt();
        this.className = in.readString();
        this.exerciseId = in.readString();
        this.exerciseTitle = in.readString();
        this.finishMemberNum = in.readInt();
        this.previewCreateTime = in.readString();
    }

}
