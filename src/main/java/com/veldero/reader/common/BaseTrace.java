/*
 * Logs an error under a tag, writing an empty message when given null.
 */
package com.veldero.reader.common;

import android.util.Log;

public class BaseTrace {
	public static void e(String tag, String message) {
		Log.e(tag, message == null ? "" : message);
	}
}
