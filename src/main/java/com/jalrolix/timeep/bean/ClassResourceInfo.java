/*
 * Describes one classroom resource: who uploaded it and for which class, its name and URL, its
 * size both as a number and as a display string, its upload date, download count and grade. It
 * extends BaseBean, and every accessor is a plain assignment or return with no validation or
 * derived values.
 */
package com.jalrolix.timeep.bean;

/**
 * Timeep
 * 课堂资源JavaBean
 *
 */

public class ClassResourceInfo extends BaseBean{

    private int id;
    /**
     * 老师名称（真实姓名或者昵称）
     */
    private String trueName;

    private int userId;

    private int realclassId;

    /**
     * 资源名字
     */
    private String resName;

    /**
     * 资源url
     */
    private String resourceURL;

    /**
     * 资源大小的数值
     */

    private Double resSize;

    /**
     *  字符串，如 '2.08 MB'，是资源大小加上后面的单位
     */

    private String resSizeChangeToKB;

    /**
     * 上传时间
     */
    private String uploadDate;

    /**
     * 下载次数
     */
    private int downloadNum;
    /**
     * 年级
     */
    private String grade;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRealclassId() {
        return realclassId;
    }

    public void setRealclassId(int realclassId) {
        this.realclassId = realclassId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResourceURL() {
        return resourceURL;
    }

    public void setResourceURL(String resourceURL) {
        this.resourceURL = resourceURL;
    }

    /**
     * Returns the boxed Double as stored, so the result is null when no size was set, and unboxing
     * that into a double throws NullPointerException.
     */
    public Double getResSize() {
        return resSize;
    }

    public void setResSize(Double resSize) {
        this.resSize = resSize;
    }

    /**
     * The display string is set on its own and is never derived from resSize here, so callers must
     * keep the two in step, for example 2.08 alongside '2.08 MB'.
     */
    public String getResSizeChangeToKB() {
        return resSizeChangeToKB;
    }

    public void setResSizeChangeToKB(String resSizeChangeToKB) {
        this.resSizeChangeToKB = resSizeChangeToKB;
    }

    /**
     * The upload time is a plain string that the bean neither parses nor checks.
     */
    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
