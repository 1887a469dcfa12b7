/*
 * Helpers for a short toast, date text and the labels for homework and revise state codes.
 */
package com.velbelia.smarthomews.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Helpers of the smart-homework module.
 */
public class AppUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String formatDateFromLong(long time) {
        // Pattern yyyy-MM-dd HH:mm in the device's time zone; 0 in UTC+8 gives 1970-01-01 08:00.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(time));
    }

    /**
     * Anything other than NOT_FINISH or IS_CHECKED, null included, gets the same label as
     * NOT_CHECK.
     */
    public static String jobStateNameStudent(String state) {
        return AppConst.JOB_STATE_NOT_FINISH.equals(state) ? "未完成" : AppConst.JOB_STATE_IS_CHECKED.equals(state) ? "已批改" : "待批改";
    }

    /**
     * Same mapping as the student version; only the NOT_FINISH label differs.
     */
    public static String jobStateName(String state) {
        return AppConst.JOB_STATE_NOT_FINISH.equals(state) ? "未提交" : AppConst.JOB_STATE_IS_CHECKED.equals(state) ? "已批改" : "待批改";
    }

    /**
     * Anything other than NOT_MODIFY or IS_MODIFY, null included, gets the FINISHED label.
     */
    public static String getModifyStateNameByStudent(String state) {
        return AppConst.JOB_MD_STATE_NOT_MODIFY.equals(state) ? "待订正" : AppConst.JOB_MD_STATE_IS_MODIFY.equals(state) ? "已订正" : "订正完成";
    }

    public static String getModifyStateNameByTeacher(String state) {
        return "待批订正";
    }
}
