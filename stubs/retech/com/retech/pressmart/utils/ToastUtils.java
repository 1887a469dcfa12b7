// Stand-in for the reader SDK's ToastUtils: shows a short toast (from the running application when no
// context is given).
package com.retech.pressmart.utils;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Application app = currentApplication();
        if (app != null) {
            show(app, text);
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
