/*
 * Plain data holder for one written work submitted to an activity: its ids, title, author and
 * school details, teacher, group, grade, favour count, region ids, content, download address,
 * picture path and upload date. Each accessor only reads or assigns its field, with no checks or
 * conversion.
 */
package com.jalrolix.timeep.bean;

public class WritingInfo extends BaseBean {
	/**
	 * The ids are Strings, so compare them with equals rather than ==; the region ids further down
	 * are ints.
	 */
	private String wriId;		//作品的ID
	private String writingTitle;//作品的名称
	private String actId;		//活动的ID
	private String userId;		//上传用户的ID
	private String orgId;		//上传用户所属学校的ID
	private String wrTeacher;	//作品的指导老师
	private String authorUnit;	//作品作者所在的单位
	private String writingGroup;//作品的组别
	private String grade;	//作品的等级
	/**
	 * Defaults to 0 and is never changed by the bean itself; raising it is up to the caller.
	 */
	private int favour;			//喜爱数
	/**
	 * Region ids default to 0 when never set, so 0 reads the same as unset.
	 */
	private int provinceId;
	private int cityId;
	private int areaId;

	private String wriContent;	//作品内容
	private String writingUrl;	//论文，作文的下载地址
	private String wri_pic;		//图像展示路径
	private String timeuserName;//用户真实姓名
	/**
	 * Kept as the raw String it was set with; no date parsing or format is applied here.
	 */
	private String wri_launchdate;//作品上传日期

	public String getWritingTitle() {
		return writingTitle;
	}
	public void setWritingTitle(String writingTitle) {
		this.writingTitle = writingTitle;
	}

	public String getWri_launchdate() {
		return wri_launchdate;
	}

	public void setWri_launchdate(String wri_launchdate) {
		this.wri_launchdate = wri_launchdate;
	}

	public String getTimeuserName() {
		return timeuserName;
	}

	public void setTimeuserName(String timeuserName) {
		this.timeuserName = timeuserName;
	}

	public String getWri_pic() {
		return wri_pic;
	}

	public void setWri_pic(String wri_pic) {
		this.wri_pic = wri_pic;
	}

	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getWrTeacher() {
		return wrTeacher;
	}
	public void setWrTeacher(String wrTeacher) {
		this.wrTeacher = wrTeacher;
	}
	public String getAuthorUnit() {
		return authorUnit;
	}
	public void setAuthorUnit(String authorUnit) {
		this.authorUnit = authorUnit;
	}
	public String getWritingGroup() {
		return writingGroup;
	}
	public void setWritingGroup(String writingGroup) {
		this.writingGroup = writingGroup;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public int getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public int getAreaId() {
		return areaId;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public String getWriContent() {
		return wriContent;
	}
	public void setWriContent(String wriContent) {
		this.wriContent = wriContent;
	}
	public String getWritingUrl() {
		return writingUrl;
	}
	public void setWritingUrl(String writingUrl) {
		this.writingUrl = writingUrl;
	}
	public String getWriId() {
		return wriId;
	}
	public void setWriId(String wriId) {
		this.wriId = wriId;
	}
	/**
	 * Returns the stored count as is; a negative value set by a caller comes back unchanged.
	 */
	public int getFavour() {
		return favour;
	}
	public void setFavour(int favour) {
		this.favour = favour;
	}


}
