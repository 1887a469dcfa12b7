/*
 * Constant ids for user types, visibility ranges, menu areas and push notification kinds. The menu
 * ids are all distinct, and the push kinds are string keys rather than numbers.
 */
package com.jalrolix.timeep.support;

/**
 * Description: 类型常量（标识）
 */

public interface TypeConstants {
    // 人员类型
    int USERTYPE_TEACH = 4;// 老师
    int USERTYPE_FAMILY = 5;// 家校基本账号
    /**
     * Range ids run from 0 to 3, from all users to families. They reuse the values of menu ids 0
     * to 3, so a single switch cannot list cases from both sets.
     */
    int RANGE_ALL = 0;
    int RANGE_TEACHER = 1;
    int RANGE_STUDENT = 2;
    int RANGE_FAMILY = 3;

    // 区域id
    int MENU_ID_smart_news = 0x00ffffff;
    int MENU_ID_contacts = 11;
    int MENU_ID_Intelligence_class = 12;
    int MENU_ID_stu_goal = 13;
    int MENU_ID_stu_subject = 14;
    int MENU_ID_school_custom = 15;
    int MENU_ID_school_news = 16;
    int MENU_ID_school_library = 17;
    int MENU_ID_wrong_note = 0x00fffffe;
    int MENU_ID_stu_comment = 18;// 学生亲子里的老师评价
    /**
     * Menu ids 0 to 18, 27 and 30 to 32 are in use, each exactly once.
     */
    int MENU_ID_class_notice = 0;//对应班级公告
    int MENU_ID_online_test = 1;//在线测试
    int MENU_ID_pre_lesson = 2;//精品课程
    int MENU_ID_pre_wei_bo_favorite = 3;//亲子微博的 收藏
    int MENU_ID_pre_wei_bo_comment = 4;//微博的评论
    int MENU_ID_pre_comment_reply = 5;//评论的回复
    int MENU_ID_pre_wei_bo_at = 6;// 跟我相关（提到我的微博）
    int MENU_ID_pre_work_favorite = 7;// 作业心得（收藏作业）
    int MENU_ID_pre_work_comment = 8;// 作业点评（作业的评论）
    int MENU_ID_pre_work_reply = 9;// 作业点评的回复;
    int MENU_ID_homework_notice = 10;//对应推送的作业通知
    int MENU_ID_flipped_classroom = 27;//同伴阅卷
    int MENU_ID_stu_growth_portfolio = 30;//学生成长档案
    int MENU_ID_stu_self_learning = 31;//学生课前自主学习
    int MENU_ID_stu_self_training = 32;//学生自主训练

    String RUNNING_MSG_GET_ACTION = "com.jalrolix.timeep.running_msg_get_action";

    //推送通知id
    String ID_CLASS_NOTICE = "announcementPush";//班级公告
    String ID_ONLINE_TEST = "onlineQuizPush";//在线测试
    String ID_PRE_LESSON = "previewPush";//预习通知
    String ID_HOMEWORK_NOTICE = "homeworkNoticePush";//作业通知
    String ID_FLIPPED_CLASSROOM = "teacherFlippedCourse";//翻转课堂（同伴阅卷）
    String ID_STU_GOAL = "studentGradePush";//学生我的成绩
    String ID_STU_COMMENT = "studentCommentPush";//学生我的评价
    String ID_SCHOOL_NEWS = "schoolActivityPush";//校园新闻（校园公告）
    /**
     * It shares the class-bulletin comment with ID_CLASS_NOTICE but is a different key, so the two
     * cannot stand in for each other.
     */
    String ID_SCHOOL_NEWS_CLASS = "classActivityPush";//班级公告
    String ID_SCHOOL_LIBRARY = "libaryRemind";//云书库
}
