/*
 * Holds one static method per remote function, all delegating to a single ApiClient taken once
 * when the class loads. Each method either asks for svcCont as text or passes a response class for
 * the answer to be parsed into. The classes used are TeacherCommentsResponse, BaseObj,
 * BaseResponse, AnnouncementResponse, HomeWorkNoticeResponse, OnlineDetailTechResponse, or one the
 * caller supplies. The answer arrives through the returned Observable.
 */
package com.jalrolix.timeep.api;

import com.jalrolix.timeep.api.model.entity.ClassNoticeListObj;
import com.jalrolix.timeep.base.response.TeacherCommentsResponse;
import com.library.ApiClient;
import com.library.model.base.BaseObj;
import com.library.model.base.BaseResponse;
import com.library.model.response.HomeWorkNoticeResponse;
import com.library.model.response.OnlineDetailTechResponse;

import java.util.List;

import io.reactivex.Observable;

/**
 * Calls of the newer API by method name (ApiClient: the method's name is the function code, the
 * arguments go in the order given as arg0, arg1...). The String forms hand back the answer's svcCont
 * as text, the others its svcCont as the bean.
 */
public class ApiNew {
    /**
     * Read once at class load. If the active client changes later, this field still holds the one
     * from load.
     */
    private static ApiClient api = ApiClient.getActiveApi();

    /** svcCont of getAnnouncement: the notices grouped by month. */
    public static class AnnouncementResponse extends BaseResponse {
        /**
         * No setter is declared; getData returns the list object held, not a copy.
         */
        private List<ClassNoticeListObj> data;

        public List<ClassNoticeListObj> getData() {
            return data;
        }
    }

    public static Observable<TeacherCommentsResponse> studentCommmentClassStudentForTeacher(String classId, String search) {
        return api.setupReqParamWithResponseBean("studentCommmentClassStudentForTeacher", TeacherCommentsResponse.class,
                classId, search);
    }

    /**
     * studentIdsJson goes as arg2 in a single string; no encoding is done here.
     */
    public static Observable<BaseObj> addStudengComment(String title, String content, String studentIdsJson, String classId) {
        return api.setupReqParamWithResponseBean("addStudengComment", BaseObj.class, title, content, studentIdsJson, classId);
    }

    public static Observable<BaseObj> delStuCommentById(String userId, String commentId) {
        return api.setupReqParamWithResponseBean("delStuCommentById", BaseObj.class, userId, commentId);
    }

    public static Observable<BaseObj> delClassNotice(String noticeId) {
        return api.setupReqParamWithResponseBean("delClassNotice", BaseObj.class, noticeId);
    }

    /**
     * The four ints and the String are handed on in this order: updateAlreadyReadTask(5, 1, "t9",
     * 2) sends arg0 5, arg1 1, arg2 t9 and arg3 2.
     */
    public static Observable<String> updateAlreadyReadTask(int userId, int type, String taskId, int state) {
        return api.setupReqParamSvcCont("updateAlreadyReadTask", userId, type, taskId, state);
    }

    /**
     * Six arguments, arg0 classId through arg5 keywords. Paging uses currentPage and pageSize,
     * both passed on unchanged.
     */
    public static Observable<AnnouncementResponse> getAnnouncement(int classId, String userId, String userType,
                                                                  int currentPage, int pageSize, String keywords) {
        return api.setupReqParamWithResponseBean("getAnnouncement", AnnouncementResponse.class, classId, userId,
                userType, currentPage, pageSize, keywords);
    }

    public static Observable<BaseResponse> operationClassNotice(int classId, String noticeJson, int isNew) {
        return api.setupReqParamWithResponseBean("operationClassNotice", BaseResponse.class, classId, noticeJson, isNew);
    }

    public static Observable<String> getPrepareInfo(int userId, int exerciseId, int classId) {
        return api.setupReqParamSvcCont("getPrepareInfo", userId, exerciseId, classId);
    }

    public static Observable<String> getTeaPrepareList(int userId, int classId, int currentPage, int pageSize) {
        return api.setupReqParamSvcCont("getTeaPrepareList", userId, classId, currentPage, pageSize);
    }

    /**
     * isNew goes as arg1, between userId and homeWorkJson; swapping parameters changes what is
     * sent under each argN.
     */
    public static Observable<String> publishOrUpdateHomeWork(String userId, int isNew, String homeWorkJson, String workNoticeId) {
        return api.setupReqParamSvcCont("publishOrUpdateHomeWork", userId, isNew, homeWorkJson, workNoticeId);
    }

    public static Observable<String> delHomeWorkNotice(String workNoticeId) {
        return api.setupReqParamSvcCont("delHomeWorkNotice", workNoticeId);
    }

    public static Observable<HomeWorkNoticeResponse> getJobTaskList4Teacher(int userId, int classId, int currentPage, int pageSize) {
        return api.setupReqParamWithResponseBean("getJobTaskList4Teacher", HomeWorkNoticeResponse.class, userId, classId,
                currentPage, pageSize);
    }

    public static Observable<String> updateVersion(String type) {
        return api.setupReqParamSvcCont("updateVersion", type);
    }

    /**
     * testId is a boxed Integer and is passed on as given.
     */
    public static Observable<OnlineDetailTechResponse> testDetailForTeacher(int userId, Integer testId, String classId, int jobType) {
        return api.setupReqParamWithResponseBean("testDetailForTeacher", OnlineDetailTechResponse.class, userId, testId,
                classId, jobType);
    }

    public static Observable<BaseResponse> TeaUrged(int classId, int testId, int type) {
        return api.setupReqParamWithResponseBean("TeaUrged", BaseResponse.class, classId, testId, type);
    }

    /**
     * Mixed types in a fixed order: arg0 search, arg1 currentPage, arg2 pageSize, arg3 classId,
     * arg4 userType and arg5 type.
     */
    public static Observable<String> getContactsList(String search, int currentPage, int pageSize, String classId,
                                                     int userType, int type) {
        return api.setupReqParamSvcCont("getContactsList", search, currentPage, pageSize, classId, userType, type);
    }

    /**
     * The caller picks the bean class, so the same call can be parsed into different types.
     */
    public static <T> Observable<T> queryUserScoreAndEMoneyInfo(Class<T> cls, String userId) {
        return api.setupReqParamWithResponseBean("queryUserScoreAndEMoneyInfo", cls, userId);
    }

    /**
     * All five arguments are Strings, date included; no formatting is done here.
     */
    public static Observable<String> findStudentClassCoreList(String userId, String subjectId, String classId,
                                                              String type, String date) {
        return api.setupReqParamSvcCont("findStudentClassCoreList", userId, subjectId, classId, type, date);
    }
}
