/*
 * When the user opens a notification, this popup activity from the Alibaba push SDK gets a
 * callback and sends the user to the login screen or the main screen. It passes the notification's
 * extra map along as a JSON string under the extraMap key, then finishes itself.
 */
package com.jalrolix.timeep;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalrolix.timeep.ui.MainActivity;
import com.jalrolix.timeep.ui.loginregister.LoginActivity;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.google.gson.Gson;
import com.library.common.FastData;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

public class PushPopupActivity extends AndroidPopupActivity {
    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_popup);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        // 通知打开回调
        Log.d("OnMiPushSysNoticeOpened", "title: " + title + ", summary: " + summary + ", extMap: " + extMap);
        Intent intent;
        String userId = FastData.getUserId();
        // 未登录时跳转登录页，否则进入主页
        if ("".equals(userId)) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        intent.putExtra("extraMap", new Gson().toJson(extMap));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
