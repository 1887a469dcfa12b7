/*
 * Plain data holder for one post in a feed of talk items: the poster's identity, text, media
 * paths, visibility flag and counters. A second group of repeat-prefixed fields describes the
 * original post when this one repeats another. Every accessor just reads or assigns its field,
 * with no checks, conversion or defaults, so the bean carries exactly what the code that fills it
 * put in. Unset String fields stay null and unset int fields stay 0.
 */
package com.jalrolix.timeep.bean;

public class TalkAboutInfoBean extends BaseBean {
	/**
	 * Numeric key of the post; it is 0 until a caller sets it, so 0 cannot be told apart from an
	 * unset id here.
	 */
	private int id;
	private String userId;
	/**
	 * Null when never set, which is distinct from the empty string that marks an ordinary user.
	 */
	private String userType; //"": 普通用户; "K": 学案编写者(老师、学生)
	private int forwardId;		//评论ID
	private String showComment; //评论内容(包含表情和人名)
	private String comment;		//评论内容
	private String publishTime;	//发表时间
	private String headPicture; //创建人头像
	private String trueName;	//真实姓名

	private int isOpen;			//是否公开状态，0：公开，1：不公开；
	/**
	 * All image paths sit in this one String; the bean neither splits nor checks it, so the
	 * separator is whatever the producer used.
	 */
	private String imgPaths;	//图片路径集合;
	private String videoPath;	//视频文件path;


	private String thumbnailPath;//视频略缩图;
	private String bmiddlePath;	//图片中等大小;

	/**
	 * The counters are plain ints with no bound enforced, and nothing here ties laudCount to
	 * isLauded; any caller that changes one must update the other itself.
	 */
	private int laudCount;		//赞数量
	private int repeatCount;	//转发数量
	private int discussCount;	//讨论数量

	/**
	 * Held as an int rather than a boolean, so values other than 1 and 0 pass through unchanged.
	 */
	private int isLauded;	//是否已经赞过 1:是 0:否

	/*转发区域*/
	private String repeatUserId;//原创创建人
	/**
	 * Nothing in the bean requires these repeat fields to be set on a post that repeats nothing,
	 * and they then stay null.
	 */
	private String repeatUserType; //原创创建人用户类型"": 普通用户; "K": 学案编写者(老师、学生)
	private String repeatPublishTime;//原创发表时间
	private String repeatImgPaths;//原创图片

	private String repeatComment;//原创内容
	private String repeatHeadPicture;//原创头像
	private String repeatTrueName;//原创真实姓名

	private String repeatThumbnailPath;//原创图片缩略图;
	private String repeatBmiddlePath;//原创图片中等大小;


	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Publish times are kept as Strings, so ordering or comparing posts by time needs parsing
	 * elsewhere; the bean does none.
	 */
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getImgPaths() {
		return imgPaths;
	}
	public void setImgPaths(String imgPaths) {
		this.imgPaths = imgPaths;
	}
	public String getVideoPath() {
		return videoPath;
	}
	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
	public int getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getShowComment() {
		return showComment;
	}
	public void setShowComment(String showComment) {
		this.showComment = showComment;
	}
	public int getForwardId() {
		return forwardId;
	}
	public void setForwardId(int forwardId) {
		this.forwardId = forwardId;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getHeadPicture() {
		return headPicture;
	}
	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}
	public String getTrueName() {
		return trueName;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	public int getLaudCount() {
		return laudCount;
	}
	public void setLaudCount(int laudCount) {
		this.laudCount = laudCount;
	}
	public int getRepeatCount() {
		return repeatCount;
	}
	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}
	public int getDiscussCount() {
		return discussCount;
	}
	public void setDiscussCount(int discussCount) {
		this.discussCount = discussCount;
	}
	/**
	 * The repeat accessors mirror the poster accessors above field for field but describe the
	 * original author, so setUserId and setRepeatUserId must not be swapped when filling a
	 * reposted item.
	 */
	public String getRepeatUserId() {
		return repeatUserId;
	}
	public void setRepeatUserId(String repeatUserId) {
		this.repeatUserId = repeatUserId;
	}
	public String getRepeatPublishTime() {
		return repeatPublishTime;
	}
	public void setRepeatPublishTime(String repeatPublishTime) {
		this.repeatPublishTime = repeatPublishTime;
	}
	public String getRepeatImgPaths() {
		return repeatImgPaths;
	}
	public void setRepeatImgPaths(String repeatImgPaths) {
		this.repeatImgPaths = repeatImgPaths;
	}
	public String getRepeatComment() {
		return repeatComment;
	}
	public void setRepeatComment(String repeatComment) {
		this.repeatComment = repeatComment;
	}
	public String getRepeatHeadPicture() {
		return repeatHeadPicture;
	}
	public void setRepeatHeadPicture(String repeatHeadPicture) {
		this.repeatHeadPicture = repeatHeadPicture;
	}
	public String getRepeatTrueName() {
		return repeatTrueName;
	}
	public void setRepeatTrueName(String repeatTrueName) {
		this.repeatTrueName = repeatTrueName;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
	public String getBmiddlePath() {
		return bmiddlePath;
	}
	public void setBmiddlePath(String bmiddlePath) {
		this.bmiddlePath = bmiddlePath;
	}
	public String getRepeatThumbnailPath() {
		return repeatThumbnailPath;
	}
	public void setRepeatThumbnailPath(String repeatThumbnailPath) {
		this.repeatThumbnailPath = repeatThumbnailPath;
	}
	public String getRepeatBmiddlePath() {
		return repeatBmiddlePath;
	}
	public void setRepeatBmiddlePath(String repeatBmiddlePath) {
		this.repeatBmiddlePath = repeatBmiddlePath;
	}
	public int getIsLauded() {
		return isLauded;
	}
	public void setIsLauded(int isLauded) {
		this.isLauded = isLauded;
	}

	/**
	 * userType and repeatUserType are independent, so a post and the post it repeats can carry
	 * different user types.
	 */
	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getRepeatUserType() {
		return repeatUserType;
	}
	public void setRepeatUserType(String repeatUserType) {
		this.repeatUserType = repeatUserType;
	}
}
