package com.jalrolix.timeep.ui.ipadpackage.interactivecommunication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.Signed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class PadInteractiveCommunicationActivityTest {

    private PadInteractiveCommunicationActivity open(String user) {
        Signed.in(user);
        PadInteractiveCommunicationActivity activity = Robolectric.buildActivity(PadInteractiveCommunicationActivity.class).setup().get();
        Signed.settle();
        return activity;
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theClassCircleShowsThePostsNewestFirst() {
        String shown = Signed.texts(open("student01"));
        assertTrue(shown, shown.contains("互动交流") && shown.indexOf("今天学会了《春晓》") < shown.indexOf("明天春游"));
        assertTrue(shown, shown.contains("王芳") && shown.contains("李明：收到！"));
    }

    @Test
    public void aPostWrittenHereIsStoredAndListed() {
        PadInteractiveCommunicationActivity activity = open("student02");
        activity.findViewById(R.id.iv_shaixuan).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("明天见");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Signed.settle();
        JsonObject stored = null;
        for (JsonObject t : StubServer.store().table("talks")) {
            if ("明天见".equals(Store.text(t, "content"))) {
                stored = t;
            }
        }
        assertEquals("10004", Store.text(stored, "userId"));
        assertTrue(Signed.texts(activity).contains("明天见"));
    }
}
