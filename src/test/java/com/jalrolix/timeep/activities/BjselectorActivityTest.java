package com.jalrolix.timeep.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.StrictMode;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BjselectorActivityTest {

    @Test
    public void theChosenClassOpensTheMainScreen() {
        BjselectorActivity activity = Robolectric.buildActivity(BjselectorActivity.class, OldStart.login("teacher01"))
                .setup().get();
        OldStart.settle();
        String shown = OldStart.texts(activity);
        assertTrue(shown, shown.contains("王芳 欢迎您,请选择班级!") && shown.contains("三年级(1)班")
                && shown.contains("三年级(2)班"));

        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainHostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("三年级(2)班", ((MyApplication) RuntimeEnvironment.getApplication()).getClassInfo().getClassName());
    }

    /**
     * A newer version on the server is downloaded to the app's private files, where no other app
     * can replace it, and handed to the installer, on a device that refuses file URIs.
     */
    @Test
    public void aNewerVersionIsHandedToTheInstaller() throws Exception {
        Intent intent = OldStart.login("teacher01");
        byte[] served = StubServer.store().file("upload/update/AndroidManifest.xml");
        StubServer.store().putFile("upload/update/AndroidManifest.xml",
                "<manifest android:versionName=\"3.0\"/>".getBytes(StandardCharsets.UTF_8));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OldStart.oneStorage();
        // What Android 7 and later do for an app that targets SDK 24 or higher.
        Method deathOnFileUri = StrictMode.class.getDeclaredMethod("enableDeathOnFileUriExposure");
        deathOnFileUri.setAccessible(true);
        deathOnFileUri.invoke(null);
        try {
            BjselectorActivity activity = Robolectric.buildActivity(BjselectorActivity.class, intent).setup().get();
            OldStart.settle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            OldStart.settle();
            Intent installer = shadowOf(activity).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", installer.getType());
            assertEquals("content", installer.getData().getScheme());
            assertTrue(new File(activity.getFilesDir(), "TimeEpForAndroid.apk").exists());
        } finally {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
            StubServer.store().putFile("upload/update/AndroidManifest.xml", served);
        }
    }
}
