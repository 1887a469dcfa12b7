/*
 * Keeps the signed-in user's profile and a few app flags in one private SharedPreferences file,
 * fast_data, reached through App.CONTEXT on each call. putUserInfo writes the whole user at once,
 * both as JSON under userObj and as separate keys. The single-field setters later change only
 * their own key, not the JSON. Class, head-teacher and subject lookups parse the JSON on each
 * call, while plain fields read their own keys. A missing string reads as empty text, a missing
 * flag as false and a missing count as 0.
 */
package com.library.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrolix.timeep.App;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user and the app's small settings, kept in SharedPreferences. putUserInfo stores
 * the login answer's user (null signs out); the user's JSON (putUserObj/getUserObj) carries its
 * classes and subjects.
 */
public class FastData {
    /**
     * Keys from USER_OBJ through PRODUCT_TYPE make up the profile that putUserInfo clears and
     * rewrites.
     */
    private static final String USER_OBJ = "userObj";
    private static final String USER_ID = "userId";
    private static final String USER_TYPE = "userType";
    private static final String USER_ACCOUNT = "userAccount";
    private static final String USER_PASSWORD = "userPassword";
    private static final String NICK_NAME = "nickName";
    private static final String TRUE_NAME = "trueName";
    private static final String AVATAR = "avatar";
    private static final String TEL = "tel";
    private static final String SEX = "sex";
    private static final String ADDRESS = "address";
    private static final String ORG_ID = "orgId";
    private static final String ORG_NAME = "orgName";
    private static final String BRIEF = "brief";
    private static final String CERTIFICATION = "teacherCertification";
    private static final String HIDE_TRUE_NAME = "ishidetruename";
    private static final String CHILD_ID = "childId";
    private static final String BAG_EXPIRED_DATE = "bagExpiredDate";
    private static final String PRODUCT_TYPE = "productType";
    /**
     * These three flags and the unread count are not among the keys putUserInfo removes, so they
     * survive a sign-out or a change of user.
     */
    private static final String EFFECTIVE_SMS = "effectiveSms";
    private static final String AGREE_ACCESS = "agreeAccess";
    private static final String SCREEN_DIRECTION = "changeCurrentScreenDirection";
    private static final String UNREAD_COUNT = "unreadCount";

    /**
     * Android hands back the same SharedPreferences object for the same name within a process, so
     * fetching it on each call stays cheap. App.CONTEXT must be set before the first call.
     */
    private static SharedPreferences sp() {
        return App.CONTEXT.getSharedPreferences("fast_data", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return sp().getString(key, "");
    }

    private static void put(String key, String value) {
        // null is stored as empty text, so a later get cannot tell a cleared value from one that
        // was never set.
        sp().edit().putString(key, value == null ? "" : value).apply();
    }

    public static void putUserInfo(UserObj user) {
        SharedPreferences.Editor editor = sp().edit();
        // Every profile key is removed first, so a null user signs out. A new user leaves nothing
        // of the previous one, even for fields it lacks.
        editor.remove(USER_OBJ).remove(USER_ID).remove(USER_TYPE).remove(USER_ACCOUNT).remove(USER_PASSWORD)
                .remove(NICK_NAME).remove(TRUE_NAME).remove(AVATAR).remove(TEL).remove(SEX).remove(ADDRESS)
                .remove(ORG_ID).remove(ORG_NAME).remove(BRIEF).remove(CERTIFICATION).remove(HIDE_TRUE_NAME)
                .remove(CHILD_ID).remove(BAG_EXPIRED_DATE).remove(PRODUCT_TYPE);
        if (user != null) {
            // Removals and puts share one editor. On apply, Android performs removals before puts,
            // so the new values win for keys in both.
            editor.putString(USER_OBJ, GsonUtils.beanToJson(user))
                    .putString(USER_ID, nn(user.getUserId()))
                    .putInt(USER_TYPE, user.getUserType())
                    .putString(USER_ACCOUNT, nn(user.getUserName()))
                    .putString(USER_PASSWORD, nn(user.getPassword()))
                    .putString(NICK_NAME, nn(user.getNickName()))
                    .putString(TRUE_NAME, nn(user.getTrueName()))
                    .putString(AVATAR, nn(user.getHeadPicture()))
                    .putString(TEL, nn(user.getTel()))
                    .putString(SEX, nn(user.getSex()))
                    .putString(ADDRESS, nn(user.getAddress()))
                    .putString(ORG_ID, nn(user.getOrgId()))
                    .putString(ORG_NAME, nn(user.getOrgName()))
                    .putString(BRIEF, nn(user.getBrief()))
                    .putString(CERTIFICATION, nn(user.getCertifyPicture()))
                    .putString(HIDE_TRUE_NAME, nn(user.getIshidetruename()))
                    .putString(CHILD_ID, nn(user.getChildId()))
                    .putString(BAG_EXPIRED_DATE, nn(user.getBagExpiredDate()))
                    .putString(PRODUCT_TYPE, nn(user.getProductType()));
        }
        // apply saves to disk in the background, and reads in this process see the new values at
        // once.
        editor.apply();
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /**
     * Replaces only the JSON; the separate keys such as USER_ID keep their values.
     */
    public static void putUserObj(String userJson) {
        put(USER_OBJ, userJson);
    }

    public static String getUserObj() {
        return get(USER_OBJ);
    }

    private static UserObj user() {
        // Absent JSON reads as empty text, which Gson turns into null. That case becomes a new
        // UserObj, so the lookups below need no null check on the user.
        UserObj user = GsonUtils.jsonTobean(getUserObj(), UserObj.class);
        return user == null ? new UserObj() : user;
    }

    public static String getUserId() {
        return get(USER_ID);
    }

    public static int getUserType() {
        return sp().getInt(USER_TYPE, 0);
    }

    public static String getUserAccount() {
        return get(USER_ACCOUNT);
    }

    public static String getUserPassword() {
        return get(USER_PASSWORD);
    }

    public static List<ClassObj> getClassObj() {
        List<ClassObj> classes = user().getClasses();
        // Never null: an absent list becomes a new empty list.
        return classes == null ? new ArrayList<>() : classes;
    }

    /** The class the user is head teacher of, or null. */
    public static String getHeaderClassId() {
        ClassObj c = headerClass();
        // String.valueOf turns whatever type the class id has into text.
        return c == null ? null : String.valueOf(c.getClassId());
    }

    public static String getHeaderClassName() {
        ClassObj c = headerClass();
        return c == null ? null : c.getClassName();
    }

    private static ClassObj headerClass() {
        String userId = getUserId();
        for (ClassObj c : getClassObj()) {
            // An empty stored user id never matches, so a signed-out user has no head class even
            // when some class's head teacher id is empty. The first matching class wins.
            if (!userId.isEmpty() && userId.equals(c.getHeadTeacherId())) {
                return c;
            }
        }
        return null;
    }

    public static SubjectObj getTeacherSubjectObj() {
        // Returned exactly as the parsed JSON holds it, with no default supplied here.
        return user().getTeachSubject();
    }

    /** The id of the user's 语文 subject, or null. */
    public static String getChineseSubjectId() {
        List<SubjectObj> subjects = user().getSubjects();
        if (subjects != null) {
            for (SubjectObj s : subjects) {
                // The name must match exactly; the first matching subject's id is returned.
                if ("语文".equals(s.getSubjectName())) {
                    return s.getSubjectId();
                }
            }
        }
        return null;
    }

    public static String getOrgId() {
        return get(ORG_ID);
    }

    public static String getOrgName() {
        return get(ORG_NAME);
    }

    public static void setorgName(String orgName) {
        put(ORG_NAME, orgName);
    }

    public static String getChildId() {
        return get(CHILD_ID);
    }

    public static String getUserPhone() {
        return get(TEL);
    }

    public static void setUserTel(String tel) {
        put(TEL, tel);
    }

    public static String getUserNickName() {
        return get(NICK_NAME);
    }

    public static void setUserNickName(String nickName) {
        put(NICK_NAME, nickName);
    }

    public static String getUserAvatar() {
        return get(AVATAR);
    }

    public static void setUserAvatar(String avatar) {
        put(AVATAR, avatar);
    }

    public static String getTrueName() {
        return get(TRUE_NAME);
    }

    /**
     * Reads the same trueName key as getTrueName.
     */
    public static String getUserTrueName() {
        return get(TRUE_NAME);
    }

    public static void setTrueName(String trueName) {
        put(TRUE_NAME, trueName);
    }

    public static String getSEX() {
        return get(SEX);
    }

    public static void setUserSex(String sex) {
        put(SEX, sex);
    }

    public static String getAddress() {
        return get(ADDRESS);
    }

    public static void setaddress(String address) {
        put(ADDRESS, address);
    }

    public static String getUserBrief() {
        return get(BRIEF);
    }

    public static String getTeacherCertification() {
        return get(CERTIFICATION);
    }

    public static void setTeacherCertification(String certification) {
        put(CERTIFICATION, certification);
    }

    public static String getIshidetruename() {
        return get(HIDE_TRUE_NAME);
    }

    public static void setIshidetruename(String hide) {
        put(HIDE_TRUE_NAME, hide);
    }

    public static String getBagExpiredDate() {
        return get(BAG_EXPIRED_DATE);
    }

    public static void setBagExpiredDate(String date) {
        put(BAG_EXPIRED_DATE, date);
    }

    public static String getProductType() {
        return get(PRODUCT_TYPE);
    }

    public static boolean isEffectiveSms() {
        return sp().getBoolean(EFFECTIVE_SMS, false);
    }

    public static void setEffectiveSms(boolean effective) {
        sp().edit().putBoolean(EFFECTIVE_SMS, effective).apply();
    }

    public static boolean getAgreeAccess() {
        return sp().getBoolean(AGREE_ACCESS, false);
    }

    public static void putAgreeAccess(boolean agree) {
        sp().edit().putBoolean(AGREE_ACCESS, agree).apply();
    }

    public static boolean getChangeCurrentScreenDirection() {
        return sp().getBoolean(SCREEN_DIRECTION, false);
    }

    public static void putChangeCurrentScreenDirection(boolean change) {
        sp().edit().putBoolean(SCREEN_DIRECTION, change).apply();
    }

    /** The user's unread records, as the home loads them (FUNCM0081). */
    public static void putUnreadCount(int count) {
        sp().edit().putInt(UNREAD_COUNT, count).apply();
    }

    /** One unread message was read: the badge count, one less (never below 0). */
    public static int putUnreadCountAndReduce() {
        // For example, a stored 3 becomes 2 and is returned. A stored 0 stays 0.
        int count = Math.max(0, sp().getInt(UNREAD_COUNT, 0) - 1);
        sp().edit().putInt(UNREAD_COUNT, count).apply();
        return count;
    }

    /**
     * Always returns 0, the value just stored.
     */
    public static int clearUnreadMessageCount() {
        sp().edit().putInt(UNREAD_COUNT, 0).apply();
        return 0;
    }
}
