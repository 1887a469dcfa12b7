/*
 * Each static method here passes a server method name and positional arguments to one shared
 * ApiClient and returns an Observable. Calls that go through setupReqParam yield the raw String
 * reply, and the others request a typed response class. The comment, delete and favour calls come
 * in activity/writing pairs: each pair uses one server method name and differs only in the
 * trailing type code, 1 or 2.
 */
package com.jalrolix.timeep.api;

import com.jalrolix.timeep.api.model.response.AddCommonResponse;
import com.jalrolix.timeep.api.model.response.CommonsResponse;
import com.library.ApiClient;
import com.library.model.base.BaseResponse;

import io.reactivex.Observable;

public class ApiActive {
    /**
     * Fetched once when the class loads and shared by every method here.
     */
    private static ApiClient activeApi = ApiClient.getActiveApi();

    /**
     * Arguments go to setupReqParam in exactly this order, so reordering the parameters changes
     * what is sent in each position, null2, null3 and null4 included.
     */
    public static Observable<String> getActivityPage(int orgId, String userId, String userType, String null2,
                                                     String null3, int startPage, int pageSize, String null4,
                                                     String actionState, String host, String isJoin) {
        return activeApi.setupReqParam("getActivityPage", orgId, userId, userType, null2, null3, startPage,
                pageSize, null4, actionState, host, isJoin);
    }

    /**
     * Differs from getWritingCommons only in the trailing 1 versus 2.
     */
    public static Observable<CommonsResponse> getActiveCommons(String userId, String activityId) {
        return activeApi.setupReqParamWithResponseBean("getActiveCommons", CommonsResponse.class, userId, activityId, 1);
    }

    public static Observable<CommonsResponse> getWritingCommons(String userId, String writingId) {
        return activeApi.setupReqParamWithResponseBean("getActiveCommons", CommonsResponse.class, userId, writingId, 2);
    }

    /**
     * addWritingCommons sends the same server method and arguments with 2 in place of the final 1;
     * date is passed through as the caller's string, unformatted.
     */
    public static Observable<AddCommonResponse> addActiveCommons(String activityId, String userId, String content,
                                                                 String date) {
        return activeApi.setupReqParamWithResponseBean("addActiveCommons", AddCommonResponse.class, activityId, userId,
                content, date, 1);
    }

    public static Observable<AddCommonResponse> addWritingCommons(String activityId, String userId, String content,
                                                                  String date) {
        return activeApi.setupReqParamWithResponseBean("addActiveCommons", AddCommonResponse.class, activityId, userId,
                content, date, 2);
    }

    /**
     * Sends delActiveCommon with type 1; delWritingCommon below sends the same id with 2.
     */
    public static Observable<BaseResponse> delActiveCommon(String id) {
        return activeApi.setupReqParamWithResponseBean("delActiveCommon", BaseResponse.class, id, 1);
    }

    public static Observable<BaseResponse> delWritingCommon(String id) {
        return activeApi.setupReqParamWithResponseBean("delActiveCommon", BaseResponse.class, id, 2);
    }

    /**
     * option goes before the type code, so activityFavour and writingFavour both call WorksFavour
     * and differ only in the final 1 or 2.
     */
    public static Observable<BaseResponse> activityFavour(String userId, String activeId, int option) {
        return activeApi.setupReqParamWithResponseBean("WorksFavour", BaseResponse.class, userId, activeId, option, 1);
    }

    public static Observable<BaseResponse> writingFavour(String userId, String activeId, int option) {
        return activeApi.setupReqParamWithResponseBean("WorksFavour", BaseResponse.class, userId, activeId, option, 2);
    }

    /**
     * ====================文化艺术节点赞开始====================================
     */
    public static Observable<String> getCulturalWorksListByUserIdAndContent(String userId, String search, String acId,
                                                                            int userType, int currentPage, int pageSize,
                                                                            String classId) {
        // Seven arguments are forwarded in order: userType and the paging values are ints, the
        // rest are strings. The caller must parse the raw String reply.
        return activeApi.setupReqParam("getCulturalWorksListByUserIdAndContent", userId, search, acId, userType,
                currentPage, pageSize, classId);
    }

    /**
     * isFavor and isFavorForActivity each send only the user id and one target id and return the
     * unparsed String reply.
     */
    public static Observable<String> isFavor(String userId, String writeId) {
        return activeApi.setupReqParam("isFavor", userId, writeId);
    }

    public static Observable<String> isFavorForActivity(String userId, String actId) {
        return activeApi.setupReqParam("isFavorForActivity", userId, actId);
    }

    /**
     * ====================文化艺术节点赞结束====================================
     */

}
