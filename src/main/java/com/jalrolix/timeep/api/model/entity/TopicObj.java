/*
 * Parcelable description of one question whose identity is the pair paperId and paperLibId alone:
 * equals and hashCode compare only those two fields and ignore the answer, analysis, title, type
 * and difficulty. Instances are rebuilt from a Parcel through CREATOR, which calls the protected
 * constructor. writeToParcel and that constructor must list the fields in the same order and with
 * the same types.
 */
package com.jalrolix.timeep.api.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TopicObj implements Parcelable {
    // 正确答案
    private String fzPaperAnswer;
    // 解析
    private String fzPaperJiexi;
    // 题目
    private String fzPaperTitle;
    // 试题编号
    private String paperId;
    // 库里试题编号
    private String paperLibId;
    private int paperType;
    // 难度
    private String qstDificulty;
    private String qstKey;
    // 试题类型
    private String qstType;

    /**
     * Reads in exactly the order writeToParcel writes: five strings, then paperType as an int,
     * then three strings. Swapping two reads, or reading the int as a string, shifts every later
     * value into the wrong field.
     */
    protected TopicObj(Parcel in) {
        fzPaperAnswer = in.readString();
        fzPaperJiexi = in.readString();
        fzPaperTitle = in.readString();
        paperId = in.readString();
        paperLibId = in.readString();
        paperType = in.readInt();
        qstDificulty = in.readString();
        qstKey = in.readString();
        qstType = in.readString();
    }

    public static final Creator<TopicObj> CREATOR = new Creator<TopicObj>() {
        @Override
        public TopicObj createFromParcel(Parcel in) {
            return new TopicObj(in);
        }

        @Override
        public TopicObj[] newArray(int size) {
            return new TopicObj[size];
        }
    };

    public String getFzPaperAnswer() {
        return fzPaperAnswer;
    }

    public void setFzPaperAnswer(String fzPaperAnswer) {
        this.fzPaperAnswer = fzPaperAnswer;
    }

    public String getFzPaperJiexi() {
        return fzPaperJiexi;
    }

    public void setFzPaperJiexi(String fzPaperJiexi) {
        this.fzPaperJiexi = fzPaperJiexi;
    }

    public String getFzPaperTitle() {
        return fzPaperTitle;
    }

    public void setFzPaperTitle(String fzPaperTitle) {
        this.fzPaperTitle = fzPaperTitle;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(String paperLibId) {
        this.paperLibId = paperLibId;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getQstDificulty() {
        return qstDificulty;
    }

    public void setQstDificulty(String qstDificulty) {
        this.qstDificulty = qstDificulty;
    }

    public String getQstKey() {
        return qstKey;
    }

    public void setQstKey(String qstKey) {
        this.qstKey = qstKey;
    }

    public String getQstType() {
        return qstType;
    }

    public void setQstType(String qstType) {
        this.qstType = qstType;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so two topics with both ids null compare equal.
     * A topic with paperId A and a null paperLibId equals any other topic with that same pair,
     * whatever its title or answer.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TopicObj) {
            TopicObj other = (TopicObj) obj;
            if (TextUtils.equals(other.paperId, this.paperId)
                    && TextUtils.equals(other.paperLibId, this.paperLibId))
                return true;
        }
        return false;
    }

    /**
     * Hashes the same two fields as equals and counts null as 0. For example, both ids null gives
     * 0, and only paperId set gives 31 times its hash. Changing either id through a setter while
     * the object is in a HashSet or is a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        int result = paperId != null ? paperId.hashCode() : 0;
        result = 31 * result + (paperLibId != null ? paperLibId.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fzPaperAnswer);
        dest.writeString(fzPaperJiexi);
        dest.writeString(fzPaperTitle);
        dest.writeString(paperId);
        dest.writeString(paperLibId);
        dest.writeInt(paperType);
        dest.writeString(qstDificulty);
        dest.writeString(qstKey);
        dest.writeString(qstType);
    }
}
