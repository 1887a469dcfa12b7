package com.jalrolix.timeep.dao;

/**
 * Private message calls. Each returns the service reply as one string, and start and end times are
 * passed as text, not dates.
 */
public interface PrivateLetterDao {
	
	/***
	 * 获取私聊文件发送信息
	 * @param userid 用户Id
	 * @param sessionId 会话Id
	 * @param startTime 起始时间
	 * @param endTime 截至时间
	 * @param receiverId 接收者Id
	 * @param pageNumber 分页起始
	 * @param pageSize 分页每一页记录数
	 * @return
	 */
	public String getMessageSendInfoPage(String userid, String sessionId, String  startTime,String  endTime,String  receiverId,int pageNumber,int pageSize);
	
	/**
	 * 获取所有私聊聊天对象信息
	 * @param id 用户id
	 * @param name 聊天对象
	 * @return
	 */
	public String getMessageSeesionPage(String id, String name,int pageNumber, int pageSize);

	/**
	 * 发送私聊
	 * @param id
	 * @param messgaeId
	 * @param mess
	 * @return
	 */
	public String sentMessage(String id, String messgaeId, String mess);
}
