/*
 * Holds one activity record: its creator and organization, its name, slogan and logo, start, end
 * and launch dates, explanatory and notice text, visit and comment counts, and int flags for
 * restriction, status, deletion, review, owning site, kind and class. It extends BaseBean, and
 * each accessor simply stores or returns whatever is passed.
 */
package com.jalrolix.timeep.bean;

/**
 * Timeep
 * 活动
 */

public class OrgActivity extends BaseBean {
    private int id;
    private int userId;//创建人id
    private String name;
    private String slogan;
    private String logoPic;//logo
    /**
     * The start, end and launch dates are all strings, with no parsing or ordering check, so an
     * end date earlier than the start date is accepted.
     */
    private String startdate;//开始时间
    private String enddate;//结束时间
    private int ifrestric;//1 反之为0
    private String explanation;//活动说明
    private String notice;//通知
    private int vistnum;//访问次数
    private int commentnum;//评论次数
    private int status;//状态 0发起 1通过 2其它
    private String launchdate;//发起时间
    private int organizationId;//组织id
    private int deleted;//是否删除 0 正常 1删除
    private int writingNeedCheck;//作品是否需要审核 0否 1是
    private int belongWebsite;//活动所属网站
    private int kind;//活动分类属性：0表示活动。1表示征文。2表示文章。
    /**
     * This is a single int class id, whereas ClassroomInfo and PrePackage hold realClassIds as a
     * string.
     */
    private int realClassId;//班级id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public int getIfrestric() {
        return ifrestric;
    }

    public void setIfrestric(int ifrestric) {
        this.ifrestric = ifrestric;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getVistnum() {
        return vistnum;
    }

    /**
     * Stores the count exactly as given; there is no increment method, so callers that record a
     * visit read the value, add one and set it back.
     */
    public void setVistnum(int vistnum) {
        this.vistnum = vistnum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is stored here; the 0, 1 and 2 codes in the field comment are not checked.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getLaunchdate() {
        return launchdate;
    }

    public void setLaunchdate(String launchdate) {
        this.launchdate = launchdate;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public int getDeleted() {
        return deleted;
    }

    /**
     * This only sets the flag: the record is not removed, and nothing here filters out instances
     * marked 1.
     */
    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getWritingNeedCheck() {
        return writingNeedCheck;
    }

    public void setWritingNeedCheck(int writingNeedCheck) {
        this.writingNeedCheck = writingNeedCheck;
    }

    public int getBelongWebsite() {
        return belongWebsite;
    }

    public void setBelongWebsite(int belongWebsite) {
        this.belongWebsite = belongWebsite;
    }

    public int getKind() {
        return kind;
    }

    /**
     * Values outside 0 to 2 are accepted too; the kind codes are documented only in the field
     * comment.
     */
    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getRealClassId() {
        return realClassId;
    }

    public void setRealClassId(int realClassId) {
        this.realClassId = realClassId;
    }
}
