package com.jalrolix.timeep.ui;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.UserObj;
import com.library.okhttp.request.RequestCompat;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the campus and class-life tests share: a signed-in user and the texts a screen shows. */
public final class Screens {
    private Screens() {
    }

    /** Starts the stand-in server and stores the user its login answers, as the login screen does. */
    public static void signIn(String userName) {
        freshClicks();
        StubServer.start();
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", "123456");
        String answer = RequestCompat.getInstance().setupParams("FUNCM0001", params).blockingFirst();
        BaseHttpResponse<JsonObject> response = GsonUtils.jsonTobean(answer,
                new com.google.gson.reflect.TypeToken<BaseHttpResponse<JsonObject>>() {
                }.getType());
        FastData.putUserInfo(GsonUtils.gson.fromJson(response.getSvcCont().get("data"), UserObj.class));
    }

    /** Lets the server's answers reach the screen. */
    public static void settle() {
        // About a second, longer (up to four more) while the app's workers or the stand-in server are busy.
        for (int i = 0; i < 30 || i < 160 && (StubServer.answeredWithin(300) || workersBusy()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a thread that carries the app's calls (AsyncTask, RxJava, OkHttp) is running now. */
    private static boolean workersBusy() {
        Thread[] threads = new Thread[Thread.activeCount() + 16];
        for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
            String name = threads[i].getName();
            if (threads[i].getState() == Thread.State.RUNNABLE
                    && (name.startsWith("AsyncTask") || name.startsWith("Rx") || name.startsWith("OkHttp"))) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap on the middle of the view, delivered through its window (item touch listeners see it). */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The texts of the visible views, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * ButterKnife lets one click through per frame: a static flag, set again by a runnable posted to
     * the clicked view. The sandbox keeps that flag from one test to the next, and a view that left
     * its window never runs the runnable; a test starts, as the app does, with clicks let through.
     */
    public static void freshClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
