/*
 * Holds a micro class record and converts it to and from JSON with org.json. classInfoToJsonString
 * writes an object with the ids, path, name, description and resource ids. jsonStringToClassInfo
 * reads a server object into this same instance and returns it, and json2List builds one fresh
 * instance per array element. Both directions branch on classType: 1 selects the grade, version,
 * material and unit fields, and any other value selects the knowledge point fields. The read and
 * write key names differ (id against classId, name against className, resourceList against
 * resources), so a written string does not read back into the same values.
 */
package com.jalrolix.timeep.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroClassInfo extends BaseBean {

	private String src;
	
	/**
	 * Filled from optDouble, which gives NaN when the price key is absent or not numeric, not 0.
	 */
	private double price;

	private int userId;
	/**
	 * Chooses which field set both JSON methods use: 1 means grade, publisher, material and
	 * chapter, and any other value means knowledge point.
	 */
	private int classType;// 片段类型

	private int microClassId;// 微课id
	private String microClassName;// 微课名目。
	private String stage;// 微课学段
	private int stageId;// 学段id
	private String subject;// 学科
	private int subjectId;// 学科id
	private String grade;// 年级名称
	private int gradeId;// 年级id
	private String publisher;// 出版社
	private int publisherId;// 出版社id
	private String material;// 教材名称
	private int materialId;// 教材id
	private String chapter;// 章节
	private int chapterId;// 章节id
	private String knowledge;// 知识点
	private int knowledgeId;// 知识点id
	/**
	 * Written under both microPath and pic, and read back only from pic.
	 */
	private String microPath;
	private String realClassId;
	private int videoResourceId;//视频资源id
	private String classDesc;//片段描述

	private boolean canBuy;


	private String term;
	private String  monthTime;
	private String  yearTime;
	
	private int marketShareStatus;//分享流通库状态。0未申请，1申请中，2审核通过，3退回
	private int schoolShareStatus;//校内共享受状态。0未申请，1申请中，2审核通过，3退回
	
	/**
	 * Read from the same sectionName key as stage, so after parsing both hold the same text.
	 */
	private String sectionName;//课堂阶段名称
	
	/**
	 * Stays null until it is set. The writer skips a null list, and the reader always replaces it
	 * with a new list, which may be empty.
	 */
	private List<StepResource> stepResList;//课程阶段资源列表

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}


	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getMicroClassId() {
		return microClassId;
	}

	public void setMicroClassId(int microClassId) {
		this.microClassId = microClassId;
	}

	public String getMicroClassName() {
		return microClassName;
	}

	public void setMicroClassName(String microClassName) {
		this.microClassName = microClassName;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getMicroPath() {
		return microPath;
	}

	public void setMicroPath(String microPath) {
		this.microPath = microPath;
	}

	public String getRealClassId() {
		return realClassId;
	}

	public void setRealClassId(String realClassId) {
		this.realClassId = realClassId;
	}

	public int getVideoResourceId() {
		return videoResourceId;
	}

	public void setVideoResourceId(int videoResourceId) {
		this.videoResourceId = videoResourceId;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}
	
	public int getMaterialId() {
		return materialId;
	}

	public void setMaterialId(int materialId) {
		this.materialId = materialId;
	}
	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public boolean isCanBuy() {
		return canBuy;
	}

	public void setCanBuy(boolean canBuy) {
		this.canBuy = canBuy;
	}

	public String getMonthTime() {
		return monthTime;
	}

	public void setMonthTime(String monthTime) {
		this.monthTime = monthTime;
	}

	public String getYearTime() {
		return yearTime;
	}

	public void setYearTime(String yearTime) {
		this.yearTime = yearTime;
	}

	public int getStageId() {
		return stageId;
	}

	public void setStageId(int stageId) {
		this.stageId = stageId;
	}
	

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public int getGradeId() {
		return gradeId;
	}

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}
	
	public int getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(int publisherId) {
		this.publisherId = publisherId;
	}
	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public int getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(int knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public int getClassType() {
		return classType;
	}

	public void setClassType(int classType) {
		this.classType = classType;
	}

	public String getChapter() {
		return chapter;
	}

	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	public String getKnowledge() {
		return knowledge;
	}

	public void setKnowledge(String knowledge) {
		this.knowledge = knowledge;
	}

	public String getClassDesc() {
		return classDesc;
	}

	public void setClassDesc(String classDesc) {
		this.classDesc = classDesc;
	}

	public int getMarketShareStatus() {
		return marketShareStatus;
	}

	public void setMarketShareStatus(int marketShareStatus) {
		this.marketShareStatus = marketShareStatus;
	}

	public int getSchoolShareStatus() {
		return schoolShareStatus;
	}

	public void setSchoolShareStatus(int schoolShareStatus) {
		this.schoolShareStatus = schoolShareStatus;
	}
	
	
	
	

	public List<StepResource> getStepResList() {
		return stepResList;
	}

	public void setStepResList(List<StepResource> stepResList) {
		this.stepResList = stepResList;
	}

	

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * Builds the JSON text for this class. A JSONException from put is printed, and the object
	 * built up to that point is still returned, so the string can lack the later keys.
	 */
	public String classInfoToJsonString() {
		JSONObject jsonObj = new JSONObject();
		try {
		jsonObj.put("userId", userId);
		jsonObj.put("classType", classType);
		jsonObj.put("classId", microClassId);	
		jsonObj.put("stageId", stageId);
		jsonObj.put("subjectId", subjectId);
		jsonObj.put("microPath", microPath);
		jsonObj.put("videoResourceId", videoResourceId);
		// pic repeats microPath because the reader takes the path from pic.
		jsonObj.put("pic", microPath);
		// classType 1 adds the four textbook ids, with publisherId under versionId and chapterId
		// under unitId. Other types add only knowledgeId. For example, classType 2 with
		// knowledgeId 40 gives knowledgeId 40 and no gradeId key.
		if(classType == 1){
			jsonObj.put("gradeId", gradeId);	
			jsonObj.put("versionId", publisherId);	
			jsonObj.put("materialId", materialId);
			jsonObj.put("unitId", chapterId);	

		}else{
			jsonObj.put("knowledgeId", knowledgeId);	
		}
		jsonObj.put("className", microClassName);	
	
		jsonObj.put("classDesc", classDesc);
		
		// Only the id of each step resource is sent. A null list still yields a resources key
		// holding an empty array.
		JSONArray resources = new JSONArray();
		if(stepResList != null) {
			for(StepResource res : stepResList) {
				resources.put(res.getId());
			}
		}
		jsonObj.put("resources", resources);
		

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
		
	}

	/** The same from the JSON text; text that is not a JSON object leaves the fields as they are. */
	public MicroClassInfo jsonStringToClassInfo(String json) {
		try {
			// Delegates to the JSONObject overload, which fills and returns this same instance.
			return jsonStringToClassInfo(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			// Returns this rather than null, so the caller gets the unchanged instance back.
			return this;
		}
	}

	/**
	 * Copies fields from a server object into this instance and returns it. The opt getters do not
	 * throw on absent keys: a missing int becomes 0 and a missing string becomes empty text, so
	 * absent values overwrite earlier ones instead of keeping them. Any exception, including a
	 * null argument, is printed, and fields set before it stay set.
	 */
	public MicroClassInfo jsonStringToClassInfo(JSONObject jsonObj) {
		try {
			
	

			int classType = jsonObj.optInt("classType");// 微课类型

			int classId = jsonObj.optInt("id");// 微课id

			int stageId = jsonObj.optInt("stageId");// 学段id
			int subjectId = jsonObj.optInt("subjectId");// 学科id

			// The stage name and sectionName both come from the sectionName key.
			String stage = jsonObj.optString("sectionName");// 学段名称
			String subject = jsonObj.optString("subjectName");// 学科名称

			// Only the branch that matches classType is written. Fields of the other branch keep
			// whatever they held before.
			if (classType == 1) {
				int gradeId = jsonObj.optInt("gradeId");// 年级id
				int publisherId = jsonObj.optInt("versionId");// 出版社id
				int materialId = jsonObj.optInt("materialId");// 教材id
				int chapterId = jsonObj.optInt("unitId");// 章节id


				String grade = jsonObj.optString("gradeName");// 年级名称
				String publisher = jsonObj.optString("versionName");// 出版社名称
				String material = jsonObj.optString("materialName");// 教材名称
				setGradeId(gradeId);
				setGrade(grade);
				setPublisherId(publisherId);
				setPublisher(publisher);
				setMaterialId(materialId);
				setMaterial(material);
				setChapterId(chapterId);
				setChapter(jsonObj.optString("unitName"));// 章节名称;

			} else {

				int knowledgeId = jsonObj.optInt("knowledgeId");// 知识点id
				setKnowledgeId(knowledgeId);
				setKnowledge(jsonObj.optString("knowledgeName"));// 知识点名称;
				

			}
			setSectionName(jsonObj.optString("sectionName"));
			// A missing price becomes NaN here.
			setPrice(jsonObj.optDouble("price"));
			String microPath = jsonObj.optString("pic");

			setMicroPath(microPath);
			
			int videoResourceId = jsonObj.optInt("videoResourceId");
			setVideoResourceId(videoResourceId);
				
			String classDesc = jsonObj.optString("classDesc");
			setClassDesc(classDesc);

			String className = jsonObj.optString("name");
			
			setMicroClassName(className);
			
			// resourceList may be absent. The loop condition checks for null, and the list then
			// stays empty.
			JSONArray stepResArray = jsonObj.optJSONArray("resourceList");
			
			List<StepResource> stepResList = new ArrayList<StepResource>();
			for(int i = 0; stepResArray != null && i < stepResArray.length(); i++) {
				// optJSONObject gives null for an element that is not an object. A null here
				// throws at optString, the catch block takes over, and the setters after the loop
				// are not reached.
				JSONObject stepResJson = stepResArray.optJSONObject(i);
				StepResource stepRes = new StepResource();
				// StepResource ids are strings, so resourceId is read as text even when the JSON
				// holds a number.
				stepRes.setId(stepResJson.optString("resourceId"));
				stepRes.setName(stepResJson.optString("resourceName"));
				stepResList.add(stepRes);
			}
			
				// Id, type, stage, subject, resources, term, share states and src are assigned
				// only after the resource loop finishes.
				setMicroClassId(classId);
				setClassType(classType);
				setStageId(stageId);
				setStage(stage);
				setSubjectId(subjectId);	
				setSubject(subject);
			
				setStepResList(stepResList);

				setTerm(jsonObj.optString("term"));// 学期名称
				setMarketShareStatus(jsonObj.optInt("marketShareStatus"));//分享流通库状态。0未申请，1申请中，2审核通过，3退回
				// School share status comes from the schoolApproveStatus key.
				setSchoolShareStatus(jsonObj.optInt("schoolApproveStatus"));//校内共享受状态。0未申请，1申请中，2审核通过，3退回		
				setSrc(jsonObj.optString("src"));// 微课地址

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * Builds one new instance per element, in array order. A non-object element reaches the reader
	 * as null, its catch absorbs the failure, and a default-valued entry still takes that
	 * position. A null array throws at length().
	 */
	public static List<MicroClassInfo> json2List(JSONArray array) {
		List<MicroClassInfo> list = new ArrayList<MicroClassInfo>();
		for (int i = 0; i < array.length(); i++) {
			MicroClassInfo classInfo = new MicroClassInfo();
			classInfo =classInfo.jsonStringToClassInfo(array.optJSONObject(i));
			list.add(classInfo);
		}

		return list;
	}
	
}
