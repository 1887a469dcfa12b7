/*
 * Every method opens the same private preferences file through sp, so all keys share one store.
 */
package com.jalrolix.timeep.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small strings kept in the app's SharedPreferences.
 */
public class SharePreferencesUtils {
    private static final String NAME = "timeep_prefs";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns an empty string, not null, for a missing key, so an absent value and a stored
        // empty one look the same.
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Wipes every key in this file only; other preference files, such as the one holding the
     * device UUID, are kept.
     */
    public static void clearAllPrefer(Context context) {
        sp(context).edit().clear().apply();
    }
}
