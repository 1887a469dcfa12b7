// Stand-in for the speech SDK's NetworkUtils: remembers the current activity for the other helpers.
package com.iflytek.elpmobile.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class NetworkUtils {
    private static WeakReference<Activity> sActivity = new WeakReference<>(null);

    public static void onInitActivity(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }

    static Activity getActivity() {
        return sActivity.get();
    }
}
