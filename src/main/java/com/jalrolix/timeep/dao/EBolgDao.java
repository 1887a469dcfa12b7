package com.jalrolix.timeep.dao;

/**
 * EBolgDaoimpl implements each method as the SOAP operation of the same name. It returns the raw
 * response text, or null on failure. getEBolgPage is the exception and returns an empty string
 * instead.
 */
public interface EBolgDao {
	/**
	 * 获取我的圈子列表
	 * @param id
	 * @return
	 */
	public String getCircleList(String id);
	/**
	 * 获取班级圈子信息
	 * @return
	 */
	public String getRelaClassCirlInfo(String userId,int CirlId);
	/**
	 * 获取圈子用户列表
	 * @return
	 */
	public String getCircleUsersPage(String userId,int CirlId,int classifyId,int pageNumber, int pageSize);
	/**
	 * 发布E博话题
	 * @return
	 */
	public String sendEboTalkAboutInfo(String itemInfo, String imgs);
	/**
	 * 取消关注
	 * @param itemInfo
	 * @return
	 */
	public String cancelAttention(String itemInfo,String EboUserId);
	/**
	 * 关注的人
	 * @param UserId
	 * @return
	 */
	public String getAttentionPage(String UserId,String trueName,int pageNumber,int pageSize);
	/**
	 * 话题点击评论
	 * @param TalkAboutId
	 * @return
	 */
	public String getReviewPageInfo(String TalkAboutId,int pageNumber,int pageSize);
	/**
	 * 话题详情
	 * @return
	 */
	public String getEboTalkDetails(String EboTalkAboutInfoId);
	/**
	 * 话题评论
	 * @param getReviewPageInfo
	 * @return
	 */
	public String reviewTalkAboutInfo(String getReviewPageInfo);
	/**
	 * 得到微博信息
	 * @return
	 */
	public String getEBolgPage(String UserId,int CirlId,int pageNumber,int pageSize);
	/**
	 * 点赞
	 * @param userLogBook
	 * @return
	 */
	public String LaudOrDeleteLaud(String userLogBook,String bloggerId,String temInfoId,int status);
	/**
	 * 删除话题
	 * @param id
	 * @return
	 */
	public String delEBlog(String id);
}
