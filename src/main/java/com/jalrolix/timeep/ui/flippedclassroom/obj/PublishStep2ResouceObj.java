/*
 * Holds seven String attributes of one resource entry: id, image type, title, name, type, time and
 * status. The fields are public and also have getters and setters, so code may write them either
 * way and both reach the same state. There is no constructor, so every field is null until set.
 */
package com.jalrolix.timeep.ui.flippedclassroom.obj;

public class PublishStep2ResouceObj {
    public String resouceId;
    /**
     * imgType is kept apart from resouceType, and nothing here links or checks the two against
     * each other.
     */
    public String imgType;
    public String resouceTitle;
    public String resouceName;
    public String resouceType;
    public String resouceTime;
    public String resouceStatus;

    public String getResouceId() {
        return resouceId;
    }

    public void setResouceId(String resouceId) {
        this.resouceId = resouceId;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getResouceTitle() {
        return resouceTitle;
    }

    public void setResouceTitle(String resouceTitle) {
        this.resouceTitle = resouceTitle;
    }

    public String getResouceName() {
        return resouceName;
    }

    public void setResouceName(String resouceName) {
        this.resouceName = resouceName;
    }

    public String getResouceType() {
        return resouceType;
    }

    public void setResouceType(String resouceType) {
        this.resouceType = resouceType;
    }

    public String getResouceTime() {
        return resouceTime;
    }

    public void setResouceTime(String resouceTime) {
        this.resouceTime = resouceTime;
    }

    public String getResouceStatus() {
        return resouceStatus;
    }

    public void setResouceStatus(String resouceStatus) {
        this.resouceStatus = resouceStatus;
    }
}
