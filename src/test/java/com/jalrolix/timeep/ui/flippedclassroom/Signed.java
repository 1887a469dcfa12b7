package com.jalrolix.timeep.ui.flippedclassroom;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.UserObj;
import com.library.okhttp.request.RequestCompat;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** For the flipped-classroom and pad tests: a signed-in user, the server's answers let in, the texts shown. */
public final class Signed {
    private Signed() {
    }

    /** Starts the stand-in server and stores the user its login answers, as the login screens do. */
    public static void in(String userName) {
        StubServer.start();
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", "123456");
        BaseHttpResponse<JsonObject> response = GsonUtils.jsonTobean(
                RequestCompat.getInstance().setupParams("FUNCM0001", params).blockingFirst(),
                new TypeToken<BaseHttpResponse<JsonObject>>() {
                }.getType());
        FastData.putUserInfo(GsonUtils.gson.fromJson(response.getSvcCont().get("data"), UserObj.class));
    }

    /** Lets the server's answers reach the screen. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the middle of the view (item touch listeners see it). */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The texts of the visible views, one per line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
