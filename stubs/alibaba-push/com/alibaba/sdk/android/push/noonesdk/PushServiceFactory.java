// Stand-in for the push SDK's PushServiceFactory: a local push service whose device id is a UUID kept
// in the app's preferences (no push host is reached).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;

import java.util.UUID;

public class PushServiceFactory {
    private static CloudPushService service;

    public static synchronized void init(Context context) {
        if (service != null) {
            return;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("push_service", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceId", id).apply();
        }
        final String deviceId = id;
        service = new CloudPushService() {
            @Override
            public String getDeviceId() {
                return deviceId;
            }
        };
    }

    /** The service after init(), else null. */
    public static CloudPushService getCloudPushService() {
        return service;
    }
}
