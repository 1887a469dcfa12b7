/*
 * Keeps the whole login flow of LoginActivity and changes only the layout through the layoutId
 * hook, so the pad layout must carry the same view ids.
 */
package com.jalrolix.timeep.ui.loginregister;

import android.content.Context;
import android.content.Intent;

import com.jalrolix.timeep.R;

/**
 * @purpose 登录（平板）：与手机登录相同，使用平板布局
 */
public class IpadLoginActivity extends LoginActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, IpadLoginActivity.class);
        // Clearing the task leaves this screen as the only activity in its new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_login_pad;
    }
}
