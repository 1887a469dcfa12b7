package com.jalrolix.timeep.support.utils.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.okhttp.request.RequestCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the unread count on the launcher icon (the launchers' common badge broadcast).
 */
public class AppBadgeUtil {

    /** FUNCM0081, as a signed-in user's home opens: the user's unread records, kept as the count the badge lowers. */
    public static void loadUnreadCount(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        RequestCompat.getInstance().setupParams(ApiConstants.HOME_MSG_COUNT, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    JsonObject svcCont = new JsonParser().parse(response).getAsJsonObject().getAsJsonObject("svcCont");
                    if (svcCont.has("total")) {
                        FastData.putUnreadCount(svcCont.get("total").getAsInt());
                        setBadgeNum(context, svcCont.get("total").getAsInt());
                    }
                }, e -> {
                });
    }

    public static void setBadgeNum(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        ComponentName component = launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(0, count));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
