// Stand-in for orhanobut Logger: formats the message and writes it to android.util.Log.
package com.orhanobut.logger;

import android.util.Log;

import java.util.Arrays;

public final class Logger {
    private static final String TAG = "PRETTY_LOGGER";

    private Logger() {
    }

    /**
     * Logs the bare text under one fixed tag, without the border box, thread and method lines or
     * 4000-byte chunking that orhanobut Logger adds.
     */
    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void d(Object object) {
        Log.d(TAG, toText(object));
    }

    public static void e(String message, Object... args) {
        e(null, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        Log.e(TAG, format(message, args), throwable);
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void w(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "Empty/NULL log message";
        }
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    private static String toText(Object object) {
        if (object == null) {
            return "null";
        }
        if (object instanceof Throwable) {
            return Log.getStackTraceString((Throwable) object);
        }
        if (object.getClass().isArray()) {
            String text = Arrays.deepToString(new Object[]{object});
            return text.substring(1, text.length() - 1);
        }
        return object.toString();
    }
}
