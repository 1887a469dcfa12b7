/*
 * Reads a stored UUID string from SharedPreferences, and on the first call generates a random one
 * and stores it.
 */
package com.jalrolix.timeep.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrolix.timeep.App;

import java.util.UUID;

/**
 * A UUID for this installation, made once and kept in SharedPreferences.
 */
public class DeviceUuidFactory {
    private static final String PREFS = "device_id";
    private static final String KEY = "device_uuid";

    /**
     * Synchronized so that two first calls cannot each create and store a different id.
     */
    public static synchronized UUID getDeviceUuid() {
        SharedPreferences sp = App.CONTEXT.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but later reads see the new value at once.
            sp.edit().putString(KEY, id).apply();
        }
        return UUID.fromString(id);
    }
}
