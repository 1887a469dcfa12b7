/*
 * Collects, as constants of one interface, two service base addresses, the string function codes
 * that name each remote operation, a source-system id, a value named APP_PWD and three int values
 * used for paging and a score. Interface fields are implicitly public, static and final, so every
 * entry is fixed at compile time. Any class that reads one gets the literal copied into its own
 * bytecode, so changing a value means rebuilding those callers. The code attaches no structure to
 * the codes: some names share one value, and later entries use a longer prefix form. There are no
 * methods, so there is no shared state and no call order.
 */
package com.library;

public interface ApiConstants {
    /**
     * Both base addresses are plain http strings ending in a slash, so callers can append a path
     * without adding one. Nothing here selects between them; whichever a caller reads is the one
     * it uses.
     */
    String API_URL = "http://www.api-host.example/";
    String BASE_URL = "http://us.webservice.remoting.ebo.ejt.com/";
    /**
     * Each function code is just an opaque string key passed to the service. Nothing here checks
     * that codes are unique or well formed, so keeping them distinct is up to whoever edits this
     * list.
     */
    String LOGIN = "FUNCM0001";
    String DEVICE_REGISTER = "FUNCM0143";//设备注册
    String HOME_MSG_COUNT = "FUNCM0081";
    String HOME_BANNER = "FUNCM0082";
    String REGISTER_DEVICE = "FUNCM0080";
    String RESET_PASSWORD = "FUNCM0003";
    String SEND_VERIFY_MESSAGE  = "FUNCM0004";
    String VERIFY_MESSAGE = "FUNCM0005";
    String CHILDREN_COMMENT = "FUNCM0006";
    String SCHEDULE = "FUNCM0007";
    String BOOK_CASE = "FUNCM0008";
    String BOOK_CASE_DETAIL_PUSH = "FUNCM0184";//接口简介:根据用户名获取学生借阅列表分页的某个时间段的数据
    String BOOK_COMMENTS  = "FUNCM0011";
    String PUBLISH_COMMENTS = "FUNCM0012";
    String BOOK_ORDER = "FUNCM0009";
    String RETURN_BOOK = "FUNCM0010";
    String SHUOSHUO_LIST = "FUNCM0014";
    String PUBLISH_SHUOSHUO = "FUNCM0018";
    String SHUOSHUO_COMMENT_DELETE = "FUNCM0016";
    String SHUOSHUO_FAVOUR = "FUNCM0017";
    String ECOIN_LIST = "FUNCM0019";
    String SCORE_LIST = "FUNCM0020";
    String ECOIN_SCORE = "FUNCM0021";
    String ECOIN_SCORE_RECORD = "FUNCM0028";
    String SCORE_TO_ECOIN = "FUNCM0026";
    /**
     * Has the same code as CARD_RECHARGE below, so either name sends an identical request, and
     * editing one leaves the other unchanged.
     */
    String RECHARGE_CARD = "FUNCM0023";
    String UPDATE_USER_DATA = "FUNCM0025";
    String UPDATE_MSG_COUNT = "FUNCM0047";
    String READ_BOOK = "FUNCM0013";
    String CAMPUS_SHOPPING = "FUNCM0030";
    String CARD_RECHARGE = "FUNCM0023";
    String CHILD_PREVIEW = "FUNCM0036"; //育儿锦囊
    String SMART_CLASS_LIST = "FUNCM0037";
    String CLASS_ANNOUNCEMENT = "FUNCM0050";
    String CLASS_ANNOUNCEMENT_DETAIL = "FUNCM0183"; //班级通知详情
    String PRE_LESSON_PUSH = "FUNCM0186";
    String SMART_REPORT_LIST = "FUNCM0038";
    String CONTACT_LIST = "FUNCM0039";
    String FEED_BACK = "FUNCM0040";
    String HOMEWORK_DETAIL = "FUNCM0041";
    String HOMEWORK_LIST = "FUNCM0042";
    String SCHOOL_NEWS_LIST = "FUNCM0034";
    String CHILDREN_COMMENT_DETAIL = "FUNCM0187";
    String BIND_PHONE_NUM = "FUNCM0032";
    String BOOK_LIST = "FUNCM0112";
    String BOOK_SCHOOL_CATEGORY = "FUNCM0079";
    String BOOK_SCHOOL_LIBRARY = "FUNCM0091";
    String BOOK_BORROW_OPTION = "FUNCM0093";
    String SHUOSHUO_COMMENT_COMMIT = "FUNCM0088";
    String SHUOSHUO_SELF = "FUNCM0087";
    String DELETE_SELF_SHUOSHUO = "FUNCM0015";
    String TEST_INFO_TEACHER_LIST = "FUNCM0123";
    String STUDENT_ANSWER_LIST ="FUNCM0109";
    String FIND_CLASS_CONTRACT = "FUNCM0084";
    String FIND_STUDENT_MARK_DETAILS = "FUNCM0089";
    String PREVIEW_CUISHOU = "FUNCM0134";
    //考试分析
    String REQUEST_STUDENT_ANALYZE_DETAIL = "FUNCM0121";

    String SUBMIT_ONLINE_TEST_CORRECT = "FUNCM0117";   //添加测试内容
    String ONLINE_TEST_ITEM_SAVE = "FUNCM0118";   //测试提交按钮微职作业
    String ONLINE_TEST_DELETE = "FUNCM0115"; //删除喵喵提醒测试内容
    String ONLINE_TEST_ANALYZE = "FUNCM0116";

    String WORK_LIST_OF_CHAPTER = "FUNCM0114";
    String KNOWLEDGE_POINT_LIST = "FUNCM0113";
    String WORK_LIST_OF_PICK = "FUNCM0131";
    String ONLINE_TEST_CONTENT_DETAIL = "FUNCM0128";
    String TEST_ONLINE_STUDENT_LIST = "FUNCM0125"; //联考成绩列表
    String ONLINE_TEST_ANALYZE_WRONG_STUDENT = "FUNCM0129";
    String WORK_LIST_SUBMIT = "FUNCM0111";
    String ONLINE_TEST_FIND_SUBMIT_COUNT = "FUNCM0133";
    String resourceYL = "FUNCM0130";
    String ONLINE_TEST_COLLECTION = "FUNCM0132";
    /**
     * From here on many codes use the longer FUNCM2019 form, so code that parses or pads these
     * keys must not assume they all have the same length.
     */
    String ONLINE_TEST_LIST = "FUNCM2019080";
    String ONLINE_TEST_LIST_COMPLETE = "FUNCM2019081";
    String ONLINE_TEST_DETAIL_LIST = "FUNCM2019082";


    /**
     * Renewal and the later order-option and cancel-order codes form separate entries, so each
     * library action maps to its own request key.
     */
    String BOOK_RENEWAL = "FUNCM0092"; //图书续借
    String UPDATE_VERSION = "FUNCM0090";
    //获取某个微职作业内容
    String getPreNotes = "FUNCM0104";
    //获取某个微职的资源
    String getPreResource = "FUNCM0101";
    //获取某个微职的集体看法和专家点评
    String getResourceZY = "FUNCM0102";
    //获取习题解析
    String findResouceTm = "FUNCM0103";
    String findResouceWK = "FUNCM0107";
    //根据科目获取资源
    String findLeransBySubject = "FUNCM0100";
    //提交笔记
    String submitPreNotes = "FUNCM0106";
    //提交习题答案
    String submitExamAnswer = "FUNCM0105";
    //根据Key获取用户的微职作业和SAT测试错题
    String getSubjectWrongAnswerList = "FUNCM0096";
    //获取每个科目下面的错题数量
    String getWrongAnswerCount = "FUNCM0097";
    String BOOK_ORDER_OPTION = "FUNCM0094";
    String BOOK_CANCEL_ORDER = "FUNCM0095";
    String REQUEST_MFCDETAIL_COURSECODE = "FUNCM2019176";

    /**
     * Both wrong-item and wrong-note removal keep lower-case names, and code that refers to them
     * must use these exact spellings.
     */
    String remove_wrong_item = "FUNCM0099";    //根据习题ID删除错题记录
    String remove_wrong_note = "FUNCM2019126";
    String STUDENT_CLASS_CORE = "FUNCM0060";        //查询指定学生的班级积分
    String SCHOOL_CULTURE_LIST = "FUNCM0061";        //通过关键字查询预览里面的班级对的校园文化内容
    String SCHOOL_CULTURE_WRITING_LIST = "FUNCM0062";    //通过关键字查询详情里面的班级对的写作内容
    String SCHOOL_CULTURE_COMMENT = "FUNCM0063";    //校园知识创建回复
    String SCHOOL_CULTURE_FAVOUR = "FUNCM0069";    //点赞
    String SCHOOL_CULTURE_COMMENTS_LIST = "FUNCM0070";    //查询详情里面的班级的回复内容
    String SCHOOL_CULTURE_DELETE_COMMENT = "FUNCM0066";    //删除说说资源
    String SCHOOL_CULTURE_DETAIL = "FUNCM0065";    //校园文化根据id查询详情
    String DEVICE_UNBIND_PUSH = "FUNCM0185";//接口简介:电信端修改设备状态
    String SCHOOL_CULTURE_MSG_COUNT = "FUNCM0048";  //微职点赞报名消提醒

    String DATA_BURIED_POINT_ANALYSIS = "FUNCM2019095"; //数据埋点调用方法

    String SCHOOL_CULTURE_JOIN_ACTIVE = "FUNCM0086";    //参加微职新添加的接口
    String FAVOR_FOR_ACTIVE = "FUNCM0064";  //给微职点赞
    /**
     * OPENPLATFORM_LOGIN and EDU_OAUTH_LOGIN hold the same code, so both names resolve to one
     * login request.
     */
    String OPENPLATFORM_LOGIN = "FUNCM2019111";//开放平台登陆
    String EDU_OAUTH_LOGIN = "FUNCM2019111";//开放平台登陆
    String SMART_PRACTICE_LIST = "FUNCM0073";//智能训练分析列表
    String SCHOOL_NEWS_TYPE_LIST = "FUNCM0189";//获取校园动态标签列表

    /**
     * A numeric id kept as a String, so it is sent as text, and comparing it against an int needs
     * an explicit conversion.
     */
    String SRC_SYS_ID="1006";  //对应老接口sp_config  family=child_stu_lost_time   想区分查ID
    /**
     * Like every field here it is a compile-time constant, so its literal is copied into each
     * class that reads it.
     */
    String APP_PWD="APP_PWD_PLACEHOLDER";
    String PROVINCE_RESOURCES_DETAIL = "FUNCM2019012";//省资源详情
    String PROVINCE_RESOURCES_GRADE_SUBJECT_LIST= "FUNCM2019010";//省资源，年级科目版本教材知识点选择列表
    String TEXT_BOOK_ATTRIBUTE_LIST= "FUNCM2019013";//省资源知识点资源课本属性
    String PROVINCE_RESOURCES_PHASE_LIST = "FUNCM2019009";//省资源，学段列表
    String PROVINCE_RESOURCES_LIST = "FUNCM2019011";//知识点版本教材资源列表
    String MATERIAL_LIBRARY_LIST = "FUNCM2019001"; //素材英语
    String MATERIAL_LIBRARY_DETAIL = "FUNCM2019002";//素材英语详情
    String SPECIAL_TRAINING_SAVE = "FUNCM2019005"; //一对一保存报名
    String SPECIAL_TRAINING = "FUNCM2019004"; //一对一英语列表
    String SPECIAL_TRAINING_LIST = "FUNCM2019006"; //一对一学员列表
    String SPECIAL_TRAINING_LIST_DETAIL = "FUNCM2019007"; //一对一学员详情

    String SCAN_CODE_INFO = "FUNCM2019094";//扫码数据收集

    String IMG_RECOGNIZE_SUBMIT = "FUNCM2019093";
    String TEACHER_PUSH_LIST = "FUNCM2019003"; //老师推荐素材列表
    String ANSWERED_ITEM_BANK_LIST = "FUNCM2019104";
    String SAVE_ITEM_BANK_ANSWER = "FUNCM2019103";
    String ITEM_BANK_LIST = "FUNCM2019102";
    String ITEM_BANK_COM = "FUNCM2019105";
    String LEARNING_RECORD_LIST = "FUNCM2019106";
    String TEST_ONLINE_TEMP_ANSWER_NEW = "FUNCM2019083"; //发送暂存
    String SAVE_ITEM_BANK = "FUNCM2019101"; //收藏
    String WRONG_NOTES_EXPORT = "FUNCM2019127";//导出笔记
    String SAVE_STUDY_DURATION= "FUNCM2019008"; //记录自学时间
    String TEACHER_AUTHI_STATE= "FUNCM0177";  //老师认证状态
    String TEACHER_AUTHI_SUBMIT= "FUNCM0178";  //老师认证提交
    String TEACHER_AUTHI_INFO= "FUNCM0179";  //老师认证信息
    String TEACHER_MY_INCOME_DETAIL= "FUNCM0174";//获取我的收入 单项收入列表
    String TEACHER_MY_INCOME_TOTAL= "FUNCM0173";//获取我的收入 总收入明细
    String TEACHER_MY_INCOME_SETTLMENT= "FUNCM0175";//获取我的收入 以结算列表
    String TEACHER_MY_INCOME_SETTLMENT_DETAIL= "FUNCM0176";//获取我的收入 以结算收入详情
    String TEACHER_HOME_WORK_NOTICE_DEL="FUNCM0160";//删除作业

    String TEACHER_PHASE_SUBJECT="FUNCM0167";//老师学段科目

    String STUDENT_REGISTER="FUNCM0166";//分享审核

    String TEACHER_CLASS_LIST="FUNCM0146";//老师班级列表

    String STUDENT_CLASS_LIST="FUNCM0165";//根据手机号与姓名 获取班级列表

    /**
     * Shares its code with TEACHER_PHASE_SUBJECT, so both names trigger the same call.
     */
    String TEACHER_PHASE_SUBJECT_LIST = "FUNCM0167";//老师学段科目列表

    String TEACHER_SCHOOL="FUNCM0157";//老师选择学校

    String TEST_ONLINE_CORRECT_LIST = "FUNCM2019092";//非联考作业报告列表
    String TEST_ONLINE_CORRECT_ANALYZE_DETAIL = "FUNCM2019090"; //非联考作业报告分析
    String TEST_ONLINE_EXPORT = "FUNCM2019096"; //联考导出
    String TEST_ONLINE_CORRECT_SUBMIT = "FUNCM2019087"; //非联考批改提交
    String TEST_ONLINE_TEMP_ANSWER = "FUNCM0085"; //暂存
    String TEST_ONLINE_WITH_CORRECT_LIST = "FUNCM2019088"; //联考作业已批改列表
    String TEST_ONLINE_WITH_NO_CORRECT_LIST = "FUNCM2019091";//联考作业未批改列表
    String TEST_ONLINE_SUBMIT_NEW_ANSWER = "FUNCM2019085"; //提交
    String TEST_ONLINE_TEMP_ANSWER_LIST = "FUNCM2019084"; //获取答案列表
    String ONLINE_TEST_CORRECT_DETAIL_LIST = "FUNCM2019086"; //获取习题

    //获取微职作业暂存信息列表
    String TEST_ONLINE_LIST = "FUNCM0055";
    String TEST_ONLINE_DETAIL = "FUNCM0057";
    String TEST_ONLINE_REQUEST_TEST_DETAIL = "FUNCM0052";
    String TEST_ONLINE_REQUEST_TEMP_ANSWER = "FUNCM0053";
    String TEST_ONLINE_SUBMIT_TEST_ANSWER = "FUNCM0058";
    String TEST_ONLINE_SUBMIT_EXAM_ANSWER = "FUNCM0056";
//新的调查试提供的接口已批改和未批改
    String TEST_ONLINE_DETAIL_PUSH = "FUNCM0188";


//PAD班级讲堂：
    String PAD_CLASSROOM_MATERIAL_LIST = "FUNCM2019159"; //班级讲堂：课堂通知--材料列表
    String PAD_CLASSROOM_TOPIC_LIST = "FUNCM2019157"; //班级讲堂：课堂通知--课堂话题：话题列表
    String CLASSROOM_TOPIC_DONE = "FUNCM2019168"; //是否提交接口
    String PAD_CLASSROOM_TOPIC_LIST_STUDY= "FUNCM2019173"; //课堂话题：话题列
    String PAD_FLIPPED_RESOURCE_DETAIL = "FUNCM2019156"; //班级讲堂：课堂通知--翻转材料详情
    String FLIPPED_CLASSROOM = "FUNCM2019163"; //班级讲堂：课堂通知--课堂话题状态
    String PAD_FLIPPED_DETAIL = "FUNCM2019164"; //班级讲堂：课堂通知--翻转过的详情
    String PAD_CLASSROOM_TOPIC_SAVE = "FUNCM2019165"; //课堂话题：提交
    String PAD_CLASSROOM_SAVE_NOTE = "FUNCM2019166"; //保存便签
    String PAD_CLASSROOM_GET_NOTE = "FUNCM2019167"; //获取便签
    String PAD_STU_HOMEWORK_LIST = "FUNCWC011"; //获取外国留学生购买的微职列表信息

    String TEACHER_SCHOOL_GRADE="FUNCM0154";//老师选择学校--年级

    String TEACHER_PHASE_LIST="FUNCM0158";//老师学段--选择学校--返回

    String TEACHER_PHASE_SUBJECT_LIST_SET="FUNCM0151";//老师智能作业-设置

    /**
     * Shares its code with TEACHER_PHASE_LIST above, so selecting a school phase and returning to
     * the phase list send an identical key.
     */
    String TEACHER_SCHOOL_PHASE="FUNCM0158";//老师选择学校--学段

    String TEACHER_SCHOOL_CLASS="FUNCM0155";//老师选择学校--班级

    /**
     * These three ints are final interface constants, not counters. A screen that pages forward
     * must copy currentPage into its own variable and advance that. With these defaults the first
     * request asks for page 0 with 10 rows.
     */
    int currentPage = 0;

    int pageSize = 10;

    int score = 500;


    /**
     * The excellent-answer and wrong-book codes below form one more group of FUNCM2019 keys and
     * follow the same rules as the others.
     */
    String EXCELLENT_ANSWER_LIST="FUNCM2019122"; //优秀答案

    String EXCELLENT_ANSWER_LIST_REPORT="FUNCM2019123"; //优秀答案底部提示

    String ANALYSIS_LIST_WRONG="FUNCM2019124"; //错题集

    String ANALYSIS_LIST="FUNCM2019125"; //错题集报告

    String WRONE_NOTES_NUM_DETAILS="FUNCM2019121";  //错题集详情显示数量

    String ADD_TO_WRONG_BOOK="FUNCM2019097"; //加入到错题

}
