// Stand-in for the speech SDK's UpdateUtils: hands a downloaded apk to the package installer.
package com.iflytek.elpmobile.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class UpdateUtils {

    /** Opens the installer for the apk, from the activity given to NetworkUtils.onInitActivity. */
    public static void installAPK(String fileName) {
        Activity activity = NetworkUtils.getActivity();
        File apk = new File(fileName);
        if (activity == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
    }
}
