/*
 * Holds the record of one classroom: its identity, name and description, subject and grade,
 * creation date, usage counters, icon, teacher, type and status flags, price and password, plus
 * approval, scope and ordering data. It extends BaseBean and has a getter and setter for every
 * field, none of which check or convert values. Six of the fields are public, so code can read or
 * write them directly as well as through the accessors.
 */
package com.jalrolix.timeep.bean;

/**
 * Timeep
 * 课堂资料JavaBean
 */

public class ClassroomInfo extends BaseBean {

    /**
     * classId is a plain int, so an instance that was never given one reports 0.
     */
    private int classId;
    private String className;
    private String subject;
    private String grade;
    /**
     * The creation date is kept as a string and is never parsed.
     */
    private String classEstablishDate;
    private int classClickedTimes;
    private int sumStudents;
    private String classIconURL;
    private int teacherId;
    private int commentaryCount;
    private int classroomType;
    /**
     * This is an int flag rather than a boolean, and the bean gives no meaning to its values.
     */
    private int deleted;
    /**
     * A double cannot hold most decimal fractions exactly (0.1, for example), and no rounding or
     * currency handling happens here.
     */
    private double price;
    private int recommand;
    private String ketangleixing;
    /**
     * Kept as a String and returned exactly as it was passed to setClassroomPW.
     */
    private String classroomPW;
    private int isPay;
    /**
     * This field and the five after it are public, so direct writes skip the setters; because the
     * setters only assign, both routes leave the same state.
     */
    public int approveStatus;
    /**
     * This field and orgIds below are each held as one string, and this bean neither splits nor
     * checks them.
     */
    public String realClassIds;
    public String orgIds;
    /**
     * authTime is a String here, while PrePackage keeps its authTime as a Timestamp, so copying
     * between the two beans needs a conversion.
     */
    public String authTime;
    public String extentMark;
    public int orderFlag;
    private String classDesc;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getClassEstablishDate() {
        return classEstablishDate;
    }

    public void setClassEstablishDate(String classEstablishDate) {
        this.classEstablishDate = classEstablishDate;
    }

    public int getClassClickedTimes() {
        return classClickedTimes;
    }

    public void setClassClickedTimes(int classClickedTimes) {
        this.classClickedTimes = classClickedTimes;
    }

    public int getSumStudents() {
        return sumStudents;
    }

    public void setSumStudents(int sumStudents) {
        this.sumStudents = sumStudents;
    }

    public String getClassIconURL() {
        return classIconURL;
    }

    public void setClassIconURL(String classIconURL) {
        this.classIconURL = classIconURL;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getCommentaryCount() {
        return commentaryCount;
    }

    public void setCommentaryCount(int commentaryCount) {
        this.commentaryCount = commentaryCount;
    }

    public int getClassroomType() {
        return classroomType;
    }

    public void setClassroomType(int classroomType) {
        this.classroomType = classroomType;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getRecommand() {
        return recommand;
    }

    public void setRecommand(int recommand) {
        this.recommand = recommand;
    }

    public String getKetangleixing() {
        return ketangleixing;
    }

    public void setKetangleixing(String ketangleixing) {
        this.ketangleixing = ketangleixing;
    }

    public String getClassroomPW() {
        return classroomPW;
    }

    public void setClassroomPW(String classroomPW) {
        this.classroomPW = classroomPW;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getClassDesc() {
        return classDesc;
    }

    public void setClassDesc(String classDesc) {
        this.classDesc = classDesc;
    }

    public String getExtentMark() {
        return extentMark;
    }

    public void setExtentMark(String extentMark) {
        this.extentMark = extentMark;
    }

    public String getOrgIds() {
        return orgIds;
    }

    public void setOrgIds(String orgIds) {
        this.orgIds = orgIds;
    }

    public String getRealClassIds() {
        return realClassIds;
    }

    public void setRealClassIds(String realClassIds) {
        this.realClassIds = realClassIds;
    }
}
