/*
 * Shared constants for the app. It holds three broadcast action strings and int module ids from
 * 1001 to 1018, and each id is used once.
 */
package com.jalrolix.timeep.support;

public interface AppBridge {

    /**
     * This is the only action here without the app's own com.time.eb.student prefix, so receivers
     * for it match a different string.
     */
    String smart_login_out_broadcast = "com.wistron.swpc.action.LOGOUT_COMPLETED";

    //重新登录广播
    String login_out_broadcast = "com.time.eb.student.login_out_broadcast";

    String change_information_broadcast = "com.time.eb.student.change_information_broadcast";

    // 学生自主预习
    int MODEL_AUTO_LEARN = 1002;
    // 学生在线测试
    int MODEL_ONLINE_TEST = 1003;
    // 微校生活的错题集
    int MODEL_WRONG_NOTE = 1004;
    // 云书库
    int MODEL_CLOUD_LIBRARY = 1005;
    // 国家标准化教材
    int MODEL_NATIONAL_STANDARD_TEXTBOOK = 1006;
    // 微校生活的成长档案
    int MODEL_GROWTH_ARCHIVES = 1007;
    // 微校生活的校园文化
    int MODEL_CAMPUS_CULTURE = 1008;
    // 微校生活的校园新闻
    int MODEL_CAMPUS_NEWS = 1009;

    // 微校生活的班级公告
    int MODEL_CLASS_BULLETIN = 1010;
    // 微校生活的工作通知
    int MODEL_JOB_NOTIFICATION = 1011;

    // 互动交流
    int MODEL_INTERACTIVE_COMMUNICATION = 1012;
    // 智慧教室
    int MODEL_WISDOM_CLASSROOM = 1013;

    // 微校生活的班级记事
    int MODEL_CLASS_RECORD = 1014;
    // 微校生活的通讯录
    int MODEL_MAIL_LIST = 1015;
    // 自主训练
    int MODEL_AUTO_TRAIN = 1016;

    /**
     * Ids 1017 and 1018 have no comments. Flipped classroom takes 1001 even though it is declared
     * last.
     */
    int MODEL_SCHOOL_TIMETABLE = 1017;
    int MODEL_PERSONAL_CENTER = 1018;
    /**
     * 翻转课堂
     */
    int MODEL_FLIPPED_CLASSROOM = 1001;

}
