/*
 * Groups a phase's id and name with its subject and grade lists. For Android parceling it does not
 * write fields one by one. writeToParcel stores the whole object as the single string
 * GsonUtils.beanToJson returns, and CREATOR rebuilds it by passing that string to
 * GsonUtils.jsonTobean. The nested lists travel inside that string, so SubjectObj and GradeObj are
 * not written separately.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.library.common.utils.GsonUtils;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class PhaseObj implements Parcelable {
    private List<SubjectObj> subjects;
    private String phaseId;
    private String phaseName;
    private List<GradeObj> gradeObjs;

    public List<SubjectObj> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectObj> subjects) {
        this.subjects = subjects;
    }

    public String getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(String phaseId) {
        this.phaseId = phaseId;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public List<GradeObj> getGradeObjs() {
        return gradeObjs;
    }

    public void setGradeObjs(List<GradeObj> gradeObjs) {
        this.gradeObjs = gradeObjs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object goes out as a single string, so reading must take exactly one readString, as
        // createFromParcel does.
        dest.writeString(GsonUtils.beanToJson(this));
    }

    public static final Creator<PhaseObj> CREATOR = new Creator<PhaseObj>() {
        @Override
        public PhaseObj createFromParcel(Parcel source) {
            return GsonUtils.jsonTobean(source.readString(), PhaseObj.class);
        }

        @Override
        public PhaseObj[] newArray(int size) {
            return new PhaseObj[size];
        }
    };
}
