/*
 * Pairs a subject id with a subject name and supports both Java serialization and Android
 * parceling. For the Parcel path, writeToParcel stores the object as the single string
 * GsonUtils.beanToJson returns. CREATOR turns that string back into an object with
 * GsonUtils.jsonTobean, so neither parcel method names a field.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.library.common.utils.GsonUtils;
import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class SubjectObj implements Parcelable, Serializable {
    private String subjectId;
    private String subjectName;

    public SubjectObj(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    /**
     * Leaves both fields null; the two-argument constructor sets them in one step instead.
     */
    public SubjectObj() {
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonUtils.beanToJson(this));
    }

    public static final Creator<SubjectObj> CREATOR = new Creator<SubjectObj>() {
        @Override
        public SubjectObj createFromParcel(Parcel source) {
            return GsonUtils.jsonTobean(source.readString(), SubjectObj.class);
        }

        @Override
        public SubjectObj[] newArray(int size) {
            return new SubjectObj[size];
        }
    };
}
