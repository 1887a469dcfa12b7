/*
 * Declares the learning-center calls the screens make: lookups of sections, subjects, grades,
 * textbooks, knowledge points and papers; paged listings of classrooms, resources, activities and
 * online jobs; and create, update and delete calls for prepackages, activities, classrooms and
 * resources. Every method returns the server reply as a raw String that the caller parses. Writes
 * that carry a picture share one shape: a JSON object string, an upload buffer and a picture type.
 */
package com.jalrolix.timeep.dao;

/**
 * An implementation has to supply every method, including the near-duplicate pairs further down
 * that differ only in letter case or in argument count.
 */
public interface LearningCenterDao {
	/**
	 * 获取周课信息列表
	 * @param id
	 * @return
	 */
	public String getWeekClassInfoList(String id);

	/**
	 * 获取作品 支持分页、模糊查询   根据用户id 课程id
	 * @param userId
	 * @param parentId 课程ID
	 * @param searchName
	 * @param classifyId
	 * @param workType
	 * @param pageIndex
	 * @param pageCount
	 * @param pageType
	 * @return
	 */
	public String getWorkByParentId(String userId, String parentId, String searchName, String classifyId, String workType, int pageIndex, int pageCount, int pageType);
	
	/**
	 * 获取从属于某个作品的练习作品 
	 * @param parentId
	 * @param userId
	 * @param type
	 * @param modeCode
	 * @param xkCode
	 * @return
	 */
	public String getWorkDetailsByParentId(String parentId,String userId, String type,String modeCode,String xkCode);
	
	/**
	 * 获取微课列表
	 * @param type
	 * @param userId
	 * @param curriculumId
	 * @param searchName
	 * @param pageIndex
	 * @param pageCount
	 * @param pageType
	 * @return
	 */
	public String getMicroClassPageByParentId(int type,String userId, String curriculumId, String searchName, int pageIndex,int pageCount,int pageType);
	
	/**
	 * 获取微课列表
	 * @param type
	 * @param subjectId
	 * @param searchName
	 * @param classifyId
	 * @param pageIndex
	 * @param pageCount
	 * @return
	 */
	public String  getMicroClassListPage(int type,int subjectId, String searchName, int classifyId, int pageIndex,int pageCount);

	/**
	 * 微课详细
	 * @return
	 */
	public String microClassDetailInfo(int microClassId);
	
	/**
	 * 习专业列表
	 * @return
	 */
	public String getOnlineClassPage(int type,String userId, int schoolId, String searchName, String subjectTypeId, String classArray, int pageNumber,int pageCount);
	
	/**
	 * 查询课件资源列表
	 * @return
	 */
	public String findClassroomInfoResourcePage(String userId, String classroomInfoId, int pageIndex,int pageCount);
	
	/**
	 * 查询在线测试信息
	 * @return
	 */
	public String findOnlineJobPaperListById(String id);

	/**
	 * 网络课堂按学期版本查询
	 * @param userId
	 * @param subjectId
	 * @param gradeId
	 * @param lessonTypeId
	 * @param bookId
	 * @param pageNumber
	 * @param pageSize
	 * @return
	 */
	public String getNetWorkClassRoom(String userId, String subjectId, String gradeId, String lessonTypeId, String bookId, int pageNumber, int pageSize);
	
	/**
	 * 按步骤获取教学节点列表及作品信息
	 * @param id
	 * @return
	 */
	public String getStepListByStepId(String id); 
	
	/**
	 *得到预习资料，预习作业，预习任务 
	 *
	 */
	public String getPreparationFilePage(String userId, String fileType, String subjectId, String classId, String gradeId, int pageNumber,int pageIndex);
	
	/**
	 * 获取我的备课 即时共享
	 * @return
	 */
	public String getPrePackagePage(int type,String userId, int status,String titleName, String teacherIds, String time, int pageIndex, int pageCount);
	
	/**
	 * 获取我的孩子备课 即时共享
	 * @return
	 */
	public String qryChildrenPrePackagePage(int type,String userId, int status,String titleName, int pageIndex, int pageCount);
	
	/**
	 * 查询即时共享包详细信息
	 * @return
	 */
	public String getPrepackageItem(String prepackageId);
	
	/**
	 *获取练习结果的分析 
	 */
	public String getMarkQueryInfo(String userId, String lieIds, String classId, int pageIndex, int pageCount);

	/**
	 *查询孩子作业总批改与未完成列表
	 */
	public String getHomeWorkComplete(String userId, String subjectId, int pageIndex, int pageCount,int status);

	
	/**
	 * 查询课程市场微课
	 * @param type
	 * @param userId
	 * @param subjectId
	 * @param bookTypeId
	 * @param searchName
	 * @param pageIndex
	 * @param pageCount
	 * @return
	 */
	public String qryMarketMicroclass(int type,String userId, int subjectId, int bookTypeId,String searchName,int pageIndex, int pageCount);

	/**
	 * 推送微课到班级
	 * @param microClassId
	 * @param classIds 以逗号分隔的班级编号
	 * @return
	 */
	public String microClassPush(int microClassId, String classIds);

	// operations the later screens call (one SOAP operation each, same name unless noted in the impl)
	public String addPersonResource(String objJson, String userName, String fileStream, String file_type);

	/**
	 * Two-argument form; an overload of the same name also takes difficulty and question-type
	 * ints, and the caller's argument count picks which one runs.
	 */
	public String findPaperListByLeafTypeId(String leafId, String leafType);

	public String findSectionList(String orgId, String subjectName);

	public String findSubjectItem(String sectionName, String subjectName);

	/**
	 * Keyed by subject id, whereas findGradeListBysectionId takes a stage id; the two are separate
	 * calls, not overloads.
	 */
	public String findGradeList(String subjectId);

	public String findVersionList(String orgId, String subjectId);

	public String findTextbookAttributeList(String sectionId, String subjectId, String gradeId, String versionId);

	public String findParentTextbookUnitList(String materialId);

	/**
	 * Takes the same (eduCode, attributeId) pair as findChildrenKnowledgePointList, so one kind of
	 * parent key drives both child lookups.
	 */
	public String findChildrenTextbookList(String eduCode, String attributeId);

	public String findKnowledgePointList(String sectionId, String subjectId);

	public String findChildrenKnowledgePointList(String eduCode, String attributeId);

	/**
	 * Paged like the other listings here, with page number and page size as the last two ints.
	 */
	public String findClassroomInfoStudentPage(String classroomId, int pageNum, int pageSize);

	/**
	 * The third argument is named only by position (in2), so its meaning has to come from the
	 * service's own definition.
	 */
	public String approveClassroomInfoStudent(String classroomId_Yes, String studentId_Yes, String in2);

	public String findPrepackageItem(String packageId);

	/**
	 * Takes the package id and summary text as two named Strings, while setPrepackageSummary and
	 * getPrepackageSummary take a single params String instead.
	 */
	public String updatePrepackageSummary(String packageId, String summary);

	public String getOrgActivity(String updateId);

	/**
	 * Same three-part shape as addOrgActivity, addClassroomInfo and updateClassroomInfo: JSON
	 * object string, upload buffer, picture type.
	 */
	public String updateOrgActivity(String objJson, String uploadBuffer, String picType);

	public String getClassResource(String classId, String searchStr, int pageNum, int pageSize);

	public String deleteClassResource(String resId);

	public String updateDownLoadNum(String in0);

	/**
	 * Shares its (classroomId, resourceFlag_resourceIds) signature with addClassroomInfoResource,
	 * so the same value format serves both adding and cancelling.
	 */
	public String cancelClassroomInfoResource(String classroomId, String resourceFlag_resourceIds);

	/**
	 * Same five-String shape as updatePrepackage; savePrepackage and updatePrePackage also take
	 * five Strings but with differently named last two parameters.
	 */
	public String addPrepackage(String item, String imgStream, String imgType, String preview_step, String lesson_step);

	public String findOnlineJobScoreInfo(String jobId, String realClassId, int in2, int in3);

	public String findOnlineJobCorrectListByUserId(String studentId, String realClassId, String jobId);

	public String findOnlineJobPaperListByUserId(String studentId, String realClassId, String jobId);

	public String findCorrectComment(String jobId, String realClassId, String studentId);

	public String teacherCorrectStudentOnlineJob(String userId, String studentId, String realClassId, String jobId, String correctCotent, String correctStr);

	public String onlineJobDecorate(String jobName, String subjectId, String gradeId, String realClassId, String userid, String docId);

	public String updatePersonResource(String resourceName, String extentMark, String memo, String resourceId);

	public String allotRealClassJob(String jobId, String submitTime, String realClassUserId);

	/**
	 * After the user id, three of the four String filters are named only by position, and paging
	 * comes last as pageNum and pageSize.
	 */
	public String findPersonResourcePage(String userId, String in1, String resourceTypeId, String in3, String in4, int pageNum, int pageSize);

	public String findOrgResourcePage(String orgId, String in1, String resourceTypeId, String in3, String in4, String in5, int pageNum, int pageSize);

	public String deletePersonResource(String resourceID);

	public String findGradeListBysectionId(String stageId);

	/**
	 * Takes an int, while microClassCreateOrUpdate takes a String of data; the two are not
	 * overloads of one call.
	 */
	public String microClassUpdateInfo(int data);

	public String microClassCreateOrUpdate(String data);

	public String addClassroomInfoResource(String classroomId, String resourceFlag_resourceIds);

	/**
	 * Mostly int arguments with a single String at position in4; callers must keep that order.
	 */
	public String addJobMicroClassItem(int jobId, int paperId, int id, int in3, String in4, int leafId, int leafType);

	public String getClassStudentsHomework(String classId, String jobId);

	/**
	 * Overload of the two-argument form with difficulty and question-type filters added as ints.
	 */
	public String findPaperListByLeafTypeId(String leafId, String leafType, int difficulty, int questionType);

	public String findPaperDifficultyAndTypeList();

	public String correctClassList(String jobId);

	public String correctClassUserList(String jobId, String classId);

	public String delPrepackage(String params);

	public String setPrepackageSummary(String params, String in1);

	public String getPrepackageSummary(String params);

	/**
	 * Differs from updatePrepackage only in the case of one letter; Java identifiers are
	 * case-sensitive, so these are two distinct methods and the caller's spelling decides which
	 * one is invoked.
	 */
	public String updatePrePackage(String item, String imgStream, String imgType, String kqyx, String wdbk);

	public String savePrepackage(String item, String img_base64, String imgType, String kqyx, String wdbk);

	/**
	 * Counterpart of updatePrePackage with the same five-String arity but parameters named like
	 * addPrepackage.
	 */
	public String updatePrepackage(String item, String imgStream, String imgType, String preview_step, String lesson_step);

	public String addOrgActivity(String objJson, String uploadBuffer, String picType);

	public String findClassroomInfoItem(String updateId);

	public String findKetangleixingList();

	public String updateClassroomInfo(String objJson, String uploadBuffer, String picType);

	/**
	 * Mixes an int school id with String day bounds, and pages with the last two ints.
	 */
	public String getActivityPageForPad(int schoolId, String in1, String sDay, String eDay, String in4, int pageNum, int pageSize);

	public String deleteOrgActivity(String id);

	public String findOnlineJobDistributionInfo(String userId, String realClassId, String dateStr, int in3, int in4);

	/**
	 * Same shape as getNetWorkClassRoom (five Strings, then two ints), but here every argument
	 * after the user id is named only by position.
	 */
	public String getNetWorkClassRoom2(String userId, String in1, String in2, String in3, String in4, int in5, int in6);

	public String addClassroomInfo(String objJson, String uploadBuffer, String picType);
}
