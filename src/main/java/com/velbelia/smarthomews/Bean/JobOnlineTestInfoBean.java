/*
 * Holds one group of questions of a single type inside a test paper, named by an index and a
 * display name. It carries that group's answers as a list of JobOnlineTesAnswerBean. It is
 * parceled like its parent: two strings, then the answer list. The list is read back with the
 * answer class's CREATOR.
 */
package com.velbelia.smarthomews.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JobOnlineTestInfoBean implements Parcelable{

    private String qstTypeIndex;
    private String qstTypeName;
    private List<JobOnlineTesAnswerBean> answer;

    protected JobOnlineTestInfoBean(Parcel in) {
        qstTypeIndex = in.readString();
        qstTypeName = in.readString();
        // Must stay the third read, matching writeToParcel. A null answer list round-trips as
        // null.
        answer = in.createTypedArrayList(JobOnlineTesAnswerBean.CREATOR);
    }

    public static final Creator<JobOnlineTestInfoBean> CREATOR = new Creator<JobOnlineTestInfoBean>() {
        @Override
        public JobOnlineTestInfoBean createFromParcel(Parcel in) {
            return new JobOnlineTestInfoBean(in);
        }

        @Override
        public JobOnlineTestInfoBean[] newArray(int size) {
            return new JobOnlineTestInfoBean[size];
        }
    };

    public String getQstTypeIndex() {
        return qstTypeIndex;
    }

    public void setQstTypeIndex(String qstTypeIndex) {
        this.qstTypeIndex = qstTypeIndex;
    }

    public String getQstTypeName() {
        return qstTypeName;
    }

    public void setQstTypeName(String qstTypeName) {
        this.qstTypeName = qstTypeName;
    }

    public List<JobOnlineTesAnswerBean> getAnswer() {
        return answer;
    }

    public void setAnswer(List<JobOnlineTesAnswerBean> answer) {
        this.answer = answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qstTypeIndex);
        dest.writeString(qstTypeName);
        // Writes the size and then each answer in turn. Reordering this relative to the two
        // strings breaks the constructor's reads.
        dest.writeTypedList(answer);
    }
}
