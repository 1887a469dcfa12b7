package com.jalrolix.timeep.dao;

/**
 * Class work calls that return the service reply as one string. Several methods send a whole
 * payload as a single string: itemInfo, content, microclassReview and packageReview. Its format is
 * built by the caller. favourWriting takes int ids while most others take String ids.
 * getActivityPage pages by start and limit instead of page number and size. getResourcesFilePage
 * takes only a page size. getNewsPage1 matches getNewsPage but adds a status argument for unread
 * news. getTodayHomeWorkInfos adds a begin and end time to getTodayHomeWorkInfo.
 */
public interface XyzxDao {
	/**
	 * 获取作业列表
	 * @param id
	 * @return
	 */
	public String getWorkList(String id,String classId,int pageNumber,int pageSize);
	
	/**
	 * 提交作业
	 * @param worksInfo
	 * @return
	 */
	public String publishWorks(String id,String worksInfo);
	
	/**
	 * 获取公告通知
	 * @param id
	 * @return
	 */
	public String getAnnouncementPage(int classType,String id, String classId, int pageNumber,int pageSize);
	/**
	 * 根据老师id,班号 得到所有当天的课的习题
	 * @param id
	 * @return
	 */
	public String getTodayHomeWorkInfo(String id,String classId);
	/**
	 * 根据老师id,内容 编辑当天作业
	 * @param id
	 * @return
	 */
	public String addTodayHomeWork(String id,String content);
	/**
	 * 删除一条通知
	 * @param id
	 * @return
	 */
	public String delClassNotice(String id);
	/**
	 * 添加通知
	 * @param id
	 * @return
	 */
	public String addClassNotice(String id, String content);
	/**
	 * 删除私聊会话
	 * @param userId
	 * @param sessionId
	 * @return
	 */
	public String deleteMessageSessionInfo(String userId, String sessionId);
	/**
	 * 根据老师id,开始日期,结束日期,班号 得到所有的课的习题
	 * @param id
	 * @return
	 */
	public String getTodayHomeWorkInfos(String id,String classId,String beginTime,String endTime);
	/**
	 * 点赞或者取消点赞
	 * @param id
	 * @return
	 */
	public String favourWriting(int id,int blogId);
	/**
	 * 写评论
	 * @param id
	 * @return
	 */
	public String addWriteReview(String id);
	/**
	 * 获取评论列表
	 * @param typeId
	 * @param id
	 * @param pageNumber
	 * @param pageSize
	 * @return
	 */
	public String getWriteReviewPage(int typeId, String id, int pageNumber, int pageSize);
	/**
	 * 获取作业详情
	 * @param userId
	 * @param homeWorkId
	 * @return
	 */
	public String getHomeWorkDetails(String userId, String homeWorkId,String realClassId,String isServer);
	/**
	 * 获取一段时间内的作业（作业管理列表）
	 * @param realClassId
	 * @param userId
	 * @param subjectName
	 * @param sDay
	 * @param eDay
	 * @param type
	 * @return
	 */
	public String getHomeWorkDetails(String realClassId, String userId, String subjectName, String sDay, String eDay, String type);
	/**
	 * 更改作业状态
	 * @param userId
	 * @param realClassId
	 * @param stuId
	 * @return
	 */
	public String updateHomeWorkState(String userId,String realClassId,String stuId);
	/**
	 * 作业记录
	 * @param userId
	 * @param getScoreInfoId
	 * @param beenRealName
	 * @param isSubmit
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public String getJobDetails(String userId, String getScoreInfoId,String beenRealName,String isSubmit,String startTime,String endTime);
	/**
	 * 得到话题
	 * @return
	 */
	public String getWritingList(String itemInfo,int pageNumber,int pageSize);
	/**
	 * 添加学生评语
	 * @return
	 */
	public String addStudentComment(String itemInfo);
	/**
	 * 得到资源池
	 * @param fileType
	 * @param userId
	 * @return
	 */
	public String getResourcesFilePage(int fileType,String userId,String filename,int typeId,int pageSize);
	/**
	 * 得到科目列表
	 * @return
	 */
	public String getSubjectList(String itemInfo);
	/**
	 * 获取评语模板
	 * @param userId
	 * @return
	 */
	public String getCommentTempletPage(String userId, int pageNumber,int pageSize);
	/**
	 * 获取作业的组信息
	 * @param userId
	 * @return
	 */
	public String getHomeWorkByTime(String userId, String subjectId, String delaId, String fromDate, String toDate);
	
	/**
	 * 获取个人主页
	 * @param userId
	 * @param visitUserId
	 * @return
	 */
	public String getPersonalHomePage(String userId, String visitUserId);
	
	/**
	 * 关注
	 * @param userId
	 * @param visitUserId
	 * @return
	 */
	public String attentionTo(String userId, String visitUserId);
	
	/**
	 * 课后写评论
	 * @param content
	 * @return
	 */
	public String addActivityReview(String content);
	
	/**
	 * 获取活动列表
	 * @param type
	 * @param userId
	 * @return
	 */
	public String getActivityPage(int type,String userId, String trueName,String userType,String tag, int start,int limit);
	
	/**
	 * 获取活动评价列表
	 * @param activityId
	 * @return
	 */
	public String getActivityReviewPage(int activityId,String activityNo, int pageNumber,int pageSize);
	
	/**
	 * 参与活动
	 * @param userId
	 * @param activityInfo
	 * @return
	 */
	public String joniActivity(String userId, String activityInfo);
	
	/**
	 * 判断是否已参与活动
	 * @param userId
	 * @param activityInfo
	 * @return
	 */
	public String judgeActivityJoin(String userId, String activityInfo);
	/**
	 * 发送微课评论
	 * @param microclassReview
	 * @return
	 */
	public String microclassReview(String microclassReview);
	/**
	 * 获取微课评论
	 * @param microclassInfoId
	 * @param pageNumber
	 * @param pageSize
	 * @return
	 */
	public String getMicroclassReview(String microclassInfoId, int pageNumber,int pageSize);
	/**
	 * 发送预习包评论
	 * @param packageReview
	 * @return
	 */
	public String prePackageReview(String packageReview);
	/**
	 * 获取预习包评论
	 * @param prePackageId
	 * @param pageNumber
	 * @param pageSize
	 * @return
	 */
	public String getPackageReview(String prePackageId, String userId, int pageNumber,int pageSize);

	/**
	 * 根据用户id查询新闻
	 * @param id
	 * @return
	 */
	public String getNewsPage(int typeId,String id,String realClassId,String startTime, String endTime, int pageNumber,int pageSize);
	
	/**
	 * 根据用户id查询新闻,区分是否已读(未读资讯专用)
	 * @param id
	 * @return
	 */
	public String getNewsPage1(int typeId,String id,String realClassId,String startTime, String endTime, int pageNumber,int pageSize,int status);

	// operations the later screens call (one SOAP operation each, same name unless noted in the impl)
	public String findPageListByUserId(String userId, String paperName, String subjectName, String startDate, String endDate, int pageNumber, int pageSize);

	public String onlinePaperLibJobDecorate(String jobName, String subjectId, String gradeId, String realClassId, String userId, String docId);

	public String getSubjectListByTeacherId(String schoolId, String userId);

	public String findOnlinePaperInfoByJobId(String jobId, String userId);

	public String sharePrePackage(String params, int in1, int in2, String in3);

	public String getTodayHomeWorkCount(String realClassId, String date, String userId);
}
