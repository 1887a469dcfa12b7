/*
 * Parcelable per-question entry of a checked test, holding seventeen String fields with getters
 * and setters and no other logic. Its only constructor takes a Parcel, so code outside this
 * package and its subclasses can't call new on it and gets instances through CREATOR, for example
 * when WithCorrectBean reads its list. writeToParcel and that constructor pass the fields in one
 * fixed order that differs from declaration order, and both must keep that order in step.
 */
package com.jalrolix.timeep.api.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WithCorrectObj implements Parcelable {

    /**
     * qstTypeName is declared first but written and read last; writeToParcel sets its place in the
     * Parcel, not this list.
     */
    private String qstTypeName;
    private String childAnswerContent;
    private String childAnswerImage;
    /**
     * Rates, difficulty and status are all text; nothing here checks or converts them, so callers
     * must parse them and check for null before use.
     */
    private String classAvgRight;
    private String content;
    private String difficulty;
    private String jiexi;
    private String knowPoint;
    private String paperId;
    private String paperLibId;
    private String pizhuPicPath;
    private String right;
    private String rightAnswer;
    private String status;
    private String videoType;
    private String videoUrl;
    private String scoreRate;

    /**
     * @return 子题的作答
     */
    public String getChildAnswerContent() {
        return childAnswerContent;
    }

    public void setChildAnswerContent(String childAnswerContent) {
        this.childAnswerContent = childAnswerContent;
    }

    /**
     * @return 子题作答图片
     */
    public String getChildAnswerImage() {
        return childAnswerImage;
    }

    public void setChildAnswerImage(String childAnswerImage) {
        this.childAnswerImage = childAnswerImage;
    }

    /**
     * @return 班级平均正确率
     */
    public String getClassAvgRight() {
        return classAvgRight;
    }

    public void setClassAvgRight(String classAvgRight) {
        this.classAvgRight = classAvgRight;
    }

    /**
     * @return 内容
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return 难度
     */
    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * @return 解析
     */
    public String getJiexi() {
        return jiexi;
    }

    public void setJiexi(String jiexi) {
        this.jiexi = jiexi;
    }

    /**
     * @return 知识点
     */
    public String getKnowPoint() {
        return knowPoint;
    }

    public void setKnowPoint(String knowPoint) {
        this.knowPoint = knowPoint;
    }

    /**
     * @return 试题id
     */
    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    /**
     * @return 库里试题id
     */
    public String getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(String paperLibId) {
        this.paperLibId = paperLibId;
    }

    /**
     * @return 批注图片地址
     */
    public String getPizhuPicPath() {
        return pizhuPicPath;
    }

    public void setPizhuPicPath(String pizhuPicPath) {
        this.pizhuPicPath = pizhuPicPath;
    }

    /**
     * right is kept apart from rightAnswer; the two are independent strings, and setting one does
     * not change the other.
     */
    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    /**
     * @return 正确答案
     */
    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    /**
     * @return 状态
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return 视频类型
     */
    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * @return 视频链接
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(String scoreRate) {
        this.scoreRate = scoreRate;
    }

    public String getQstTypeName() {
        return qstTypeName;
    }

    public void setQstTypeName(String qstTypeName) {
        this.qstTypeName = qstTypeName;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seventeen strings in the order the Parcel constructor reads them:
     * childAnswerContent first through scoreRate, then qstTypeName. A new field must go at the
     * same position in both places, or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.childAnswerContent);
        dest.writeString(this.childAnswerImage);
        dest.writeString(this.classAvgRight);
        dest.writeString(this.content);
        dest.writeString(this.difficulty);
        dest.writeString(this.jiexi);
        dest.writeString(this.knowPoint);
        dest.writeString(this.paperId);
        dest.writeString(this.paperLibId);
        dest.writeString(this.pizhuPicPath);
        dest.writeString(this.right);
        dest.writeString(this.rightAnswer);
        dest.writeString(this.status);
        dest.writeString(this.videoType);
        dest.writeString(this.videoUrl);
        dest.writeString(this.scoreRate);
        dest.writeString(this.qstTypeName);
    }

    /**
     * Mirrors writeToParcel with one read per write. Reading one string too few or too many
     * misaligns all later fields and whatever follows in the Parcel, such as the next list
     * element.
     */
    protected WithCorrectObj(Parcel in) {
        this.childAnswerContent = in.readString();
        this.childAnswerImage = in.readString();
        this.classAvgRight = in.readString();
        this.content = in.readString();
        this.difficulty = in.readString();
        this.jiexi = in.readString();
        this.knowPoint = in.readString();
        this.paperId = in.readString();
        this.paperLibId = in.readString();
        this.pizhuPicPath = in.readString();
        this.right = in.readString();
        this.rightAnswer = in.readString();
        this.status = in.readString();
        this.videoType = in.readString();
        this.videoUrl = in.readString();
        this.scoreRate = in.readString();
        this.qstTypeName = in.readString();
    }

    /**
     * The Parcel framework calls createFromParcel for each element, which makes the protected
     * constructor reachable through it; newArray only allocates an array of null slots of the
     * requested size.
     */
    public static final Parcelable.Creator<WithCorrectObj> CREATOR = new Parcelable.Creator<WithCorrectObj>() {
        @Override
        public WithCorrectObj createFromParcel(Parcel source) {
            return new WithCorrectObj(source);
        }

        @Override
        public WithCorrectObj[] newArray(int size) {
            return new WithCorrectObj[size];
        }
    };
}
