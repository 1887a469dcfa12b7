/*
 * Tests the code reader screen in three roles: typing a paper code, photographing an answer card
 * for the online test, and taking a photo for a class notice. The card-photo test follows the
 * online-test list to the reader and then through the camera's answer. There the result code
 * depends on who called the reader, and the photo path must survive the reader being recreated.
 * photograph() builds a reader, plays the camera's part by creating the file the camera is asked
 * to write, and returns the reader's shadow for its result.
 */
package com.jalrolix.timeep.support.zxing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.classbulletin.PublishBulletinActivity;
import com.jalrolix.timeep.ui.onlinetest.student.CameraPreviewTestActivity;
import com.jalrolix.timeep.ui.onlinetest.student.OnlineTestActivity;
import com.jalrolix.timeep.ui.onlinetest.student.SwitchAnswerCardActivity;
import com.jalrolix.timeep.ui.selectphoto.SelectPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void enteredPaperCodeGoesBackToTheCaller() {
        // With capture_on false, the reader's content view starts with a text field and a button,
        // which the test fills and presses.
        Intent intent = new Intent().putExtra("TYPE", "1").putExtra("capture_on", false);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        CaptureActivity activity = controller.get();
        // The first child of the content frame is the layout whose children 0 and 1 are the field
        // and the button.
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText(" P2019001 ");
        ((Button) content.getChildAt(1)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The code is expected back trimmed of the surrounding spaces.
        assertEquals("P2019001", shadowOf(activity).getResultIntent().getStringExtra("paperCode"));
    }

    @Test
    public void aCardPhotoGoesBackAsEachCallerReadsIt() throws Exception {
        Screens.signIn("student01");
        OnlineTestActivity list = Robolectric.buildActivity(OnlineTestActivity.class).setup().get();
        // The click starts an activity first. That activity is answered with result code 106, and
        // the list then starts the scan request.
        list.myClick(null);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), 106, new Intent());
        Intent scan = shadowOf(list).getNextStartedActivity();
        // The list asks the reader for type "2", the card-photo mode.
        assertEquals("2", scan.getStringExtra("TYPE"));
        // Robolectric resolves no activity for an implicit intent unless told to. Registering one
        // for image capture lets the reader find a camera and start it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // With no calling activity, the reader answers with CaptureActivity.CARD_PHOTO rather than
        // RESULT_OK.
        ShadowActivity read = photograph(scan, null);
        assertEquals(CaptureActivity.CARD_PHOTO, read.getResultCode());
        shadowOf(list).receiveResult(scan, read.getResultCode(), read.getResultIntent());
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(CameraPreviewTestActivity.class.getName(), preview.getComponent().getClassName());
        // The path the reader returns under "PATH" is passed on to the preview as "path".
        assertEquals(read.getResultIntent().getStringExtra("PATH"), preview.getStringExtra("path"));

        // The same photo with the answer-card switcher as caller comes back as RESULT_OK, so the
        // code is chosen by caller.
        assertEquals(Activity.RESULT_OK, photograph(scan, new ComponentName(list, SwitchAnswerCardActivity.class)).getResultCode());

        // The reader recreated while the camera is in front still hands back the photo.
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        // The first reader's camera request, carrying the file URI the camera is to write.
        Intent capture = shadowOf(controller.get()).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // recreate() destroys the reader and builds a new one. The new one receives the camera's
        // answer and must still know which file it asked for.
        CaptureActivity reader = controller.recreate().get();
        File photo = new File(reader.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        photo.createNewFile();
        // The camera's answer has no data intent, so the reader must take the path from the file
        // it named, not from the answer.
        shadowOf(reader).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(photo.getAbsolutePath(), shadowOf(reader).getResultIntent().getStringExtra("PATH"));
    }

    /** The reader on a scan request from the given caller, the camera having taken its photo. */
    private static ShadowActivity photograph(Intent scan, ComponentName caller) throws IOException {
        CaptureActivity reader = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Set after setup(), so the reader must look at its caller when the camera's answer
        // arrives, not in onCreate.
        shadowOf(reader).setCallingActivity(caller);
        Intent capture = shadowOf(reader).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's output is handed out through the app's file provider.
        assertEquals("com.jalrolix.timeep.fileprovider", output.getAuthority());
        // The URI's last segment is the file name inside the app's external pictures folder;
        // creating the file there gives the reader a photo to return.
        new File(reader.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).createNewFile();
        // RESULT_OK with null data, as a camera that writes to EXTRA_OUTPUT answers.
        shadowOf(reader).receiveResult(capture, Activity.RESULT_OK, null);
        return shadowOf(reader);
    }

    @Test
    public void takingAPhotoForANoticeHandsTheCameraAFileOfTheAppsProvider() {
        Screens.signIn("teacher01");
        PublishBulletinActivity publish = Robolectric.buildActivity(PublishBulletinActivity.class).setup().get();
        publish.clickAddPhoto(null);
        // Runs what clickAddPhoto posted to the main looper before the camera choice is made.
        shadowOf(Looper.getMainLooper()).idle();
        publish.clickCamera();
        // The photo picker is built from the intent the notice screen started, so it gets the same
        // extras.
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class,
                shadowOf(publish).getNextStartedActivity()).setup().get();
        Uri output = shadowOf(picker).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The notice flow's camera URI has its own authority, not the one the card reader uses.
        assertEquals("com.jalrolix.timeep.provider", output.getAuthority());
    }
}
