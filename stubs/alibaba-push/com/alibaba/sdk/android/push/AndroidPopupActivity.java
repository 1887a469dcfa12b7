// Stand-in for the push SDK's AndroidPopupActivity: the screen a notification opens; it reads the
// notification's title, summary and extras ("ext", a JSON object) from the Intent and reports them.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    private Intent handled;

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        if (intent == null || intent == handled) {
            return;
        }
        handled = intent;
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String ext = intent.getStringExtra("ext");
        if (title == null && summary == null && ext == null) {
            onNotPushData(intent);
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        if (ext != null) {
            try {
                JSONObject json = new JSONObject(ext);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    extMap.put(key, json.optString(key));
                }
            } catch (JSONException e) {
                onParseFailed(intent);
                return;
            }
        }
        onSysNoticeOpened(title, summary, extMap);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);

    protected void onNotPushData(Intent intent) {
    }

    protected void onParseFailed(Intent intent) {
    }
}
