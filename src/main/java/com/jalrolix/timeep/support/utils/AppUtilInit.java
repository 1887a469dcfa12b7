package com.jalrolix.timeep.support.utils;

import android.content.Context;

import com.jalrolix.timeep.App;

/**
 * The application context for code that has none at hand.
 */
public class AppUtilInit {

    public static Context getContext() {
        return App.CONTEXT;
    }
}
