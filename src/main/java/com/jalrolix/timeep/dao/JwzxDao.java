package com.jalrolix.timeep.dao;

/**
 * JwzxDaoimpl returns an empty string rather than null on failure. Arguments are sent by position,
 * so the parameter names in the implementation do not change what is sent.
 */
public interface JwzxDao {
	/**
	 * 获取班级学生列表
	 * @param classId
	 * @return
	 */
	public String getClassStudentsList(String classId,String searchName,int pageNumber,int pageSize);
	
	/**
	 * 课程表查询
	 * @return
	 */
	public String getCurriculumByClassId(String id);
	
	/**
	 * 获取评语列表
	 * @param childId
	 * @param searchName
	 * @param sDay
	 * @param eDay
	 * @param pageNumber
	 * @param pageSize
	 * @return
	 */
	public String getCommentPage(String childId,String searchName,String sDay,String eDay,int pageNumber,int pageSize);
	
	/**
	 * 获取回访信息列表
	 */
	public String getResultsFBPage(String classId,String searchName,String sDay,String eDay,int pageNumber,int pageSize);

	/**
	 * 获取成绩列表
	 */
	public String getResultMsgPage(String childId,String classId,String searchBatch,int pageNumber,int pageSize);
	
	/**
	 * 获取通讯录列表
	 */
	public String getContactsList(String orgId, String name, String classId, String type, int pageNumber, int pageSize);

	// operations the later screens call (one SOAP operation each, same name unless noted in the impl)
	public String deleteStudentComment(String commentId);

	public String addAddressBook(String timeebUserId, String timeUserName, String phoneNumber, String uploadBuffer);

	public String addStudentMark(String operatorUserId, String realClassId, String subjectId, String markYear, String markType, String markTitle, String subjectDate, String studentScore);

	public String deleteStudentMarkSubjectById(String themeId);

	public String updateStudentMark(String themeid, String studentScore);
}
