/*
 * String keys for request and result data, plus a few shared values. Several keys share one
 * string: versionName, gradeName, attributeId, subjectName and eduName each back two constants, so
 * each pair reads the same field. DownloadService holds the broadcast action under which
 * DownloadService sends its progress.
 */
package com.jalrolix.timeep.utils;

public class WebConstant {

	/**
	 * Declared static final with literal values, so these are compile-time constants and their
	 * values are copied into the code that uses them.
	 */
	public final static int ZERO = 0;
	
	public final static int ONE = 1;
	
	// id
	public static final String WEB_ATTR_ID = "id";
	
	/**
	 * 反馈结果
	 */
	public static final String WEB_ATTR_CODE = "code";
	
	/** 请求的消息*/
	public static final String WEB_ATTR_MSG = "msg";
	
	/** 请求结果数据*/
	public static final String WEB_ATTR_DATA = "data";
	
	/**
	 * Unlike most fields here, SUCCESS and FAIL are not final, so they are not compile-time
	 * constants and cannot serve as case labels in a switch.
	 */
	public static int  SUCCESS =  0;
	
	 public static int FAIL = 1;
	
	public static final String WEB_ATTR_NAME = "name";
	
	public static final String WEB_ATTR_ITEM = "item";
	
	/**
	 * Differs from WEB_ATTR_CREATE_TIME only in case. JSON keys are case-sensitive, so each
	 * constant matches a different field.
	 */
	public static final String WEB_ATTR_CREATE_time = "createtime";
	
	public static final String WEB_ATTR_CREATE_TIME = "createTime";
	
	public static final String WEB_ATTR_CLASS_TYPE = "classType";
	
	public static final String WEB_ATTR_CLASS_DESC = "classDesc";
	
	public static final String WEB_ATTR_PAGE_COUNT = "pageCount"; 
	
	
	
	/**
	 * 文件下载服务：DownloadService.
	 */
	public static final String DownloadService = "com.jalrolix.timeep.service.DownloadService";
	
	/*版本名称*/
	public static final String WEB_ATTR_PUBLISHER =  "versionName";
	
	/** 版本id */
	public static final String WEB_ATTR_PUBLISHER_ID =  "versionId";
	
	/** 版本名称*/
    public static final String WEB_ATTR_VERSION_NAME = "versionName";
    
    /**
     * Same string as WEB_ATTR_GRADE_NAME, so either constant reads the same key.
     */
    public static final String WEB_ATTR_GRADE = "gradeName";
    
    /**
     * Key for the stage name; its id counterpart is WEB_ATTR_STAGE_ID, "sectionId".
     */
    public static final String WEB_ATTR_STAGE =  "sectionName";
    
    /** 教材ID*/
    public static final String WEB_ATTR_MATERIAL_ID = "attributeId";
    
    /** 教材名称*/
    public static final String WEB_ATTR_MATERIAL = "materialName";
    
    /**章节id*/
    public static final String WEB_ATTR_CHAPTER_ID = "unitId";
    
    /** 知识点ID*/
    public static final String WEB_ATTR_KNOWLEDGE_ID = "attributeId";
    
    /** 学段ID*/
    public static final String WEB_ATTR_STAGE_ID = "sectionId";
    
    /** 课程ID*/
    public static final String WEB_ATTR_SUBJECT_ID = "subjectId";
    
    /** 学科名*/
    public static final String WEB_ATTR_SUBJECT_NAME = "subjectName";
    
    /** 年级ID*/
    public static final String WEB_ATTR_GRADE_ID = "gradeId";
    
    /** 年级名 */
    public static final String WEB_ATTR_GRADE_NAME = "gradeName";
    
    /**
     * Same string as WEB_ATTR_SUBJECT_NAME.
     */
    public static final String WEB_ATTR_SUBJECT = "subjectName";
    
    public static final String WEB_ATTR_CLASS_ID = "classId";
    
    /* 段名称*/
    public static final String WEB_ATTR_CHAPTER_NAME = "eduName";
    
    public static final String WEB_ATTR_TERM = "term";
    
    /* 知识点名称*/
    public static final String WEB_ATTR_KNOWLEDGE_NAME = "eduName";
    
    /**
     * A separate key from WEB_ATTR_RESOURCE_LIST, "resourceList".
     */
    public final static String WEB_ATTR_RESOURCES ="resources";
    
    public static final String WEB_ATTR_MICRO_PATH = "microPath";
    
    public static final String WEB_ATTR_ATTRIBUTE = "attributeName";
    
    public static final String WEB_ATTR_TOTAL_COUNT = "totalCount";
    
    /** 评论内容*/
    public static final String WEB_ATTR_REPLY_CONTENT = "replyContent";
    
    
    /** 资源列表list*/
    public static final String WEB_ATTR_RESOURCE_LIST = "resourceList";
    
    /** 资源ID*/
    public static final String WEB_ATTR_RESOURCE_ID = "resourceId";
    
    /** 资源name*/
    public static final String WEB_ATTR_RESOURCE_NAME = "resourceName";
    
    /** 回复者的ID */
    public static final String WEB_ATTR_REPLY_USERID = "replyUserId";
    
    /** 回复者头像url*/
    public static final String WEB_ATTR_REPLY_HEAD = "replyHead";
    
    /** 回复者名字 */
    public static final String WEB_ATTR_REPLY_NAME = "replyName";
    
    /** 发帖者ID*/
    public static final String WEB_ATTR_TALK_USERID = "talkUserId";
    
    /** 头像url*/
    public static final String WEB_ATTR_TALK_HEAD = "talkHead";
    
    /** 发帖子者名字 */
    public static final String WEB_ATTR_TALK_NAME = "talkName";
    
    /** 共享状态 */
    public static final String WEB_ATTR_MARKET_SHARE_STATUS = "marketShareStatus";
    
    /**
     * Companion to WEB_ATTR_MARKET_SHARE_STATUS; each share status has its own key.
     */
    public static final String WEB_ATTR_SCHOOL_SHARE_STATUS = "schoolShareStatus";
    
    public static final String WEB_ATTR_ISCANBY = "isCanBy";
    
    public final static String WEB_ATTR_VIDEO_RECOURCE_ID ="videoResourceId";
}
