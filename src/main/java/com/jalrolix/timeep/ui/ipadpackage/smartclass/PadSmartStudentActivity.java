package com.jalrolix.timeep.ui.ipadpackage.smartclass;

import android.content.Context;
import android.content.Intent;

import com.jalrolix.timeep.ui.smartclass.SmartStudentActivity;

/**
 * 智慧学生 on the pad: one tab per class, the head teacher's class first; the same screen as the
 * phone's.
 */
public class PadSmartStudentActivity extends SmartStudentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PadSmartStudentActivity.class));
    }
}
