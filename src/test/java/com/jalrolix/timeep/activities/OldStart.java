package com.jalrolix.timeep.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.telvizo.oosic.apps.iemaker.Utils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Map;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The older side's start as a user meets it (the login screen, and the screen it opens next), and what a screen shows. */
public final class OldStart {
    private OldStart() {
    }

    public static Intent login(String user) {
        com.jalrolix.timeep.ui.Screens.freshClicks();
        StubServer.start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(user);
        ((EditText) activity.findViewById(R.id.pass)).setText("123456");
        activity.findViewById(R.id.login).performClick();
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs the user in and, where the class choice comes first, takes the first class: the main screen's Intent. */
    public static Intent mainScreen(String user) {
        Intent next = login(user);
        if (next.getComponent().getClassName().equals(BjselectorActivity.class.getName())) {
            BjselectorActivity select = Robolectric.buildActivity(BjselectorActivity.class, next).setup().get();
            settle();
            ListView classes = (ListView) select.findViewById(R.id.listview);
            classes.performItemClick(classes.getChildAt(0), 0, 0);
            next = shadowOf(select).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Robolectric gives each test new storage folders, where a device keeps one: the SD card goes
     * back to the maker's Utils.ROOT (fixed when first read), and FileProvider reads its roots again.
     */
    public static void oneStorage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Utils.ROOT));
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Serves a newer version, opens the screen that checks for it, confirms the update and returns
     * the installer's Intent, on a device that refuses file URIs (Android 7 and later, for an app
     * that targets SDK 24 or higher); the APK must be in the app's private files.
     */
    public static Intent newerVersionToInstaller(String version, java.util.function.Supplier<Activity> open) throws Exception {
        byte[] served = StubServer.store().file("upload/update/AndroidManifest.xml");
        StubServer.store().putFile("upload/update/AndroidManifest.xml",
                ("<manifest android:versionName=\"" + version + "\"/>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        oneStorage();
        java.lang.reflect.Method deathOnFileUri = android.os.StrictMode.class.getDeclaredMethod("enableDeathOnFileUriExposure");
        deathOnFileUri.setAccessible(true);
        deathOnFileUri.invoke(null);
        try {
            Activity activity = open.get();
            settle();
            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            org.junit.Assert.assertTrue(new java.io.File(activity.getFilesDir(), "TimeEpForAndroid.apk").exists());
            return shadowOf(activity).getNextStartedActivity();
        } finally {
            android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX);
            StubServer.store().putFile("upload/update/AndroidManifest.xml", served);
        }
    }

    /** Lets the server's answers reach the screen. */
    public static void settle() {
        com.jalrolix.timeep.ui.Screens.settle();
    }

    /** Settles until done holds (a screen's own sleeping worker thread), for at most ten seconds. */
    public static void settleUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /**
     * Pulls up the screen's list (its PullToRefreshListView lv) once its first page is shown, lays
     * it out while the screen's own thread loads the next page, and returns the rows that gained.
     */
    public static int rowsAddedByAPullUpWhileLaidOut(Activity screen) throws InterruptedException {
        com.jalrolix.timeep.custom.view.PullToRefreshListView pull = (com.jalrolix.timeep.custom.view.PullToRefreshListView) screen.findViewById(R.id.lv);
        ListView list = pull.getRefreshableView();
        settleUntil(() -> list.getAdapter() != null);
        int shown = list.getAdapter().getCount();
        pull.startPullUpRefresh();
        Thread.sleep(2000);
        list.layout(0, 0, 720, 1280);
        settleUntil(() -> list.getAdapter().getCount() > shown);
        return list.getAdapter().getCount() - shown;
    }

    /** The texts of the visible views, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void texts(View view, StringBuilder out) {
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

    /** The page the screen's web view (R.id.webview) was given, as the server serves it. */
    public static String page(Activity activity) {
        String url = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return url + "\n" + new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }
}
