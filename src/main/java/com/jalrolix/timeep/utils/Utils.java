/*
 * Converts dp to pixels with the context's density and reads the app's own versionName.
 */
package com.jalrolix.timeep.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 3dp at 1.5 gives 4.5 + 0.5, which is 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** the installed app's versionName, "" when unknown */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
