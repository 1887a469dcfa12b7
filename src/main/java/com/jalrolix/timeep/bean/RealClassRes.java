/*
 * Holds one resource file entry tied to a recorded class, with ids, descriptive text, a size and a
 * download count. These are exposed only through getters and setters, and nothing here loads or
 * checks them.
 */
package com.jalrolix.timeep.bean;

public class RealClassRes extends BaseBean {
	/**
	 * The id of the resource record itself, distinct from userId and realclassId.
	 */
	private int id;
	private String timeebuser;//客户账号
	private int userId;//上传该课件用户ID
	private int realclassId;//对应的录课ID
	private String resName;//资源名称
	private String webURL;//资源的地址
	/**
	 * A double, so fractional sizes are kept. The unit is not fixed by this class.
	 */
	private double resSize;//资源大小	
	/**
	 * Kept as text, with no date parsing or ordering here.
	 */
	private String uploadDate;//上传时间
	/**
	 * Starts at 0 and changes only through the setter. Nothing here increments it.
	 */
	private int downloadNum;//下载次数
	private String realClassName;//上传课件的录课课程名称
	/**
	 * Free text with no length limit or default, left null until set.
	 */
	private String resDescription;
	private String grade;//年级名称
	private String fileType;//资源格式
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTimeebuser() {
		return timeebuser;
	}

	public void setTimeebuser(String timeebuser) {
		this.timeebuser = timeebuser;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * The accessors use a lower-case c in realclassId, while realClassName uses a capital C.
	 */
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

	public String getWebURL() {
		return webURL;
	}

	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}

	public double getResSize() {
		return resSize;
	}

	public void setResSize(double resSize) {
		this.resSize = resSize;
	}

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

	public String getRealClassName() {
		return realClassName;
	}

	public void setRealClassName(String realClassName) {
		this.realClassName = realClassName;
	}

	public String getResDescription() {
		return resDescription;
	}

	public void setResDescription(String resDescription) {
		this.resDescription = resDescription;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	
	
}
